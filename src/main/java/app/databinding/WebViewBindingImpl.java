/*
 * Fills the nine base fields from a ten-slot array that mapBindings builds in one walk of the
 * root: slot 0 is the root RelativeLayout, and slots 1 to 9 come from the ids in sViewsWithIds.
 * The layout binds no expressions, so invalidateAll only marks the binding dirty and requests a
 * rebind, executeBindings just clears the mark, and hasPendingBindings reports whether it is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

public class WebViewBindingImpl extends WebViewBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * Slots, not ids, decide the fields: progress_bar maps to 9 and becomes progressBar, buttonClose
   * maps to 4 and becomes rightImage, and footer_divider maps to 8 and becomes overlay.
   */
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  @NonNull
  private final RelativeLayout mboundView0;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header_bar, 1);
    sViewsWithIds.put(R.id.secondary_button, 2);
    sViewsWithIds.put(R.id.primary_button, 3);
    sViewsWithIds.put(R.id.buttonClose, 4);
    sViewsWithIds.put(R.id.web_view, 5);
    sViewsWithIds.put(R.id.layout_top, 6);
    sViewsWithIds.put(R.id.left_image, 7);
    sViewsWithIds.put(R.id.footer_divider, 8);
    sViewsWithIds.put(R.id.progress_bar, 9);
  }

  public WebViewBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 10 is the root slot plus nine ids; every index in sViewsWithIds must be below it.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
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

  private WebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[2]
        , (android.widget.ProgressBar) bindings[9]
        , (android.view.View) bindings[8]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.RelativeLayout) bindings[1]
        , (jp.co.minovan.sp.homesecurityApp.view.HSWebView) bindings[5]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
