/*
 * Binds the option row layout into RadioSettingsBinding's text views, radio buttons and container.
 * mapBindings fills 8 slots, the root at 0 and seven ids at 1 to 7, and the private constructor
 * casts each slot in the superclass parameter order. No variables are bound, so executeBindings
 * only clears the pending flag that invalidateAll and the initial -1 set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.minovan.sp.homesecurityApp.R;

public class OptionRowBinding extends RadioSettingsBinding {
    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    static {
        // The slot index, not the id name, decides which superclass field a view feeds; slot 0,
        // the root, becomes checkboxContainer.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.valueText, 1);
        sViewsWithIds.put(R.id.radioOn, 2);
        sViewsWithIds.put(R.id.radioOff, 3);
        sViewsWithIds.put(R.id.statusText, 4);
        sViewsWithIds.put(R.id.subtitleText, 5);
        sViewsWithIds.put(R.id.footerText, 6);
        sViewsWithIds.put(R.id.headerText, 7);
    }

    public OptionRowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so a pass only marks the binding clean.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks a pass as pending; requestRebind schedules it.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private OptionRowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
            @NonNull Object[] bindings) {
        // Each slot passed as RadioButton must hold a RadioButton in the layout, or the cast
        // throws ClassCastException during construction.
        super(bindingComponent, root, 0, (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[4], (TextView) bindings[3], (LinearLayout) bindings[0], (RadioButton) bindings[5], (RadioButton) bindings[2], (TextView) bindings[1]);
        // Clears the root's layout tag after mapping.
        this.checkboxContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
