/*
 * Concrete binding for list_screen. It maps twelve child ids plus the root RelativeLayout into a
 * thirteen-slot array and passes the typed views to ListScreenBinding. A dirty bit tracks whether
 * the empty rebind pass is still owed; the constructor's invalidateAll sets it and executeBindings
 * resets it.
 */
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
import jp.co.minovan.sp.homesecurityApp.R;

public class ListScreenBindingImpl extends ListScreenBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * The slot numbers are the indices the private constructor reads. Twelve ids plus slot 0 for
     * the root give the 13 passed to mapBindings.
     */
    private static final SparseIntArray viewIndexById;
    static {
        viewIndexById = new SparseIntArray();
        viewIndexById.put(R.id.header_bar, 1);
        viewIndexById.put(R.id.time_text, 2);
        viewIndexById.put(R.id.iv_record_list_back, 3);
        viewIndexById.put(R.id.buttonClose, 4);
        viewIndexById.put(R.id.footer_layout, 5);
        viewIndexById.put(R.id.favorite_cancel_btn, 6);
        viewIndexById.put(R.id.favorite_btn, 7);
        viewIndexById.put(R.id.favorite_change_btn, 8);
        viewIndexById.put(R.id.list_container, 9);
        viewIndexById.put(R.id.record_list_view, 10);
        viewIndexById.put(R.id.list_header_layout, 11);
        viewIndexById.put(R.id.favorite_clear_btn, 12);
    }
    // views
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public ListScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includedLayouts, viewIndexById));
    }
    private ListScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the table, e.g. favorite_btn is slot 7 and becomes firstText, and
        // record_list_view is slot 10 and becomes listView. Changing a number above without
        // changing its cast here mislabels a field or throws ClassCastException.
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
        // The root is held privately, and its tag is cleared once mapBindings has read it.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first rebind pass, whose only effect is resetting dirtyFlags to 0.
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
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit remains, including the initial -1 before invalidateAll runs.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
