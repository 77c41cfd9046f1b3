package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ManyViewsBindingImpl extends ManyViewsBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * Eight ids fill slots 1 to 8. Slot 0, the root, has no id entry and becomes layoutOne.
   */
  private static final SparseIntArray sViewsWithIds;

  /**
   * Every bit is set at start, so hasPendingBindings is true until the first pass.
   */
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131296874, 1);
    sViewsWithIds.put(2131296431, 2);
    sViewsWithIds.put(2131296542, 3);
    sViewsWithIds.put(2131296605, 4);
    sViewsWithIds.put(2131296610, 5);
    sViewsWithIds.put(2131296614, 6);
    sViewsWithIds.put(2131296596, 7);
    sViewsWithIds.put(2131297065, 8);
  }

  public ManyViewsBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The 9 counts the eight mapped ids plus the root.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  /**
   * Nothing is bound from expressions, so a pass only resets the flags.
   */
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
    // layoutOne receives slot 0, so this class keeps no separate root field.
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
    // layoutOne is the root view, so its tag is cleared before setRootTag.
    this.layoutOne.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
