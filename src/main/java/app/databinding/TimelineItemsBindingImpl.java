/*
 * Concrete timeline item binding that wires the name and message include layouts into its root and
 * styles them with R.drawable.timeline_icon_hcn and R.color.timeline_hcn_text. invalidateAll marks
 * this binding and both children dirty. hasPendingBindings checks all three. executeBindings
 * styles the children when bit 0x4 is set, then forwards to each child's own bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

public class TimelineItemsBindingImpl extends TimelineItemsBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIndexById;
    static {
        // Slot 0, the root, contains two includes that fill slots 1 and 2, which is why
        // mapBindings is given 3 slots.
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        includedLayouts.setIncludes(0,
                new String[] {"timeline_item_name", "timeline_item_message"},
                new int[] {1, 2},
                new int[] {R.layout.timeline_item_name, R.layout.timeline_item_message});
        viewIndexById = null;
    }
    private long dirtyFlags = -1L;

    public TimelineItemsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIndexById));
    }
    private TimelineItemsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (TimelineItemNameBinding) bindings[2]
            , (LinearLayout) bindings[0]
            , (ColorTextBinding) bindings[1]
            );
        // Makes this binding the container of each child, so the children's rebinds are driven
        // from here.
        setContainedBinding(this.nameItem);
        this.itemContainer.setTag(null);
        setContainedBinding(this.messageItem);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit that triggers styling in executeBindings; invalidateAll is the
                // only place here that sets it.
                dirtyFlags = 0x4L;
        }
        // Children are invalidated too, so their own bindings run on the next pass.
        messageItem.invalidateAll();
        nameItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts as pending for this binding.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy-and-clear happens under the lock, so a concurrent invalidate leaves a new
            // bit for a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The name text and both message colors share one color resource.
            this.nameItem.setDrawable(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.timeline_icon_hcn));
            this.nameItem.setTextColor(ViewDataBinding.getColorFromResource(getRoot(), R.color.timeline_hcn_text));

            this.messageItem.setTopColor(ViewDataBinding.getColorFromResource(getRoot(), R.color.timeline_hcn_text));
            this.messageItem.setBottomColor(ViewDataBinding.getColorFromResource(getRoot(), R.color.timeline_hcn_text));
        }
        // Executes the children after they have received the new drawable and colors.
        ViewDataBinding.executeBindingsOn(this.messageItem);
        ViewDataBinding.executeBindingsOn(this.nameItem);
    }
}
