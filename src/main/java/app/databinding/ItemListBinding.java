/*
 * Abstract binding for R.layout.item_list with three views: a close image, a TextView used as the
 * empty view and the ListView of news. The generated subclass passes them to the constructor, and
 * bind wraps ViewDataBinding.bind for that layout id and casts the result.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * Views of fragment_minovan_news (the news list: close, the empty view and the list).
 */
public abstract class ItemListBinding extends ViewDataBinding {
    public final ImageView buttonClose;
    public final TextView emptyView;
    public final ListView newsList;

    protected ItemListBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView buttonClose,
            TextView emptyView,
            ListView newsList) {
        super(bindingComponent, root, localFieldCount);
        this.buttonClose = buttonClose;
        this.emptyView = emptyView;
        this.newsList = newsList;
    }

    public static ItemListBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    /**
     * The one-argument form arrives here with a null component.
     */
    public static ItemListBinding bind(View view, Object component) {
        return (ItemListBinding) ViewDataBinding.bind(component, view, R.layout.item_list);
    }
}
