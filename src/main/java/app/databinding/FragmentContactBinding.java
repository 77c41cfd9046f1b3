/*
 * Binds the contact layout, which has no variables. Ten views with ids are mapped to slots, cast
 * in slot order and handed to ContactBinding. The synchronized dirty flag only says whether
 * executeBindings still has to run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.minovan.sp.homesecurityApp.R;

/**
 * Binding of fragment_minovan_contact; it binds no data. Slot 0 is the root.
 */
public class FragmentContactBinding extends ContactBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers must match ContactBinding's parameter order. For example, R.id.hmacText
        // maps to slot 6, which is the sixth view argument and lands in hmacText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.next_button, 1);
        sViewsWithIds.put(R.id.contact_opestatus_button, 2);
        sViewsWithIds.put(R.id.contact_support_button, 3);
        sViewsWithIds.put(R.id.regulation_check_button, 4);
        sViewsWithIds.put(R.id.buttonToMenu, 5);
        sViewsWithIds.put(R.id.hmacText, 6);
        sViewsWithIds.put(R.id.uuidText, 7);
        sViewsWithIds.put(R.id.commandText, 8);
        sViewsWithIds.put(R.id.gpText, 9);
        sViewsWithIds.put(R.id.tcodeText, 10);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FragmentContactBinding(DataBindingComponent bindingComponent, View root) {
        // There are 11 slots: the root at 0 plus ids 1 to 10, so the count is one more than the
        // highest slot index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentContactBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[1]
                , (Button) bindings[2]
                , (Button) bindings[3]
                , (Button) bindings[4]
                , (Button) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]);
        // The root must be a LinearLayout, or this cast throws.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting bit 0 under the lock makes hasPendingBindings true until the next
            // executeBindings.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // Only the flag is cleared, because nothing is bound into the views.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
