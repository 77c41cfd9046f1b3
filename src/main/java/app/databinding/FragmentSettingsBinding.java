/*
 * Binds the settings menu layout, passing five text entries, eew_page, user_info_page, used_page,
 * user_auth_page and change_pass_page, to MenuBinding. The public constructor asks mapBindings for
 * six slots by the id table. The private one casts slots 1 to 5 in that order, clears the root's
 * tag, registers the binding on it and requests a first rebind. executeBindings has no expressions
 * to evaluate and only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.minovan.sp.homesecurityApp.R;

/**
 * Binding of fragment_settings; it binds no data. Slot 0 is the root.
 */
public class FragmentSettingsBinding extends MenuBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.eew_page, 1);
        sViewsWithIds.put(R.id.user_info_page, 2);
        sViewsWithIds.put(R.id.used_page, 3);
        sViewsWithIds.put(R.id.user_auth_page, 4);
        // change_pass_page at slot 5 is the highest, which is why mapBindings gets a count of 6.
        sViewsWithIds.put(R.id.change_pass_page, 5);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FragmentSettingsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]);
        // The root in slot 0 must be a LinearLayout, otherwise this cast throws
        // ClassCastException.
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
