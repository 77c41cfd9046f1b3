package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for a layout of 32 mapped views. It binds no data, so its only job is to track whether a
 * rebind is pending.
 */
public class StatusPanelBinding extends ScreenBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps each view ID to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * the IDs start at slot 1. The highest slot, 31, must stay below the count of 32 passed to
     * mapBindings.
     */
    private static final SparseIntArray viewIndexById;
    static {
        viewIndexById = new SparseIntArray();
        viewIndexById.put(2131296874, 1);
        viewIndexById.put(2131296605, 2);
        viewIndexById.put(2131297042, 3);
        viewIndexById.put(2131297038, 4);
        viewIndexById.put(2131296963, 5);
        viewIndexById.put(2131297040, 6);
        viewIndexById.put(2131296964, 7);
        viewIndexById.put(2131297041, 8);
        viewIndexById.put(2131296965, 9);
        viewIndexById.put(2131297039, 10);
        viewIndexById.put(2131296646, 11);
        viewIndexById.put(2131296368, 12);
        viewIndexById.put(2131296956, 13);
        viewIndexById.put(2131296369, 14);
        viewIndexById.put(2131296957, 15);
        viewIndexById.put(2131296370, 16);
        viewIndexById.put(2131296371, 17);
        viewIndexById.put(2131296958, 18);
        viewIndexById.put(2131296372, 19);
        viewIndexById.put(2131296959, 20);
        viewIndexById.put(2131296373, 21);
        viewIndexById.put(2131296374, 22);
        viewIndexById.put(2131296960, 23);
        viewIndexById.put(2131296375, 24);
        viewIndexById.put(2131296961, 25);
        viewIndexById.put(2131296376, 26);
        viewIndexById.put(2131296389, 27);
        viewIndexById.put(2131296962, 28);
        viewIndexById.put(2131296367, 29);
        viewIndexById.put(2131296955, 30);
        viewIndexById.put(2131296409, 31);
    }
    /**
     * Starting at -1 sets every bit, so the binding counts as pending until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public StatusPanelBinding(DataBindingComponent bindingComponent, View root) {
        // The count of 32 covers the root plus the 31 indexed views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, includedLayouts, viewIndexById));
    }
    private StatusPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parameter order of the ScreenBinding constructor, not slot
        // order. A swapped entry throws ClassCastException or assigns a view to the wrong field.
        // Slot 0 is the root LinearLayout.
        super(bindingComponent, root, 0
            , (TextView) bindings[29]
            , (TextView) bindings[12]
            , (TextView) bindings[14]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[19]
            , (TextView) bindings[21]
            , (TextView) bindings[22]
            , (TextView) bindings[24]
            , (TextView) bindings[26]
            , (TextView) bindings[27]
            , (TextView) bindings[31]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[0]
            , (RelativeLayout) bindings[1]
            , (Space) bindings[30]
            , (Space) bindings[13]
            , (Space) bindings[15]
            , (Space) bindings[18]
            , (Space) bindings[20]
            , (Space) bindings[23]
            , (Space) bindings[25]
            , (Space) bindings[28]
            , (Space) bindings[5]
            , (Space) bindings[7]
            , (Space) bindings[9]
            , (TextView) bindings[4]
            , (TextView) bindings[10]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            );
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; only the dirty flags are cleared.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0x1 is used. Any nonzero value means a pass is pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
