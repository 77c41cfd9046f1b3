/*
 * Maps the settings layout's views into the base fields with one mapBindings pass over a four-slot
 * array: slot 0 holds the root LinearLayout and slots 1 to 3 come from sViewsWithIds. No
 * expressions are bound, so the rebind methods only set, clear and read mDirtyFlags under the
 * instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

public class FrameButtonBindingImpl extends FrameButtonBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * header_bar goes to slot 1 and is passed as rootLayout, buttonClose to slot 2 as button, and
   * settingsContainer to slot 3 as container.
   */
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  @NonNull
  private final LinearLayout mboundView0;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header_bar, 1);
    sViewsWithIds.put(R.id.buttonClose, 2);
    sViewsWithIds.put(R.id.settingsContainer, 3);
  }

  public FrameButtonBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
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

  private FrameButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.Button) bindings[2]
        , (android.widget.RelativeLayout) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root so the library can look it up from the view; invalidateAll
    // then schedules the first, empty pass.
    setRootTag(root);
    invalidateAll();
  }

}
