/*
 * Abstract binding for the list_screen layout. It exposes header, footer and empty-state layouts,
 * a list container and list view, an icon, and several text views as final fields. A concrete
 * subclass supplies the views through the protected constructor. The static bind methods attach a
 * binding to a view that is already inflated rather than inflating a new one.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

public abstract class ListScreenBinding extends ViewDataBinding {

    public final ImageView iconView;
    public final LinearLayout listContainer;
    public final ListView listView;
    public final TextView secondText;
    public final TextView thirdText;
    public final RelativeLayout footerLayout;
    public final TextView firstText;
    public final RelativeLayout headerLayout;
    public final RelativeLayout emptyLayout;
    public final TextView fourthText;
    public final TextView summaryText;
    public final TextView titleText;

    /**
     * Parameters run four texts, header layout, footer layout, title, icon, list container, list
     * view, empty layout, summary. Subclasses must pass views in exactly this order, because
     * several share a type and would be swapped without a compile error.
     */
    protected ListScreenBinding(Object component, View view, int viewId, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, RelativeLayout headerLayout, RelativeLayout footerLayout, TextView titleText, ImageView iconView, LinearLayout listContainer, ListView listView, RelativeLayout emptyLayout, TextView summaryText) {
        super(component, view, viewId);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.iconView = iconView;
        this.listContainer = listContainer;
        this.listView = listView;
        this.emptyLayout = emptyLayout;
        this.summaryText = summaryText;
    }

    public static ListScreenBinding bind(View view, Object component) {
        // ViewDataBinding.bind uses R.layout.list_screen to choose the binding class for the view,
        // and the result is cast to this type.
        return (ListScreenBinding) ViewDataBinding.bind(component, view, R.layout.list_screen);
    }

    public static ListScreenBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        // Same as bind(view, null); the view must already have been inflated from list_screen.
        return bind(view, null);
    }

}
