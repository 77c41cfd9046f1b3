/*
 * Concrete ContentContainerBinding for a timeline message row. Slot 0 is the root LinearLayout,
 * used as itemsLayout, and slots 1 and 2 hold the included bindings bodyItem and headerItem, which
 * are registered as contained. On the first pass after invalidateAll it sets the header's drawable
 * and text color and the body's top and bottom colors, then runs both children's bindings.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

public class TimelineMessageBinding extends ContentContainerBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        // timeline_item_name lands in slot 1 and becomes bodyItem, a ColorTextBinding;
        // timeline_item_message lands in slot 2 and becomes headerItem.
        sIncludes.setIncludes(0
                , new String[] {"timeline_item_name", "timeline_item_message"}
                , new int[]{1, 2}
                , new int[] { R.layout.timeline_item_name, R.layout.timeline_item_message});

        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    public TimelineMessageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TimelineMessageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (TimelineItemNameBinding) bindings[2]
                , (android.widget.LinearLayout) bindings[0]
                , (ColorTextBinding) bindings[1]
        );

        setContainedBinding(this.headerItem);
        this.itemsLayout.setTag(null);
        setContainedBinding(this.bodyItem);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x4 is used; it marks the fixed resources as needing to be applied.
            mDirtyFlags = 4;
        }
        bodyItem.invalidateAll();
        headerItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked after this binding's own flag, so a dirty child still reports
        // the row as pending.
        if (bodyItem.hasPendingBindings()) {
            return true;
        }
        if (headerItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After construction the flags are 4, so 4 & 0x4 is non-zero and the resources are
        // applied; a later pass with flags of 0 only forwards to the children.
        if ((dirtyFlags & 0x4L) != 0) {
            this.headerItem.setDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.timeline_icon_result));
            this.headerItem.setTextColor(androidx.databinding.ViewDataBinding.getColorFromResource(getRoot(), R.color.button_red));
            this.bodyItem.setTopColor(androidx.databinding.ViewDataBinding.getColorFromResource(getRoot(), R.color.timeline_result_text));
            this.bodyItem.setBottomColor(androidx.databinding.ViewDataBinding.getColorFromResource(getRoot(), R.color.timeline_result_text));
        }
        // Executed after the setters above, so the children render the new colors and drawable in
        // this pass.
        executeBindingsOn(bodyItem);
        executeBindingsOn(headerItem);
    }
}
