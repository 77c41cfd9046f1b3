/*
 * Builds the use-guide binding from a seven-slot array that mapBindings fills in one walk of the
 * root: slot 0 is the root RelativeLayout, and slots 1 to 6 hold the ids in sViewsWithIds. The
 * layout binds no expressions, so invalidateAll, executeBindings and hasPendingBindings only set,
 * clear and test mDirtyFlags under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

public class TextImageBindingImpl extends TextImageBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * Field names follow slots, not ids: easytext maps to 6 and is passed as websiteLink,
   * buttonClose to 2 as lockButton, and header_bar to 1 as rootLayout.
   */
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  @NonNull
  private final RelativeLayout mboundView0;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header_bar, 1);
    sViewsWithIds.put(R.id.buttonClose, 2);
    sViewsWithIds.put(R.id.footer_view, 3);
    sViewsWithIds.put(R.id.subtitle_view, 4);
    sViewsWithIds.put(R.id.value_view, 5);
    sViewsWithIds.put(R.id.easytext, 6);
  }

  public TextImageBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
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

  private TextImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    // The root is kept apart from rootLayout, which holds the header_bar view from slot 1.
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
