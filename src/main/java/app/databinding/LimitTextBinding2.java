/*
 * Binds a thumbnail item layout with one variable, a background drawable, which is applied to
 * clickArea through ViewUtils.setBackground. setDrawable stores the value in the
 * ThumbnailItemBinding field, sets dirty bit 2, notifies observers and schedules a rebind.
 * executeBindings reads and clears the flags and reapplies the drawable when bit 2 or the
 * invalidateAll bit 4 is set. mapBindings fills 4 slots: the root at 0 and three ids at 1 to 3.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ui.util.ViewUtils;
import jp.co.minovan.sp.homesecurityApp.R;
import jp.co.minovan.sp.homesecurityApp.view.HSLimitMaxSizeTextView;

public class LimitTextBinding2 extends ThumbnailItemBinding {
    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    /**
     * -1 includes bits 2 and 4, so the first executeBindings applies the drawable even if
     * setDrawable was never called, passing whatever the field holds.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutRoot, 1);
        sViewsWithIds.put(R.id.secondIcon, 2);
        sViewsWithIds.put(R.id.titleText, 3);
    }

    public LimitTextBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        synchronized (this) {
            // Bit 2 marks the drawable as changed; observers get property id 1.
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setTextColor(int color) {
        // Only stores the color: it sets no dirty bit and requests no rebind, and executeBindings
        // here never reads textColor.
        this.textColor = color;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags under the lock, so a later setDrawable marks the next
            // pass instead of this one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Drawable background = this.drawable;
        // The mask 6 covers bit 2 (setDrawable) and bit 4 (invalidateAll). For flags 2, 6 & 2 = 2,
        // so the background is set.
        if ((6L & dirtyFlags) != 0L) {
            ViewUtils.setBackground(clickArea, background);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 matches the mask in executeBindings, forcing the drawable to be reapplied.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    private LimitTextBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
            @NonNull Object[] bindings) {
        // Slot 3 is cast to HSLimitMaxSizeTextView; a view of another type there throws
        // ClassCastException during construction.
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (ImageView) bindings[1], (ImageView) bindings[2], (HSLimitMaxSizeTextView) bindings[3]);
        this.clickArea.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
