/*
 * Binds the main drawer layout, which carries no binding expressions. The public constructor has
 * the library walk the view tree into fourteen slots: slot 0 is the root, and slots 1 to 13 follow
 * the id table in the static block. The private constructor casts each slot to its field's type,
 * so a layout change that alters a view's class fails there with ClassCastException. The
 * dirty-flag methods do no view work and only report whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import jp.co.minovan.sp.homesecurityApp.view.HSLeftCropImageView;
import jp.co.minovan.sp.homesecurityApp.view.HSRepetitiveImageView;
import jp.co.minovan.sp.homesecurityApp.R;

public class MainDrawerBindingImpl extends MainDrawerBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	/**
	 * All bits are set at the start, so hasPendingBindings is true until the first executeBindings
	 * resets the flags to zero.
	 */
	private long mDirtyFlags = -1L;

	public MainDrawerBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			this.mDirtyFlags = 0L;
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return this.mDirtyFlags != 0L;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.mDirtyFlags = 1L;
		}

		// Sets flag 1 and asks the library to schedule executeBindings, which here only clears the
		// flag again.
		this.requestRebind();
	}

	private MainDrawerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slot order and argument order differ. For example, slot 0, the root, becomes
		// footerContainer, and slot 13 becomes menuListView.
		super(bindingComponent, root, 0, (ImageView) bindings[4], (RelativeLayout) bindings[9], (DrawerLayout) bindings[6], (FrameLayout) bindings[8], (FrameLayout) bindings[5], (FrameLayout) bindings[7], (FrameLayout) bindings[0], (ListView) bindings[13], (HSLeftCropImageView) bindings[3], (ImageView) bindings[2], (HSRepetitiveImageView) bindings[1], (ToggleButton) bindings[11], (ToggleButton) bindings[10], (ToggleButton) bindings[12]);
		// footerContainer is the root, so its mapping tag is the one cleared.
		this.footerContainer.setTag(null);
		// Stores this binding on the root view so the library can find it for that view later.
		this.setRootTag(root);
		this.invalidateAll();
	}

	static {
		sViewsWithIds.put(R.id.repetitive_image, 1);
		sViewsWithIds.put(R.id.home_icon, 2);
		sViewsWithIds.put(R.id.left_crop_image, 3);
		sViewsWithIds.put(R.id.drawer_back_button, 4);
		sViewsWithIds.put(R.id.right_panel, 5);
		sViewsWithIds.put(R.id.drawer_layout, 6);
		sViewsWithIds.put(R.id.top_panel, 7);
		sViewsWithIds.put(R.id.container, 8);
		sViewsWithIds.put(R.id.header_layout, 9);
		sViewsWithIds.put(R.id.FooterFunaMinovanButtonTabView, 10);
		sViewsWithIds.put(R.id.FooterFunaOptionsButtonTabView, 11);
		sViewsWithIds.put(R.id.FooterFunaSettingsButtonTabView, 12);
		sViewsWithIds.put(R.id.menu_list, 13);
	}
}
