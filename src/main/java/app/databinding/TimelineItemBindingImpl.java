/*
 * Binds a timeline row built from two included layouts and pushes fixed resources into their
 * bindings. The static block tells the library that the root includes two layouts, so mapping
 * yields the root in slot 0 and child bindings in slots 1 and 2. On a full rebind, executeBindings
 * applies a power icon, a red text color and error text colors, then runs each child's own pending
 * bindings. hasPendingBindings and invalidateAll likewise cover the parent and both children.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.content.res.AppCompatResources;
import jp.co.minovan.sp.homesecurityApp.R;

public class TimelineItemBindingImpl extends TimelineItemBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds = null;

	/**
	 * The value -1 includes bit 4, so the first executeBindings applies the fixed resources.
	 */
	private long mDirtyFlags = -1L;

	public TimelineItemBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}

		// Fixed resources are applied to the included layouts only on a full rebind.
		if ((dirtyFlags & 4L) != 0L) {
			this.nameItem.setDrawable(AppCompatResources.getDrawable(this.getRoot().getContext(), R.drawable.ic_power));
			this.nameItem.setTextColor(getColorFromResource(this.getRoot(), R.color.button_red));
			this.messageItem.setTopColor(getColorFromResource(this.getRoot(), R.color.timeline_error_text));
			this.messageItem.setBottomColor(getColorFromResource(this.getRoot(), R.color.timeline_error_text));
		}

		executeBindingsOn(this.messageItem);
		executeBindingsOn(this.nameItem);
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.mDirtyFlags != 0L) {
				return true;
			}
		}

		if (this.messageItem.hasPendingBindings()) {
			return true;
		} else if (this.nameItem.hasPendingBindings()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.mDirtyFlags = 4L;
		}

		// Children are invalidated first, so their own flags are set when the parent pass later
		// calls executeBindingsOn on them.
		this.messageItem.invalidateAll();
		this.nameItem.invalidateAll();
		this.requestRebind();
	}

	private TimelineItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 2, (TimelineItemNameBinding) bindings[2], (LinearLayout) bindings[0], (ColorTextBinding) bindings[1]);
		// Marks this binding as the child's container, so a rebind the child requests goes through
		// this binding.
		this.setContainedBinding(this.nameItem);
		this.container.setTag(null);
		this.setContainedBinding(this.messageItem);
		this.setRootTag(root);
		this.invalidateAll();
	}

	static {
		sIncludes = new ViewDataBinding.IncludedLayouts(3);
		sIncludes.setIncludes(0, new String[]{"timeline_item_name", "timeline_item_message"}, new int[]{1, 2}, new int[]{R.layout.timeline_item_name, R.layout.timeline_item_message});
	}
}
