/*
 * Binds a layout whose root and one child are FrameLayouts and that has no binding expressions.
 * The public constructor has the library map the view tree into a two-slot array, and the private
 * constructor spreads those slots into fields. The dirty-flag methods only track whether a rebind
 * is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

public class ContainerBindingImpl extends ContainerBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	/**
	 * Starts as -1, with all bits set, so hasPendingBindings reports true until the first
	 * executeBindings clears it.
	 */
	private long mDirtyFlags = -1L;
	private final FrameLayout mContainer;

	public ContainerBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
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

	private ContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (FrameLayout) bindings[1]);
		this.mContainer = (FrameLayout) bindings[0];
		this.mContainer.setTag(null);
		this.setRootTag(root);
		this.invalidateAll();
	}

	static {
		sViewsWithIds.put(R.id.container, 1);
	}
}
