/*
 * Binds a timeline row that includes two child layouts and pushes fixed resource values into them:
 * a power icon and red text color for the header, and blue for both body colors. mapBindings fills
 * 3 slots, the root LinearLayout at 0 and the included bindings at 1 and 2. The constructor
 * registers both children as contained bindings. invalidateAll, hasPendingBindings and
 * executeBindings each also reach the two children, so the parent's pass drives theirs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.minovan.sp.homesecurityApp.R;
import androidx.appcompat.content.res.AppCompatResources;

public class TimelineItemBinding2 extends ContainerBinding2 {
    private static final IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;

    static {
        // Declares the includes inside slot 0, the root: two layout names and ids with target
        // slots 1 and 2, so mapBindings places child bindings, not plain views, in those slots.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"timeline_item_name", "timeline_item_message"}, new int[]{
                1, 2}, new int[]{R.layout.timeline_item_name, R.layout.timeline_item_message});
    }

    public TimelineItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags under the lock before touching the children.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Bit 4 is set by invalidateAll and by the initial -1, so the resources are resolved only
        // on a full refresh, not on every pass.
        if ((4L & dirtyFlags) != 0L) {
            this.headerItem.setDrawable(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_power));
            this.headerItem.setTextColor(ViewDataBinding.getColorFromResource(getRoot(), R.color.button_red));
            this.bodyItem.setTopColor(ViewDataBinding.getColorFromResource(getRoot(), R.color.body_text_blue));
            this.bodyItem.setBottomColor(ViewDataBinding.getColorFromResource(getRoot(), R.color.body_text_blue));
        }
        // Runs after the setters above, so each child's pass applies the values just set; each
        // child's own dirty bits decide what it redraws.
        ViewDataBinding.executeBindingsOn(this.bodyItem);
        ViewDataBinding.executeBindingsOn(this.headerItem);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The parent counts as pending if its own flags or either child's flags are set.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.bodyItem.hasPendingBindings()) {
            return true;
        }
        if (this.headerItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        // Children are invalidated before this binding schedules its own pass, so one pass
        // refreshes all three.
        this.bodyItem.invalidateAll();
        this.headerItem.invalidateAll();
        requestRebind();
    }

    private TimelineItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
            @NonNull Object[] bindings) {
        // Passes 2 as the local field count; slot 2 becomes headerItem and slot 1 becomes
        // bodyItem.
        super(bindingComponent, root, 2, (TimelineItemNameBinding) bindings[2], (LinearLayout) bindings[0], (ColorTextBinding) bindings[1]);
        // Links the child to this binding, so the child's rebind requests are routed through this
        // one.
        setContainedBinding(this.headerItem);
        this.itemsLayout.setTag(null);
        setContainedBinding(this.bodyItem);
        setRootTag(root);
        // Called after both children are linked, so their invalidation requests reach this
        // binding.
        invalidateAll();
    }
}
