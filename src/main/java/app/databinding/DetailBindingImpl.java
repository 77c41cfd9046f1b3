package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the detail layout. It maps 28 views and binds no data.
 */
public class DetailBindingImpl extends DetailBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIndexById;
    static {
        // Slot 0 is the root LinearLayout. The IDs map to slots 1 to 28, within the 29 slots
        // requested.
        viewIndexById = new SparseIntArray();
        viewIndexById.put(2131297042, 1);
        viewIndexById.put(2131297038, 2);
        viewIndexById.put(2131296963, 3);
        viewIndexById.put(2131297040, 4);
        viewIndexById.put(2131296964, 5);
        viewIndexById.put(2131297041, 6);
        viewIndexById.put(2131296965, 7);
        viewIndexById.put(2131297039, 8);
        viewIndexById.put(2131296368, 9);
        viewIndexById.put(2131296956, 10);
        viewIndexById.put(2131296369, 11);
        viewIndexById.put(2131296957, 12);
        viewIndexById.put(2131296370, 13);
        viewIndexById.put(2131296371, 14);
        viewIndexById.put(2131296958, 15);
        viewIndexById.put(2131296372, 16);
        viewIndexById.put(2131296959, 17);
        viewIndexById.put(2131296373, 18);
        viewIndexById.put(2131296374, 19);
        viewIndexById.put(2131296960, 20);
        viewIndexById.put(2131296375, 21);
        viewIndexById.put(2131296961, 22);
        viewIndexById.put(2131296376, 23);
        viewIndexById.put(2131296389, 24);
        viewIndexById.put(2131296962, 25);
        viewIndexById.put(2131296367, 26);
        viewIndexById.put(2131296955, 27);
        viewIndexById.put(2131296409, 28);
    }
    // views
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public DetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count of 29 covers the root plus the 28 indexed views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, includedLayouts, viewIndexById));
    }
    private DetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow DetailBinding's parameter order, not slot order. For example,
        // firstLabel is slot 26, twelfthLabel is slot 28, and labels thirteen to seventeen are
        // slots 2, 8, 4, 6 and 1.
        super(bindingComponent, root, 0
            , (TextView) bindings[26]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[16]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[21]
            , (TextView) bindings[23]
            , (TextView) bindings[24]
            , (TextView) bindings[28]
            , (Space) bindings[27]
            , (Space) bindings[10]
            , (Space) bindings[12]
            , (Space) bindings[15]
            , (Space) bindings[17]
            , (Space) bindings[20]
            , (Space) bindings[22]
            , (Space) bindings[25]
            , (Space) bindings[3]
            , (Space) bindings[5]
            , (Space) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[1]
            );
        // The root is kept only in this class, so it is stored here after super returns.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be found from it later.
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
                // Only bit 0x1 is used. executeBindings clears it without touching any view.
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
