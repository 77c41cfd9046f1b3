/*
 * Turns the inflated seismic intensity settings layout into typed views: the buckImage image and
 * three text choices, eewSettingsSeismicIntensity2 to 4, which go to EewSeismicIntensityBinding.
 * The id table fixes each view's slot, mapBindings fills the slots, and the private constructor
 * casts them in the superclass's parameter order. No values are bound, so the dirty flag is the
 * only state: invalidateAll sets it to 1 and executeBindings clears it.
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
 * Binding of fragment_eew_settings_seismic_intensity; it binds no data. Slot 0 is the root.
 */
public class FragmentEewSettingsSeismicIntensityBinding extends EewSeismicIntensityBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buckImage, 1);
        sViewsWithIds.put(R.id.eewSettingsSeismicIntensity2, 2);
        sViewsWithIds.put(R.id.eewSettingsSeismicIntensity3, 3);
        sViewsWithIds.put(R.id.eewSettingsSeismicIntensity4, 4);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FragmentEewSettingsSeismicIntensityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentEewSettingsSeismicIntensityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match the superclass parameters; swapping two TextView slots would still
        // compile but attach the wrong rows to its fields.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]);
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
            // Clearing to 0 is all a rebind does here; hasPendingBindings then returns false until
            // the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
