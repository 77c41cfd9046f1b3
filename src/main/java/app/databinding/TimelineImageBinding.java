/*
 * Concrete TimelineBaseBinding for an image timeline row. The root LinearLayout comes from slot 0
 * and two included layouts from slots 1 and 2, which the constructor registers as contained
 * bindings before queuing the first pass. Its only binding work is to push a fixed icon and colors
 * into the children when the 0x4 dirty bit is set, and then run the children's own bindings.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

public class TimelineImageBinding extends TimelineBaseBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        // timeline_item_name fills slot 1 and becomes messageItem; timeline_item_image fills slot
        // 2 and becomes nameItem.
        sIncludes.setIncludes(0
                , new String[] {"timeline_item_name", "timeline_item_image"}
                , new int[]{1, 2}
                , new int[] { R.layout.timeline_item_name, R.layout.timeline_item_image});

        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    public TimelineImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TimelineImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (StatusIconBinding) bindings[2]
                , (android.widget.LinearLayout) bindings[0]
                , (ColorTextBinding) bindings[1]
        );

        // Registering each child as contained routes its rebind requests through this row.
        setContainedBinding(this.nameItem);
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
        nameItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work makes the whole row pending, even when this binding's own
        // flags are 0.
        if (messageItem.hasPendingBindings()) {
            return true;
        }
        if (nameItem.hasPendingBindings()) {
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
        // The bit is set only by invalidateAll, so 4 & 0x4 = 4 here; a pass with flags of 0 leaves
        // the icon and colors as they are.
        if ((dirtyFlags & 0x4L) != 0) {
            // AppCompatResources loads the drawable with AppCompat's support for vector drawables
            // on older platform versions.
            this.nameItem.setDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.timeline_icon_image));
            this.nameItem.setTextColor(androidx.databinding.ViewDataBinding.getColorFromResource(getRoot(), R.color.button_red));
            this.messageItem.setTopColor(androidx.databinding.ViewDataBinding.getColorFromResource(getRoot(), R.color.timeline_image_text));
            this.messageItem.setBottomColor(androidx.databinding.ViewDataBinding.getColorFromResource(getRoot(), R.color.timeline_image_text));
        }
        // The children run after their properties are set, so the new values show in this pass.
        executeBindingsOn(messageItem);
        executeBindingsOn(nameItem);
    }
}
