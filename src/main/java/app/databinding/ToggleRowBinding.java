/*
 * Concrete SwitchSettingsBinding for a row rooted in a RelativeLayout. mapBindings fills five
 * slots: the button, inner RelativeLayout and two Switch views in slots 1 to 4 go to the base
 * constructor, and slot 0 is the root, kept in mLayout. With no binding work of its own, the dirty
 * flag only signals that a pass is due until executeBindings clears it.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

public class ToggleRowBinding extends SwitchSettingsBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.second_switch, 1);
        sViewsWithIds.put(R.id.switch_layout, 2);
        sViewsWithIds.put(R.id.first_switch, 3);
        sViewsWithIds.put(R.id.save_button, 4);
    }

    private final RelativeLayout mLayout;

    private long mDirtyFlags = -1L;

    public ToggleRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There are five slots: the root plus four ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ToggleRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments take slots 4, 2, 3 and 1: save button, switch layout, first switch, second
        // switch. Each cast must match the layout's view type.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[4]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.Switch) bindings[3]
                , (android.widget.Switch) bindings[1]
        );

        this.mLayout = (android.widget.RelativeLayout) bindings[0];
        this.mLayout.setTag(null);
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
