/*
 * Concrete TimelineHeaderBinding for a timeline row that includes two child layouts. mapBindings
 * returns the root LinearLayout in slot 0 and child bindings in slots 1 and 2, which the
 * constructor registers as contained bindings. invalidateAll, hasPendingBindings and
 * executeBindings each act on this binding and then on both children, so a rebind of the row also
 * rebinds them.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

public class TimelineBlocksItemBinding extends TimelineHeaderBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        // The includes inside slot 0, the root, go to slots 1 and 2: timeline_item_name to slot 1,
        // which becomes messageItem, and timeline_item_blocks to slot 2, which becomes blocksItem.
        sIncludes.setIncludes(0
                , new String[] {"timeline_item_name", "timeline_item_blocks"}
                , new int[]{1, 2}
                , new int[] { R.layout.timeline_item_name, R.layout.timeline_item_blocks});

        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    public TimelineBlocksItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TimelineBlocksItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (LimitBinding) bindings[2]
                , (android.widget.LinearLayout) bindings[0]
                , (ColorTextBinding) bindings[1]
        );

        // Registering each child as contained routes its rebind requests through this binding.
        setContainedBinding(this.blocksItem);
        this.contentLayout.setTag(null);
        setContainedBinding(this.messageItem);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        messageItem.invalidateAll();
        blocksItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (messageItem.hasPendingBindings()) {
            return true;
        }
        if (blocksItem.hasPendingBindings()) {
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
        // Only a pass started after invalidateAll sets the colors. For example, with flags of 4, 4
        // & 0x4 is non-zero; a pass with flags of 0 skips straight to the children.
        if ((dirtyFlags & 0x4L) != 0) {
            this.messageItem.setTopColor(androidx.databinding.ViewDataBinding.getColorFromResource(getRoot(), R.color.timeline_result_text));
            this.messageItem.setBottomColor(androidx.databinding.ViewDataBinding.getColorFromResource(getRoot(), R.color.timeline_result_text));
        }
        // Runs after the colors are set, so the children apply them in the same pass.
        executeBindingsOn(messageItem);
        executeBindingsOn(blocksItem);
    }
}
