/*
 * Binding for a layout whose only mapped view is its root LinearLayout; it extends BaseBinding and
 * exposes no child views. A single dirty bit records whether a rebind is still owed: invalidateAll
 * sets it during construction and executeBindings resets it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleLayoutBinding extends BaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * There is no id table: with a slot count of 1, mapBindings fills only slot 0, the root.
     */
    private static final SparseIntArray viewIndexById = null;
    // views
    private final LinearLayout rootLayout;
    /**
     * Starts with all bits set, so a rebind is reported as pending until the first
     * executeBindings.
     */
    private long dirtyFlags = -1L;

    public SingleLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includedLayouts, viewIndexById));
    }
    private SingleLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; only the dirty flags are cleared.
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
