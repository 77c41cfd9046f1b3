/*
 * Concrete SummaryBinding for a layout rooted in a ScrollView. mapBindings fills six slots: slots
 * 1 to 5 supply the base constructor with two TextViews, a LinearLayout and two more TextViews,
 * and slot 0 is the ScrollView, kept in a private field. executeBindings sets nothing, so
 * mDirtyFlags only records whether a pass is due: invalidateAll sets it to 1 and executeBindings
 * clears it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

public class ScrollSettingsBinding extends SummaryBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.button_layout, 1);
        sViewsWithIds.put(R.id.dialog_message_text, 2);
        sViewsWithIds.put(R.id.dialog_title_text, 3);
        sViewsWithIds.put(R.id.errorText, 4);
        sViewsWithIds.put(R.id.helpText, 5);
    }

    /**
     * In this class the field is used only to clear its tag, because the base class has no field
     * for the root.
     */
    private final android.widget.ScrollView mScrollView;

    private long mDirtyFlags = -1L;

    public ScrollSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There are six slots: the root plus five ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ScrollSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes slots 4, 5, 1, 3 and 2 in that order, and each cast must
        // match the view type in the layout.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );

        this.mScrollView = (android.widget.ScrollView) bindings[0];
        this.mScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
