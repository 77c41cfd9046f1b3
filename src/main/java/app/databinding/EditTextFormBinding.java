/*
 * Binds the form layout's views into InputFormBinding fields. mapBindings fills 6 slots, the root
 * LinearLayout at 0 and five ids at 1 to 5, and the private constructor casts them in the order
 * the superclass constructor expects. The layout declares no variables, so the dirty flag only
 * records whether a binding pass is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.minovan.sp.homesecurityApp.R;

public class EditTextFormBinding extends InputFormBinding {
    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    static {
        // R.id.inputField goes to slot 3, which is cast to EditText and becomes inputField.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.labelText, 1);
        sViewsWithIds.put(R.id.valueText, 2);
        sViewsWithIds.put(R.id.inputField, 3);
        sViewsWithIds.put(R.id.errorText, 4);
        sViewsWithIds.put(R.id.helpText, 5);
    }

    public EditTextFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions to evaluate; clearing the flag makes hasPendingBindings return false.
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
            // Marks a pass as pending; requestRebind schedules executeBindings.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private EditTextFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
            @NonNull Object[] bindings) {
        // Arguments follow InputFormBinding's parameter order; slot 0, the root, becomes
        // formLayout.
        super(bindingComponent, root, 0, (TextView) bindings[4], (TextView) bindings[5], (EditText) bindings[3], (LinearLayout) bindings[0], (TextView) bindings[1], (TextView) bindings[2]);
        // Clears the root's layout tag after mapping.
        this.formLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
