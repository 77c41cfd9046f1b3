/*
 * Concrete ThreeTextBinding2 for a row rooted in a LinearLayout. mapBindings returns four slots:
 * the three TextViews in slots 1 to 3 go to the base class, and the root in slot 0 is kept
 * privately with its tag cleared. mDirtyFlags marks whether a pass is owed; executeBindings has
 * nothing to apply, so it only resets the flag.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

public class ThreeTextRowBinding extends ThreeTextBinding2 {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The first text view is registered last, so it lands in slot 3, which is why the base
        // constructor receives slot 3 first.
        sViewsWithIds.put(R.id.history_second_text, 1);
        sViewsWithIds.put(R.id.history_third_text, 2);
        sViewsWithIds.put(R.id.history_first_text, 3);
    }

    private final LinearLayout mLayout;

    private long mDirtyFlags = -1L;

    public ThreeTextRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ThreeTextRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );

        this.mLayout = (android.widget.LinearLayout) bindings[0];
        this.mLayout.setTag(null);
        setRootTag(root);
        // The constructor ends by queuing a pass, so hasPendingBindings returns true until that
        // pass runs.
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
