package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the list screen. It maps 12 views and binds no data.
 */
public class ListScreenBindingImpl extends ListScreenBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIndexById;
    static {
        // Slots 1 to 12 hold views and slot 0 holds the root RelativeLayout, filling the 13 slots
        // requested.
        viewIndexById = new SparseIntArray();
        viewIndexById.put(2131296874, 1);
        viewIndexById.put(2131296604, 2);
        viewIndexById.put(2131297054, 3);
        viewIndexById.put(2131296605, 4);
        viewIndexById.put(2131296553, 5);
        viewIndexById.put(2131296549, 6);
        viewIndexById.put(2131296548, 7);
        viewIndexById.put(2131296550, 8);
        viewIndexById.put(2131296653, 9);
        viewIndexById.put(2131296867, 10);
        viewIndexById.put(2131296552, 11);
        viewIndexById.put(2131296551, 12);
    }
    // views
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public ListScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includedLayouts, viewIndexById));
    }
    private ListScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow ListScreenBinding's parameter order. For example, bindings[1]
        // becomes emptyLayout and bindings[3] becomes summaryText.
        super(bindingComponent, root, 0
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[12]
            , (RelativeLayout) bindings[11]
            , (RelativeLayout) bindings[5]
            , (TextView) bindings[2]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[9]
            , (ListView) bindings[10]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[3]
            );
        // The root is held only by this class. Its tag is cleared before the binding is attached
        // to it.
        this.rootLayout = (RelativeLayout) bindings[0];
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
                // Only bit 0x1 is used. Any nonzero value means a pass is pending.
                dirtyFlags = 0x1L;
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
