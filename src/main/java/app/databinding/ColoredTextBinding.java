/*
 * Applies two bound colors to the time and title text views. Each setter stores its value in the
 * base class field, sets its own dirty bit under the lock, notifies property observers and
 * requests a rebind. executeBindings then copies and clears the flags and updates only the text
 * views whose bits are set. invalidateAll sets a separate bit that refreshes both views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ColoredTextBinding extends ColorTextBinding {
    private static final IncludedLayouts sIncludes = null;

    /**
     * With no id table, the 3 slots are filled only from the views' binding tags: the root at 0
     * and the two text views at 1 and 2.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * -1 has every bit set, so the first pass paints both text views even if no setter was called.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout container;

    public ColoredTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void setTopColor(int value) {
        this.topColor = value;
        synchronized (this) {
            // Bit 2 marks topColor as changed; notifyPropertyChanged tells observers with property
            // id 4.
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setBottomColor(int value) {
        this.bottomColor = value;
        synchronized (this) {
            // Bit 1 marks bottomColor as changed.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags inside the lock, so a setter running during this pass
            // sets a fresh bit for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        int bottomColor = this.bottomColor;
        int topColor = this.topColor;
        // Bits 1 (bottomColor) and 4 (invalidateAll) repaint titleText, and bits 2 (topColor) and
        // 4 repaint timeText. For example, after only setTopColor the flags are 2: 6 & 2 is
        // nonzero and 5 & 2 is zero, so only timeText changes.
        boolean condition = (5L & dirtyFlags) != 0L;
        if ((6L & dirtyFlags) != 0L) {
            this.timeText.setTextColor(topColor);
        }
        if (condition) {
            this.titleText.setTextColor(bottomColor);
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
            // Bit 4 matches both masks in executeBindings, so one pass rewrites both colors.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    private ColoredTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
            @NonNull Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        this.container = (LinearLayout) bindings[0];
        // Clears the binding tags that mapBindings used to find these views.
        this.container.setTag(null);
        this.timeText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
