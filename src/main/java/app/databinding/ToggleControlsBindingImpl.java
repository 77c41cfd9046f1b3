/*
 * Binds the header controls layout, which has no binding expressions. The public constructor maps
 * the tree into five slots: the root in slot 0 and the four ids of the static block in slots 1 to
 * 4. The private constructor casts them into the base fields, and the flag methods only track a
 * pending rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

public class ToggleControlsBindingImpl extends ToggleControlsBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	/**
	 * A value of -1 at the start makes hasPendingBindings true until the first executeBindings.
	 */
	private long mDirtyFlags = -1L;

	public ToggleControlsBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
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

	private ToggleControlsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (ToggleButton) bindings[4], (ImageView) bindings[1], (ImageView) bindings[3], (ImageView) bindings[2], (RelativeLayout) bindings[0]);
		// The root RelativeLayout is slot 0, so its tag is the one cleared.
		this.rootLayout.setTag(null);
		this.setRootTag(root);
		this.invalidateAll();
	}

	static {
		sViewsWithIds.put(R.id.primary_icon, 1);
		sViewsWithIds.put(R.id.tertiary_icon, 2);
		sViewsWithIds.put(R.id.secondary_icon, 3);
		sViewsWithIds.put(R.id.toggle_button, 4);
	}
}
