/*
 * Concrete binding for the detail layout. It finds the root LinearLayout and twenty-eight child
 * views by id, casts them and passes them to DetailBinding. The static id table drives
 * ViewDataBinding.mapBindings, and the private constructor reads the resulting array back slot by
 * slot. A single dirty bit records whether a rebind pass is still owed, and hasPendingBindings
 * reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

public class DetailBindingImpl extends DetailBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * the 28 ids take slots 1 to 28 and the array needs 29 entries, the count passed to
     * mapBindings.
     */
    private static final SparseIntArray viewIndexById;
    static {
        viewIndexById = new SparseIntArray();
        viewIndexById.put(R.id.seventeenth_label, 1);
        viewIndexById.put(R.id.thirteenth_label, 2);
        viewIndexById.put(R.id.ninth_spacer, 3);
        viewIndexById.put(R.id.fifteenth_label, 4);
        viewIndexById.put(R.id.tenth_spacer, 5);
        viewIndexById.put(R.id.sixteenth_label, 6);
        viewIndexById.put(R.id.eleventh_spacer, 7);
        viewIndexById.put(R.id.fourteenth_label, 8);
        viewIndexById.put(R.id.second_label, 9);
        viewIndexById.put(R.id.second_spacer, 10);
        viewIndexById.put(R.id.third_label, 11);
        viewIndexById.put(R.id.third_spacer, 12);
        viewIndexById.put(R.id.fourth_label, 13);
        viewIndexById.put(R.id.fifth_label, 14);
        viewIndexById.put(R.id.fourth_spacer, 15);
        viewIndexById.put(R.id.sixth_label, 16);
        viewIndexById.put(R.id.fifth_spacer, 17);
        viewIndexById.put(R.id.seventh_label, 18);
        viewIndexById.put(R.id.eighth_label, 19);
        viewIndexById.put(R.id.sixth_spacer, 20);
        viewIndexById.put(R.id.ninth_label, 21);
        viewIndexById.put(R.id.seventh_spacer, 22);
        viewIndexById.put(R.id.tenth_label, 23);
        viewIndexById.put(R.id.eleventh_label, 24);
        viewIndexById.put(R.id.eighth_spacer, 25);
        viewIndexById.put(R.id.first_label, 26);
        viewIndexById.put(R.id.first_spacer, 27);
        viewIndexById.put(R.id.twelfth_label, 28);
    }
    // views
    private final LinearLayout rootLayout;
    /**
     * Starts at -1 so every bit is set and a rebind is reported as pending from the moment of
     * construction; invalidateAll then narrows it to the single bit 0x1.
     */
    private long dirtyFlags = -1L;

    public DetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view once and returns the filled slot array, which the
        // private constructor turns into typed fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, includedLayouts, viewIndexById));
    }
    private DetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes the slot assigned in the table, e.g. first_label is put at 26, so
        // bindings[26] becomes firstLabel. A slot that is renumbered above without updating its
        // cast here puts the wrong view behind a field or throws ClassCastException.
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
        // The root is kept in a private field rather than exposed, and its tag is cleared once
        // mapping has used it.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and requests a rebind, so the first pass is scheduled; its only
        // effect is resetting the bit to 0.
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
                // Assigns rather than ORs, so any earlier value, including the initial -1, is
                // replaced by the one bit this binding uses.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while any bit is set, which includes the initial -1 before the constructor's
            // invalidateAll runs.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
