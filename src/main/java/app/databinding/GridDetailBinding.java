/*
 * Concrete GalleryBinding for a screen rooted in a RelativeLayout. The public constructor has
 * mapBindings gather eleven views, and the private one spreads slots 1 to 10 over the
 * GalleryBinding fields and keeps slot 0 as the root, then tags the root and requests a first
 * pass. executeBindings sets nothing, so mDirtyFlags only tracks whether a pass is owed:
 * invalidateAll sets it to 1, hasPendingBindings tests it for non-zero and executeBindings resets
 * it to 0.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

public class GridDetailBinding extends GalleryBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The ids take slots 1 to 10, so the array size of 11 passed to mapBindings must stay one
        // larger than the highest slot, since slot 0 is the root.
        sViewsWithIds.put(R.id.header_bar, 1);
        sViewsWithIds.put(R.id.time_text, 2);
        sViewsWithIds.put(R.id.iv_record_list_back, 3);
        sViewsWithIds.put(R.id.buttonClose, 4);
        sViewsWithIds.put(R.id.grid_footer_layout, 5);
        sViewsWithIds.put(R.id.text_execution_delete, 6);
        sViewsWithIds.put(R.id.image_check_all, 7);
        sViewsWithIds.put(R.id.text_record_list_mode, 8);
        sViewsWithIds.put(R.id.bottom_panel, 9);
        sViewsWithIds.put(R.id.grid_view, 10);
    }

    private final RelativeLayout mLayout;

    private long mDirtyFlags = -1L;

    public GridDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private GridDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are not passed in order, and each cast must match the view type in the layout
        // for that id, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[8]
                , (android.widget.GridView) bindings[10]
                , (android.widget.TextView) bindings[2]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.TextView) bindings[7]
                , (android.widget.RelativeLayout) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.widget.LinearLayout) bindings[9]
        );

        this.mLayout = (android.widget.RelativeLayout) bindings[0];
        this.mLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
