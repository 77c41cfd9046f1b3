/*
 * Abstract holder for the list_panel layout's ListView, two LinearLayout panels and title
 * TextView. Subclasses pass the views in, and bind casts the result of ViewDataBinding.bind for
 * R.layout.list_panel to this type.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

public abstract class ListPanelBinding extends ViewDataBinding {
    public final android.widget.ListView listView;
    public final android.widget.LinearLayout leftPanel;
    public final android.widget.LinearLayout rightPanel;
    public final android.widget.TextView titleText;

    /**
     * The title text comes first in the parameter list although it is declared last;
     * ListLinearBinding passes slot 3 here.
     */
    protected ListPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleText
        , android.widget.ListView listView
        , android.widget.LinearLayout leftPanel
        , android.widget.LinearLayout rightPanel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.titleText = titleText;
    }

    public static ListPanelBinding inflate(View root) {
        DataBindingUtil.getDefaultComponent();
        return bind(root, null);
    }

    public static ListPanelBinding bind(View root, Object _bindingComponent) {
        return (ListPanelBinding) ViewDataBinding.bind(_bindingComponent, root, R.layout.list_panel);
    }

}
