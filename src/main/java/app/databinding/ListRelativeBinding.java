/*
 * Abstract holder for the list_relative layout's two TextViews, ImageView, ListView and
 * RelativeLayout, which the constructor stores in final fields. bind resolves the binding for
 * R.layout.list_relative through ViewDataBinding.bind and casts it to this type.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

public abstract class ListRelativeBinding extends ViewDataBinding {
    public final android.widget.TextView countText;
    public final android.widget.TextView titleText;
    public final android.widget.ImageView iconImage;
    public final android.widget.ListView listView;
    public final android.widget.RelativeLayout itemLayout;

    /**
     * The parameters run count, icon, list, item layout and title, unlike the field order;
     * ImageListBinding fills them from slots 2, 4, 5, 1 and 3.
     */
    protected ListRelativeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView countText
        , android.widget.ImageView iconImage
        , android.widget.ListView listView
        , android.widget.RelativeLayout itemLayout
        , android.widget.TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countText = countText;
        this.iconImage = iconImage;
        this.listView = listView;
        this.itemLayout = itemLayout;
        this.titleText = titleText;
    }

    /**
     * Calls bind with a null binding component.
     */
    public static ListRelativeBinding inflate(View root) {
        DataBindingUtil.getDefaultComponent();
        return bind(root, null);
    }

    public static ListRelativeBinding bind(View root, Object _bindingComponent) {
        return (ListRelativeBinding) ViewDataBinding.bind(_bindingComponent, root, R.layout.list_relative);
    }

}
