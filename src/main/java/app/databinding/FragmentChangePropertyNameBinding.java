/*
 * Binds a layout without variables: four views with ids (a name field, an execute button, a back
 * image and a back area) go to RenameBinding by slot. The synchronized dirty flag only records
 * whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.minovan.sp.homesecurityApp.R;

/**
 * Binding of fragment_change_property_name; it binds no data. Slot 0 is the root.
 */
public class FragmentChangePropertyNameBinding extends RenameBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 4 follow the root at 0, so mapBindings asks for 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nameEdit, 1);
        sViewsWithIds.put(R.id.iv_rename_execute, 2);
        sViewsWithIds.put(R.id.iv_rename_back, 3);
        sViewsWithIds.put(R.id.backArea, 4);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FragmentChangePropertyNameBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentChangePropertyNameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 is cast to plain View, so any view type with the backArea id fits. The other
        // three casts throw ClassCastException if the layout's view type differs.
        super(bindingComponent, root, 0
                , (EditText) bindings[1]
                , (Button) bindings[2]
                , (ImageView) bindings[3]
                , (View) bindings[4]);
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
        // Pending until executeBindings has run once after construction or after invalidateAll.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the flag only; there are no values to write.
            mDirtyFlags = 0;
        }
    }
}
