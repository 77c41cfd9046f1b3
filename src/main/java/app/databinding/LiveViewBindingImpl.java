/*
 * Binds the live view layout, which has no binding expressions, so its work happens at
 * construction. The public constructor has the library walk the view tree into eleven slots: slot
 * 0 is the root, and slots 1 to 10 follow the id table in the static block. The private
 * constructor casts those slots into the base class fields. The dirty-flag methods only record
 * whether a rebind is pending.
 */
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
import jp.co.minovan.sp.homesecurityApp.R;

public class LiveViewBindingImpl extends LiveViewBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	/**
	 * Starts at -1, so a rebind counts as pending until executeBindings first runs.
	 */
	private long mDirtyFlags = -1L;

	public LiveViewBindingImpl(DataBindingComponent bindingComponent, View root) {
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
		// Slots are not passed in id-table order. For example, slot 3 (header_bar) becomes
		// bottomBar, and slot 6 (buttonClose) becomes thumbnail.
		super(bindingComponent, root, 0, (ImageView) bindings[9], (TextView) bindings[4], (ImageView) bindings[6], (ImageView) bindings[10], (RelativeLayout) bindings[0], (FrameLayout) bindings[1], (ConstraintLayout) bindings[7], (HSLiveView) bindings[2], (RelativeLayout) bindings[3], (ImageView) bindings[8], (TextView) bindings[5]);
		this.controlsLayout.setTag(null);
		this.setRootTag(root);
		this.invalidateAll();
	}

	static {
		sViewsWithIds.put(R.id.frame_container, 1);
		sViewsWithIds.put(R.id.live_view, 2);
		sViewsWithIds.put(R.id.header_bar, 3);
		sViewsWithIds.put(R.id.time_text, 4);
		sViewsWithIds.put(R.id.iv_record_list_back, 5);
		sViewsWithIds.put(R.id.buttonClose, 6);
		sViewsWithIds.put(R.id.root_layout, 7);
		sViewsWithIds.put(R.id.close_button, 8);
		sViewsWithIds.put(R.id.live_icon, 9);
		sViewsWithIds.put(R.id.play_button, 10);
	}
}
