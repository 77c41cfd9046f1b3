/*
 * Binds a layout whose root includes two sub-layouts, each with its own binding object held by the
 * base class. invalidateAll sets dirty bit 0x4 and invalidates both children; the next
 * executeBindings sees that bit, pushes a drawable and colors into the children, then runs each
 * child's pending bindings. hasPendingBindings is true while this binding or either child has
 * work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.content.res.AppCompatResources;
import jp.co.minovan.sp.homesecurityApp.R;

public class TimelineBindingImpl extends TimelineBinding {
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    // Three slots: slot 0 is the root, which holds both includes, and the two included bindings
    // take slots 1 and 2.
    sIncludes = new IncludedLayouts(3);
    sIncludes.setIncludes(0, new String[] {"timeline_item_name", "timeline_item_message"},
        new int[] {1, 2},
        new int[] {R.layout.timeline_item_name, R.layout.timeline_item_message});
    sViewsWithIds = null;
  }

  public TimelineBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copy and clear the flags in one locked step, so a bit set by another thread during this pass
    // stays for the next pass instead of being lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // flag 0x4 is set by invalidateAll
    if ((dirtyFlags & 0x4L) != 0) {
        timelineName.setDrawable(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.timeline_icon_aibo));
        timelineName.setTextColor(ViewDataBinding.getColorFromResource(getRoot(), R.color.button_red));
        timelineMessage.setTopColor(ViewDataBinding.getColorFromResource(getRoot(), R.color.timeline_aibo_text));
        timelineMessage.setBottomColor(ViewDataBinding.getColorFromResource(getRoot(), R.color.timeline_aibo_text));
    }
    // The children run after the setters above, so they apply those values in the same pass.
    ViewDataBinding.executeBindingsOn(timelineMessage);
    ViewDataBinding.executeBindingsOn(timelineName);
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (timelineMessage.hasPendingBindings()) {
        return true;
    }
    if (timelineName.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 4L;
    }
    timelineMessage.invalidateAll();
    timelineName.invalidateAll();
    requestRebind();
  }

  private TimelineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2
        , (app.databinding.TimelineItemNameBinding) bindings[2]
        , (android.widget.LinearLayout) bindings[0]
        , (app.databinding.ColorTextBinding) bindings[1]
        );
    // Links each child to this binding, so a child's rebind request goes through the parent.
    setContainedBinding(this.timelineName);
    this.container.setTag(null);
    setContainedBinding(this.timelineMessage);
    setRootTag(root);
    invalidateAll();
  }

}
