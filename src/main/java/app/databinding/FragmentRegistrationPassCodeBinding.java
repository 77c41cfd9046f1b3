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
 * Binding of the pass code registration layout; it binds no data. The keypad takes the same
 * shape as activity_app_lock's: slots 1 to 12 the keys, 13 to 23 the spacers, 24 to 28 the four
 * digits and the message, in LargeFormBinding's parameter order. The ten digit keys and the
 * delete key carry the ids PassCodeFragment compares.
 */
public class FragmentRegistrationPassCodeBinding extends LargeFormBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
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
        viewIndexById.put(2131296389, 11);
        viewIndexById.put(R.id.valueText, 12);
        viewIndexById.put(2131296955, 13);
        viewIndexById.put(2131296956, 14);
        viewIndexById.put(2131296957, 15);
        viewIndexById.put(2131296958, 16);
        viewIndexById.put(2131296959, 17);
        viewIndexById.put(2131296960, 18);
        viewIndexById.put(2131296961, 19);
        viewIndexById.put(2131296962, 20);
        viewIndexById.put(2131296963, 21);
        viewIndexById.put(2131296964, 22);
        viewIndexById.put(2131296965, 23);
        viewIndexById.put(2131297038, 24);
        viewIndexById.put(2131297039, 25);
        viewIndexById.put(2131297040, 26);
        viewIndexById.put(2131297041, 27);
        viewIndexById.put(2131297042, 28);
    }
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public FragmentRegistrationPassCodeBinding(DataBindingComponent bindingComponent, View root) {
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
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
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
