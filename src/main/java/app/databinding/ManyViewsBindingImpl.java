/*
 * Fills the nine base fields from one mapBindings pass over a nine-slot array, where slot 0 is the
 * root and slots 1 to 8 come from the ids in sViewsWithIds. There is no separate root field: the
 * root view is passed straight in as layoutOne. No expressions are bound, so rebinding only moves
 * mDirtyFlags between set and clear under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

public class ManyViewsBindingImpl extends ManyViewsBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * Slot indices drive field assignment: buttonClose maps to 4 and is passed as iconRight, and
   * icon_left maps to 7 and becomes iconLeft.
   */
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header_bar, 1);
    sViewsWithIds.put(R.id.media_title_text, 2);
    sViewsWithIds.put(R.id.subtitle_text, 3);
    sViewsWithIds.put(R.id.buttonClose, 4);
    sViewsWithIds.put(R.id.layout_two, 5);
    sViewsWithIds.put(R.id.frame_layout, 6);
    sViewsWithIds.put(R.id.icon_left, 7);
    sViewsWithIds.put(R.id.image_view, 8);
  }

  public ManyViewsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  private ManyViewsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.FrameLayout) bindings[6]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.ImageView) bindings[8]
        );
    // layoutOne is the root, so this clears the root's tag before setRootTag stores the binding on
    // it.
    this.layoutOne.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
