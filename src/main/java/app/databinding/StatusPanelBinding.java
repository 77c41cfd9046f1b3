/*
 * Binding for a status panel layout. It maps thirty-one child ids plus the root into a
 * thirty-two-slot array and passes labels, spacers, a close image, two LinearLayouts and a header
 * RelativeLayout to ScreenBinding in that constructor's order. The label and spacer ids are the
 * same ones DetailBindingImpl uses, but they sit in different slots. The only state kept here is
 * mDirtyFlags, which invalidateAll sets and executeBindings resets.
 */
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
import jp.co.minovan.sp.homesecurityApp.R;

public class StatusPanelBinding extends ScreenBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Compared with the detail table, header_bar and buttonClose push every label and spacer up by
     * two slots, and first_layout at 11 pushes those after it up by three. For example,
     * twelfth_label is slot 28 there and 31 here.
     */
    private static final SparseIntArray viewIndexById;
    static {
        viewIndexById = new SparseIntArray();
        viewIndexById.put(R.id.header_bar, 1);
        viewIndexById.put(R.id.buttonClose, 2);
        viewIndexById.put(R.id.seventeenth_label, 3);
        viewIndexById.put(R.id.thirteenth_label, 4);
        viewIndexById.put(R.id.ninth_spacer, 5);
        viewIndexById.put(R.id.fifteenth_label, 6);
        viewIndexById.put(R.id.tenth_spacer, 7);
        viewIndexById.put(R.id.sixteenth_label, 8);
        viewIndexById.put(R.id.eleventh_spacer, 9);
        viewIndexById.put(R.id.fourteenth_label, 10);
        viewIndexById.put(R.id.first_layout, 11);
        viewIndexById.put(R.id.second_label, 12);
        viewIndexById.put(R.id.second_spacer, 13);
        viewIndexById.put(R.id.third_label, 14);
        viewIndexById.put(R.id.third_spacer, 15);
        viewIndexById.put(R.id.fourth_label, 16);
        viewIndexById.put(R.id.fifth_label, 17);
        viewIndexById.put(R.id.fourth_spacer, 18);
        viewIndexById.put(R.id.sixth_label, 19);
        viewIndexById.put(R.id.fifth_spacer, 20);
        viewIndexById.put(R.id.seventh_label, 21);
        viewIndexById.put(R.id.eighth_label, 22);
        viewIndexById.put(R.id.sixth_spacer, 23);
        viewIndexById.put(R.id.ninth_label, 24);
        viewIndexById.put(R.id.seventh_spacer, 25);
        viewIndexById.put(R.id.tenth_label, 26);
        viewIndexById.put(R.id.eleventh_label, 27);
        viewIndexById.put(R.id.eighth_spacer, 28);
        viewIndexById.put(R.id.first_label, 29);
        viewIndexById.put(R.id.first_spacer, 30);
        viewIndexById.put(R.id.twelfth_label, 31);
    }
    private long mDirtyFlags = -1L;

    public StatusPanelBinding(DataBindingComponent bindingComponent, View root) {
        // 32 is the 31 mapped ids plus slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, includedLayouts, viewIndexById));
    }
    private StatusPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go as labels one to twelve, the close image (slot 2), first_layout (slot 11),
        // the root (slot 0), header_bar (slot 1), spacers one to eleven, then labels thirteen to
        // seventeen. Each cast must agree with the view type inflated at that slot, or
        // construction fails with ClassCastException.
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
        // rootLayout is a superclass field; its tag is cleared here once mapping has used it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requests the first pass; hasPendingBindings stays true until it runs.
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while any bit is set, including the initial -1 before invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
