package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.minovan.sp.homesecurityApp.view.HSLiveView;

/**
 * Has no bound variables, so rebinding does nothing to the views; only the flag changes.
 */
public class LiveViewBindingImpl extends LiveViewBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	private long mDirtyFlags = -1L;

	public LiveViewBindingImpl(DataBindingComponent bindingComponent, View root) {
		// 11 slots: the root in slot 0 plus the ten ids mapped below.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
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

	private LiveViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Arguments follow the superclass order, not the slot order. For example, slot 0 (the
		// root) becomes controlsLayout and slot 9 becomes liveIcon.
		super(bindingComponent, root, 0, (ImageView) bindings[9], (TextView) bindings[4], (ImageView) bindings[6], (ImageView) bindings[10], (RelativeLayout) bindings[0], (FrameLayout) bindings[1], (ConstraintLayout) bindings[7], (HSLiveView) bindings[2], (RelativeLayout) bindings[3], (ImageView) bindings[8], (TextView) bindings[5]);
		// controlsLayout is the root, slot 0, so its mapping tag is cleared.
		this.controlsLayout.setTag(null);
		this.setRootTag(root);
		this.invalidateAll();
	}

	static {
		// Slots 1 to 10. Each number must match the index cast in the constructor.
		sViewsWithIds.put(2131296655, 1);
		sViewsWithIds.put(2131296657, 2);
		sViewsWithIds.put(2131296874, 3);
		sViewsWithIds.put(2131296604, 4);
		sViewsWithIds.put(2131297054, 5);
		sViewsWithIds.put(2131296605, 6);
		sViewsWithIds.put(2131296656, 7);
		sViewsWithIds.put(2131296936, 8);
		sViewsWithIds.put(2131296436, 9);
		sViewsWithIds.put(2131296639, 10);
	}
}
