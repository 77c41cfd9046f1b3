/*
 * Binds the status icon layout, applying the stored drawable as the clickArea background.
 * setDrawable stores the value, marks dirty flag 2 and requests a rebind, while invalidateAll
 * marks flag 4. executeBindings reads and clears the flags under the lock, then sets the
 * background if either flag was set.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ui.util.ViewUtils;
import jp.co.minovan.sp.homesecurityApp.R;

public class StatusIconBindingImpl extends StatusIconBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	/**
	 * Starts at -1, so the first executeBindings sees every bit, including 4, and applies the
	 * drawable even if it is still null.
	 */
	private long mDirtyFlags = -1L;

	public StatusIconBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
	}

	@Override
	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
		synchronized (this) {
			this.mDirtyFlags |= 2L;
		}

		// Announces the change to property observers before the rebind is scheduled.
		notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}

		Drawable drawable = this.drawable;
		// Flag 2 marks a new drawable, flag 4 a full rebind.
		if ((dirtyFlags & 6L) != 0L) {
			// Example: after setDrawable alone the flags are 2, and 2 & 6 = 2, so the background
			// is set.
			ViewUtils.setBackground(this.clickArea, drawable);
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

	private StatusIconBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (ImageView) bindings[1], (ConstraintLayout) bindings[0]);
		// clickArea is the root, slot 0.
		this.clickArea.setTag(null);
		this.setRootTag(root);
		this.invalidateAll();
	}

	static {
		// The only tracked child, photoView, sits in slot 1.
		sViewsWithIds.put(R.id.icon, 1);
	}
}
