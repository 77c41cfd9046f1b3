/*
 * Fills the three text fields from a four-slot array that mapBindings builds by walking the root:
 * slot 0 is the root LinearLayout, and slots 1 to 3 come from sViewsWithIds. With no bound
 * expressions, the rebind methods only set, clear and read one dirty flag under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

public class ThreeTextBindingImpl extends ThreeTextBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * name_text maps to slot 3 and becomes nameText, itemTextView2 goes to slot 1 as dateText, and
   * menu_count_text goes to slot 2 as countText.
   */
  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1 so hasPendingBindings is true even before the constructor's invalidateAll sets it
   * to 1.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final LinearLayout mboundView0;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.itemTextView2, 1);
    sViewsWithIds.put(R.id.menu_count_text, 2);
    sViewsWithIds.put(R.id.name_text, 3);
  }

  public ThreeTextBindingImpl(DataBindingComponent bindingComponent, View root) {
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

  private ThreeTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
