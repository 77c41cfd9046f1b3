/*
 * Base binding for the main drawer layout, holding fourteen views as public final fields: the
 * drawer, its panels, header and footer parts, the menu list and three tab toggle buttons. The
 * constructor only stores what the concrete subclass found, and nothing here checks that each
 * argument is the view meant for its field. The static bind methods attach the binding to a view
 * that is already inflated, through the library's lookup for R.layout.main_layout.
 */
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
import jp.co.minovan.sp.homesecurityApp.R;

public abstract class MainDrawerBinding extends ViewDataBinding {
	public final ImageView footerBar;
	public final RelativeLayout mainPanel;
	public final DrawerLayout drawerLayout;
	public final FrameLayout splashCover;
	public final FrameLayout rightPanel;
	public final FrameLayout headerBar;
	public final FrameLayout footerContainer;
	public final ListView menuListView;
	public final HSLeftCropImageView menuBackground;
	public final ImageView aiboIcon;
	public final HSRepetitiveImageView headerShadow;
	public final ToggleButton operationTabButton;
	public final ToggleButton contactTabButton;
	public final ToggleButton settingsTabButton;

	protected MainDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount,
			ImageView footerBar, RelativeLayout mainPanel, DrawerLayout drawerLayout, FrameLayout splashCover,
			FrameLayout rightPanel, FrameLayout headerBar, FrameLayout footerContainer, ListView menuListView,
			HSLeftCropImageView menuBackground, ImageView aiboIcon, HSRepetitiveImageView headerShadow,
			ToggleButton operationTabButton, ToggleButton contactTabButton, ToggleButton settingsTabButton) {
		super(_bindingComponent, _root, _localFieldCount);
		this.footerBar = footerBar;
		this.mainPanel = mainPanel;
		this.drawerLayout = drawerLayout;
		this.splashCover = splashCover;
		this.rightPanel = rightPanel;
		this.headerBar = headerBar;
		this.footerContainer = footerContainer;
		this.menuListView = menuListView;
		this.menuBackground = menuBackground;
		this.aiboIcon = aiboIcon;
		this.headerShadow = headerShadow;
		this.operationTabButton = operationTabButton;
		this.contactTabButton = contactTabButton;
		this.settingsTabButton = settingsTabButton;
	}

	/**
	 * Convenience form for callers with no binding component; it delegates to the two-argument
	 * overload.
	 */
	public static MainDrawerBinding bind(View _root) {
		// The default component is fetched but not passed on.
		DataBindingUtil.getDefaultComponent();
		return bind(_root, null);
	}

	/**
	 * Delegates the lookup to the library by layout id. The cast throws ClassCastException if that
	 * id resolves to a different binding class.
	 */
	public static MainDrawerBinding bind(View _root, Object _bindingComponent) {
		return (MainDrawerBinding) ViewDataBinding.bind(_bindingComponent, _root, R.layout.main_layout);
	}
}
