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

/**
 * Has no bound variables. Binding passes only reset the dirty flag.
 */
public class MainDrawerBindingImpl extends MainDrawerBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	private long mDirtyFlags = -1L;

	public MainDrawerBindingImpl(DataBindingComponent bindingComponent, View root) {
		// 14 slots: the root in slot 0 plus the thirteen ids mapped below.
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

		this.requestRebind();
	}

	private MainDrawerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slot order and argument order differ. For example, slot 0, the root, becomes
		// footerContainer, and slot 13 becomes menuListView.
		super(bindingComponent, root, 0, (ImageView) bindings[4], (RelativeLayout) bindings[9], (DrawerLayout) bindings[6], (FrameLayout) bindings[8], (FrameLayout) bindings[5], (FrameLayout) bindings[7], (FrameLayout) bindings[0], (ListView) bindings[13], (HSLeftCropImageView) bindings[3], (ImageView) bindings[2], (HSRepetitiveImageView) bindings[1], (ToggleButton) bindings[11], (ToggleButton) bindings[10], (ToggleButton) bindings[12]);
		// footerContainer is the root, so its mapping tag is the one cleared.
		this.footerContainer.setTag(null);
		this.setRootTag(root);
		this.invalidateAll();
	}

	static {
		// Slots 1 to 13. Each number must match its index cast in the constructor.
		sViewsWithIds.put(2131296662, 1);
		sViewsWithIds.put(2131296661, 2);
		sViewsWithIds.put(2131296660, 3);
		sViewsWithIds.put(2131296358, 4);
		sViewsWithIds.put(2131296570, 5);
		sViewsWithIds.put(2131296514, 6);
		sViewsWithIds.put(2131296571, 7);
		sViewsWithIds.put(2131296569, 8);
		sViewsWithIds.put(2131296361, 9);
		sViewsWithIds.put(2131296997, 10);
		sViewsWithIds.put(2131296996, 11);
		sViewsWithIds.put(2131296998, 12);
		sViewsWithIds.put(2131296649, 13);
	}
}
