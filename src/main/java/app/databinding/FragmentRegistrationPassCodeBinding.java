/*
 * Turns the inflated pass code registration layout into the 28 typed views LargeFormBinding
 * expects: twelve TextViews, eleven Space views and five more TextViews. The id table gives each
 * view a slot, mapBindings fills a 29-slot array from it, and the private constructor casts slots
 * 1 to 28 in order into the superclass constructor. After construction only dirtyFlags changes,
 * set by invalidateAll and cleared by executeBindings, because the layout has no bound
 * expressions.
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

/**
 * Binding of the pass code registration layout; it binds no data. Each view's id is named like
 * its field (PassCodeFragment compares the key ids), and the slots follow LargeFormBinding's
 * parameter order: 1 to 12 the keys, 13 to 23 the spacers, 24 to 28 the digits and the message.
 */
public class FragmentRegistrationPassCodeBinding extends LargeFormBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps a view id to its slot; mapBindings writes each view it finds under that id into the
     * array at this index, and an id absent from the layout leaves its slot null.
     */
    private static final SparseIntArray viewIndexById;
    static {
        viewIndexById = new SparseIntArray();
        viewIndexById.put(R.id.captionText, 1);
        viewIndexById.put(R.id.detailText, 2);
        viewIndexById.put(R.id.footerText, 3);
        viewIndexById.put(R.id.hintText, 4);
        viewIndexById.put(R.id.noteText, 5);
        viewIndexById.put(R.id.statusText, 6);
        viewIndexById.put(R.id.subtitleText, 7);
        viewIndexById.put(R.id.summaryText, 8);
        viewIndexById.put(R.id.suffixText, 9);
        viewIndexById.put(R.id.titleText, 10);
        viewIndexById.put(R.id.unitText, 11);
        viewIndexById.put(R.id.valueText, 12);
        // Slots 13 to 23 are cast to Space, so placing a TextView id in this range would throw
        // ClassCastException in the constructor.
        viewIndexById.put(R.id.spacerOne, 13);
        viewIndexById.put(R.id.spacerTwo, 14);
        viewIndexById.put(R.id.spacerThree, 15);
        viewIndexById.put(R.id.spacerFour, 16);
        viewIndexById.put(R.id.spacerFive, 17);
        viewIndexById.put(R.id.spacerSix, 18);
        viewIndexById.put(R.id.spacerSeven, 19);
        viewIndexById.put(R.id.spacerEight, 20);
        viewIndexById.put(R.id.spacerNine, 21);
        viewIndexById.put(R.id.spacerTen, 22);
        viewIndexById.put(R.id.spacerEleven, 23);
        // Slots 24 to 28 are TextViews again; labelFive at 28 is the highest slot, which fixes the
        // array size at 29.
        viewIndexById.put(R.id.labelOne, 24);
        viewIndexById.put(R.id.labelTwo, 25);
        viewIndexById.put(R.id.labelThree, 26);
        viewIndexById.put(R.id.labelFour, 27);
        viewIndexById.put(R.id.labelFive, 28);
    }
    private final LinearLayout rootLayout;
    /**
     * Starts at -1 with every bit set, so the binding counts as pending even before invalidateAll
     * stores the single bit 0x1.
     */
    private long dirtyFlags = -1L;

    public FragmentRegistrationPassCodeBinding(DataBindingComponent bindingComponent, View root) {
        // 29 is the highest slot, 28, plus one; adding a view means a new table entry, a larger
        // count here and a matching superclass parameter, all in the same order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, includedLayouts, viewIndexById));
    }
    private FragmentRegistrationPassCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (Space) bindings[13]
            , (Space) bindings[14]
            , (Space) bindings[15]
            , (Space) bindings[16]
            , (Space) bindings[17]
            , (Space) bindings[18]
            , (Space) bindings[19]
            , (Space) bindings[20]
            , (Space) bindings[21]
            , (Space) bindings[22]
            , (Space) bindings[23]
            , (TextView) bindings[24]
            , (TextView) bindings[25]
            , (TextView) bindings[26]
            , (TextView) bindings[27]
            , (TextView) bindings[28]
            );
        // The root must be a LinearLayout; any other root type makes this cast throw
        // ClassCastException.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The layout tag is cleared first, then this binding is stored on the root for later
        // lookups.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind; no view is touched, so the views keep
            // whatever other code set on them.
            dirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
}
