/*
 * Attaches a DialogButtonsBinding to a view tree whose root is a LinearLayout. The public
 * constructor has ViewDataBinding.mapBindings collect six views into an array, and the private
 * constructor hands slots 0 to 5 to the base class fields. It then tags the root and queues a
 * first pass. mDirtyFlags is the only state: invalidateAll sets it, hasPendingBindings reads it
 * and executeBindings clears it, each under the same lock.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

public class ButtonBarBinding extends DialogButtonsBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each view id maps to its slot in the array that mapBindings returns; no id uses 0,
        // because slot 0 holds the root LinearLayout.
        sViewsWithIds.put(R.id.dialog_message_text, 1);
        sViewsWithIds.put(R.id.dialog_title_text, 2);
        sViewsWithIds.put(R.id.option_check_box, 3);
        sViewsWithIds.put(R.id.negative_button, 4);
        sViewsWithIds.put(R.id.positive_button, 5);
    }

    /**
     * Starts at -1L, with every bit set, so the binding reports pending work from construction
     * until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ButtonBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ButtonBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[5]
                , (android.widget.Button) bindings[4]
                , (android.widget.CheckBox) bindings[3]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );

        this.buttonPanel.setTag(null);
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
