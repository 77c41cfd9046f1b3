/*
 * Wraps the inflated news detail layout and hands its message text, back icon, back area and
 * execute button to NewsDetailBinding as typed views. The public constructor has mapBindings
 * collect the views into slots. The private one casts them and attaches this binding to the root.
 * From then on the dirty flag only records whether a rebind is pending, since a rebind sets no
 * view values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.minovan.sp.homesecurityApp.R;

/**
 * Binding of fragment_detail_minovan_news; it binds no data. Slot 0 is the root.
 */
public class FragmentDetailNewsBinding extends NewsDetailBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.messageText, 1);
        sViewsWithIds.put(R.id.iv_news_detail_back, 2);
        sViewsWithIds.put(R.id.backArea, 3);
        sViewsWithIds.put(R.id.iv_news_detail_execute, 4);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FragmentDetailNewsBinding(DataBindingComponent bindingComponent, View root) {
        // The count 5 is the highest slot, 4, plus one; a new id needs a slot below this count, or
        // the array cannot hold its view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentDetailNewsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (ImageView) bindings[2]
                , (View) bindings[3]
                , (Button) bindings[4]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's layout tag and then storing this binding on it lets later lookups of
        // the root find this object instead of mapping the views again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
