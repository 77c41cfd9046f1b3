/*
 * Concrete binding for the property-switching screen: the public constructor asks mapBindings to
 * fill a nine-slot array from the view tree, and the private one casts slots 1 to 8 into the views
 * the superclass stores. The layout binds no variables and includes nothing, so the dirty flag is
 * the only state: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears
 * it, all under the binding's own lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.minovan.sp.homesecurityApp.R;

/**
 * Binding of fragment_switching_property; it binds no data. Slot 0 is the root.
 */
public class FragmentSwitchingPropertyBinding extends FragmentPropertyBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the slot its view lands in, and these numbers must match the indexes
        // read in the private constructor; for example propertyList goes to slot 2, which is cast
        // to RecyclerView.
        sViewsWithIds.put(R.id.open_home_propertypage, 1);
        sViewsWithIds.put(R.id.propertyList, 2);
        sViewsWithIds.put(R.id.live_notice, 3);
        sViewsWithIds.put(R.id.completion_button, 4);
        sViewsWithIds.put(R.id.edit_update_button, 5);
        sViewsWithIds.put(R.id.edit_button_sub, 6);
        sViewsWithIds.put(R.id.add_button, 7);
        sViewsWithIds.put(R.id.lock_button, 8);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FragmentSwitchingPropertyBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: slot 0 for the root plus one for each of the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentSwitchingPropertyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[1]
                , (RecyclerView) bindings[2]
                , (Button) bindings[3]
                , (Button) bindings[4]
                , (Button) bindings[5]
                , (Button) bindings[6]
                , (Button) bindings[7]
                , (ImageView) bindings[8]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root view, and invalidateAll then marks it dirty
        // so that a first binding pass is requested.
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
