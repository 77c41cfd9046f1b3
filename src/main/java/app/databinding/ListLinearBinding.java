/*
 * Concrete ListPanelBinding whose root is a LinearLayout. mapBindings fills four slots: slot 0,
 * the root, becomes leftPanel, slot 1 becomes rightPanel, slot 2 the ListView and slot 3 the title
 * text. The dirty flag follows the same single-bit scheme as the other bindings whose
 * executeBindings sets nothing: invalidateAll sets it to 1 and executeBindings clears it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

public class ListLinearBinding extends ListPanelBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.list_right_panel, 1);
        sViewsWithIds.put(R.id.hour_list_view, 2);
        sViewsWithIds.put(R.id.footerText, 3);
    }

    private long mDirtyFlags = -1L;

    public ListLinearBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There are four slots: the root at 0 plus the three ids registered above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ListLinearBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.ListView) bindings[2]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[1]
        );

        // The root is reached through the base class field leftPanel, so no separate root field is
        // needed.
        this.leftPanel.setTag(null);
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
