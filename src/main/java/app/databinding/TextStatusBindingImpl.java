/*
 * Binds the timeline name layout, applying the stored drawable as the rootLayout background and
 * the stored color to messageText. Each setter stores its value, sets its own dirty bit and
 * requests a rebind. executeBindings snapshots and clears the flags under the lock. It then
 * applies only the parts whose own bit, or the full-rebind bit 4, is set.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.minovan.sp.homesecurityApp.view.HSLimitMaxSizeTextView;

import ui.util.ViewUtils;

public class TextStatusBindingImpl extends TimelineItemNameBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = null;

	/**
	 * A value of -1 at the start sets every bit, so the first pass applies both the drawable and
	 * the color.
	 */
	private long mDirtyFlags = -1L;

	public TextStatusBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
	}

	@Override
	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
		synchronized (this) {
			this.mDirtyFlags |= 2L;
		}

		notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	public void setTextColor(int textColor) {
		this.textColor = textColor;
		synchronized (this) {
			this.mDirtyFlags |= 1L;
		}

		notifyPropertyChanged(3);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}

		int textColor = this.textColor;
		Drawable drawable = this.drawable;
		// Flag 1 marks a new text color, flag 2 a new drawable, flag 4 a full rebind.
		long textColorFlags = 5L & dirtyFlags;
		// Example: after only setTextColor the flags are 1, so 1 & 6 = 0 skips the background and
		// 1 & 5 = 1 sets the text color.
		if ((dirtyFlags & 6L) != 0L) {
			ViewUtils.setBackground(this.rootLayout, drawable);
		}

		if (textColorFlags != 0L) {
			this.messageText.setTextColor(textColor);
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
			this.mDirtyFlags = 4L;
		}

		this.requestRebind();
	}

	private TextStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (LinearLayout) bindings[0], (HSLimitMaxSizeTextView) bindings[1]);
		this.rootLayout.setTag(null);
		// Both views receive values in executeBindings, so both have their tags cleared.
		this.messageText.setTag(null);
		this.setRootTag(root);
		this.invalidateAll();
	}
}
