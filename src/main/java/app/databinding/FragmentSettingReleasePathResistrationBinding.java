/*
 * Binds the release path registration layout, whose checkbox and OK button are found by id and
 * passed to CheckboxBinding. mapBindings fills three slots, with the root first. The private
 * constructor casts slots 1 and 2, clears the root's tag and stores this binding on it before
 * requesting the first rebind. With nothing to bind, the dirty flag set by invalidateAll and
 * cleared by executeBindings is the whole state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.minovan.sp.homesecurityApp.R;

/**
 * Binding of fragment_setting_release_path_resistration; it binds no data. Slot 0 is the root.
 */
public class FragmentSettingReleasePathResistrationBinding extends CheckboxBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.releaseCheckBox, 1);
        // ok_button also appears in FragmentSubAriaBinding; each class keeps its own table, so the
        // slot numbers are independent.
        sViewsWithIds.put(R.id.ok_button, 2);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FragmentSettingReleasePathResistrationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentSettingReleasePathResistrationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CheckBox) bindings[1]
                , (Button) bindings[2]);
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
