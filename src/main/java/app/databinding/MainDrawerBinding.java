package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import jp.co.minovan.sp.homesecurityApp.view.HSLeftCropImageView;
import jp.co.minovan.sp.homesecurityApp.view.HSRepetitiveImageView;

/**
 * Holds the views of the drawer layout as final fields. Each is assigned once in the constructor.
 */
public abstract class MainDrawerBinding extends ViewDataBinding {
	public final ImageView backButton;
	public final RelativeLayout headerLayout;
	public final DrawerLayout drawerLayout;
	public final FrameLayout leftPanel;
	public final FrameLayout rightPanel;
	public final FrameLayout topPanel;
	public final FrameLayout bottomPanel;
	public final ListView menuList;
	public final HSLeftCropImageView leftCropImage;
	public final ImageView homeIcon;
	public final HSRepetitiveImageView repetitiveImage;
	public final ToggleButton soundToggle;
	public final ToggleButton recordToggle;
	public final ToggleButton nightToggle;

	/**
	 * Parameters follow the field order. The subclass maps array slots onto them, so reordering
	 * here means rewriting every cast there.
	 */
	protected MainDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount,
			ImageView backButton, RelativeLayout headerLayout, DrawerLayout drawerLayout, FrameLayout leftPanel,
			FrameLayout rightPanel, FrameLayout topPanel, FrameLayout bottomPanel, ListView menuList,
			HSLeftCropImageView leftCropImage, ImageView homeIcon, HSRepetitiveImageView repetitiveImage,
			ToggleButton soundToggle, ToggleButton recordToggle, ToggleButton nightToggle) {
		super(_bindingComponent, _root, _localFieldCount);
		this.backButton = backButton;
		this.headerLayout = headerLayout;
		this.drawerLayout = drawerLayout;
		this.leftPanel = leftPanel;
		this.rightPanel = rightPanel;
		this.topPanel = topPanel;
		this.bottomPanel = bottomPanel;
		this.menuList = menuList;
		this.leftCropImage = leftCropImage;
		this.homeIcon = homeIcon;
		this.repetitiveImage = repetitiveImage;
		this.soundToggle = soundToggle;
		this.recordToggle = recordToggle;
		this.nightToggle = nightToggle;
	}

	/**
	 * Attaches to a view tree that is already inflated. Nothing is inflated again.
	 */
	public static MainDrawerBinding bind(View _root) {
		// The default component is fetched but not passed on.
		DataBindingUtil.getDefaultComponent();
		return bind(_root, null);
	}

	/**
	 * The id selects the layout whose binding is created. The cast holds only while that layout
	 * maps to MainDrawerBinding.
	 */
	public static MainDrawerBinding bind(View _root, Object _bindingComponent) {
		return (MainDrawerBinding) ViewDataBinding.bind(_bindingComponent, _root, 2131492938);
	}
}
