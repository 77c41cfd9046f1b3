/*
 * Binds a layout with a ConstraintLayout root, a divider view, a start guideline and a web view,
 * and no binding expressions. The public constructor maps four slots: the root in 0 and the three
 * ids of the static block in 1 to 3. The private constructor hands slots 1 to 3 to the superclass
 * and keeps the root itself.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.minovan.sp.homesecurityApp.view.HSWebView;
import jp.co.minovan.sp.homesecurityApp.R;

public class WebViewBindingImpl2 extends FooterBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	/**
	 * A value of -1 at the start marks a rebind pending until executeBindings first clears it.
	 */
	private long mDirtyFlags = -1L;
	private final ConstraintLayout mRootLayout;

	public WebViewBindingImpl2(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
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

	private WebViewBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (View) bindings[1], (Guideline) bindings[2], (HSWebView) bindings[3]);
		this.mRootLayout = (ConstraintLayout) bindings[0];
		this.mRootLayout.setTag(null);
		this.setRootTag(root);
		this.invalidateAll();
	}

	static {
		sViewsWithIds.put(R.id.divider, 1);
		sViewsWithIds.put(R.id.start_guideline, 2);
		sViewsWithIds.put(R.id.web_view, 3);
	}
}
