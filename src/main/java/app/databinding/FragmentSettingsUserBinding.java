/*
 * Binds the user settings layout, so that the close image and seven text entries, from appFaq to
 * eewGuides, reach HelpBinding2 as typed views. mapBindings places each view in a nine-slot array
 * at the slot given by the id table. The private constructor casts slots 1 to 8 in the
 * superclass's parameter order before claiming the root. After that the binding keeps only a dirty
 * flag, which invalidateAll sets and executeBindings clears because no values are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.minovan.sp.homesecurityApp.R;

/**
 * Binding of fragment_settings_user; it binds no data. Slot 0 is the root.
 */
public class FragmentSettingsUserBinding extends HelpBinding2 {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buttonClose, 1);
        sViewsWithIds.put(R.id.appFaq, 2);
        sViewsWithIds.put(R.id.appContact, 3);
        sViewsWithIds.put(R.id.appLicense, 4);
        sViewsWithIds.put(R.id.appPrivacyPolicy, 5);
        sViewsWithIds.put(R.id.appTermsOfService, 6);
        sViewsWithIds.put(R.id.appShare, 7);
        // eewGuides at slot 8 is the last; adding a view here means raising the count 9 below and
        // adding the matching superclass argument together.
        sViewsWithIds.put(R.id.eewGuides, 8);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FragmentSettingsUserBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentSettingsUserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view missing from the layout reaches the superclass as null, since casting a null slot
        // does not throw.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]);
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
