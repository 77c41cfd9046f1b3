/*
 * Binding that maps six HSLimitMaxSizeTextView children and the root LinearLayout into a
 * seven-slot array and passes them to LimitBinding. The root in slot 0 is the first view argument,
 * and the superclass's container view has its tag cleared afterwards. The only state kept here is
 * mDirtyFlags: invalidateAll sets it and executeBindings resets it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.minovan.sp.homesecurityApp.view.HSLimitMaxSizeTextView;
import jp.co.minovan.sp.homesecurityApp.R;

public class SiteLimitBinding extends LimitBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slot 0 is the root and slots 1 to 6 hold the six text views, hence the 7 passed to
     * mapBindings.
     */
    private static final SparseIntArray viewIndexById;
    static {
        viewIndexById = new SparseIntArray();
        viewIndexById.put(R.id.text_six, 1);
        viewIndexById.put(R.id.text_one, 2);
        viewIndexById.put(R.id.text_two, 3);
        viewIndexById.put(R.id.text_three, 4);
        viewIndexById.put(R.id.text_four, 5);
        viewIndexById.put(R.id.text_five, 6);
    }
    private long mDirtyFlags = -1L;

    public SiteLimitBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewIndexById));
    }
    private SiteLimitBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order. text_one to text_five (slots 2 to 6) are passed
        // first, and text_six, mapped to slot 1, is passed last.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (HSLimitMaxSizeTextView) bindings[2]
            , (HSLimitMaxSizeTextView) bindings[3]
            , (HSLimitMaxSizeTextView) bindings[4]
            , (HSLimitMaxSizeTextView) bindings[5]
            , (HSLimitMaxSizeTextView) bindings[6]
            , (HSLimitMaxSizeTextView) bindings[1]
            );
        this.container.setTag(null);
        setRootTag(root);
        // Requests the first rebind pass; until it runs, hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; only the dirty flags are cleared.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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

}
