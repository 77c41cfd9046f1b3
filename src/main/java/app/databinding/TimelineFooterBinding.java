/*
 * Abstract holder for a timeline row with a root LinearLayout and two included child bindings, a
 * ThumbnailItemBinding and a ColorTextBinding. The constructor stores each in a public final
 * field.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TimelineFooterBinding extends ViewDataBinding {
    public final ThumbnailItemBinding countItem;
    public final android.widget.LinearLayout contentLayout;
    public final ColorTextBinding messageItem;

    protected TimelineFooterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ThumbnailItemBinding countItem
        , android.widget.LinearLayout contentLayout
        , ColorTextBinding messageItem
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countItem = countItem;
        this.contentLayout = contentLayout;
        this.messageItem = messageItem;
    }

}
