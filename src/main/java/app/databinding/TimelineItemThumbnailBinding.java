/*
 * Concrete binding for a timeline row whose layout only nests two included layouts. mapBindings
 * fills a three-slot array, and the constructor registers both child bindings with
 * setContainedBinding so that they follow this binding. Every state query and every binding pass
 * checks this binding's own dirty flag first and then defers to the two children, always in the
 * same order.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * Timeline row of a photo: the root LinearLayout includes timeline_item_name (slot 1, messageItem)
 * and timeline_item_movie (slot 2, countItem). It binds no data of its own; invalidation and
 * binding passes go on to both includes.
 */
public class TimelineItemThumbnailBinding extends TimelineFooterBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = null;

    static {
        sIncludes = new IncludedLayouts(3);
        // The includes sit inside slot 0's layout, and the name, slot and layout arrays line up by
        // index, so timeline_item_movie lands in slot 2.
        sIncludes.setIncludes(0, new String[] {"timeline_item_name", "timeline_item_movie"},
                new int[] {1, 2}, new int[] {R.layout.timeline_item_name, R.layout.timeline_item_movie});
    }

    private long mDirtyFlags = -1L;

    public TimelineItemThumbnailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TimelineItemThumbnailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are not in slot order: slot 2 comes first, then the root in slot 0, then
        // slot 1.
        super(bindingComponent, root, 2, (ThumbnailItemBinding) bindings[2], (LinearLayout) bindings[0],
                (ColorTextBinding) bindings[1]);
        setContainedBinding(this.countItem);
        this.contentLayout.setTag(null);
        setContainedBinding(this.messageItem);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        messageItem.invalidateAll();
        countItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The children are asked only after the lock is released; the result is true if any of the
        // three bindings is dirty.
        return messageItem.hasPendingBindings() || countItem.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(messageItem);
        executeBindingsOn(countItem);
    }
}
