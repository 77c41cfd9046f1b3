/*
 * Wraps the inflated delivery test settings layout and passes its back image and six time buttons,
 * btn_time10 to btn_time60, to DeliverTimeBinding. mapBindings fills an eight-slot array from the
 * id table. The private constructor casts each slot to the type the superclass expects and
 * registers this binding on the root. No data is bound, so a rebind only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.minovan.sp.homesecurityApp.R;

/**
 * Binding of fragment_eew_settings_deliver_test; it binds no data. Slot 0 is the root.
 */
public class FragmentEewSettingsDeliverTestBinding extends DeliverTimeBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backButton, 1);
        sViewsWithIds.put(R.id.btn_time10, 2);
        sViewsWithIds.put(R.id.btn_time20, 3);
        sViewsWithIds.put(R.id.btn_time30, 4);
        sViewsWithIds.put(R.id.btn_time40, 5);
        sViewsWithIds.put(R.id.btn_time50, 6);
        // btn_time60 takes slot 7, the last one, which is why mapBindings is asked for 8 slots.
        sViewsWithIds.put(R.id.btn_time60, 7);
    }

    private final LinearLayout mboundView0;
    /**
     * -1 sets every bit, so hasPendingBindings already reports true before the constructor's
     * invalidateAll narrows the flag to 1.
     */
    private long mDirtyFlags = -1L;

    public FragmentEewSettingsDeliverTestBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentEewSettingsDeliverTestBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells ViewDataBinding there are no observable local fields to watch; each cast
        // throws ClassCastException if the layout puts a different view type under that id.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (Button) bindings[2]
                , (Button) bindings[3]
                , (Button) bindings[4]
                , (Button) bindings[5]
                , (Button) bindings[6]
                , (Button) bindings[7]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
