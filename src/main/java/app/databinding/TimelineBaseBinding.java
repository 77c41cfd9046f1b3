/*
 * Abstract holder for a timeline row: a root LinearLayout plus two included child bindings, a
 * StatusIconBinding and a ColorTextBinding, stored in final fields. TimelineImageBinding locates
 * these children and registers them.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TimelineBaseBinding extends ViewDataBinding {
    public final StatusIconBinding nameItem;
    public final android.widget.LinearLayout contentLayout;
    public final ColorTextBinding messageItem;

    protected TimelineBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , StatusIconBinding nameItem
        , android.widget.LinearLayout contentLayout
        , ColorTextBinding messageItem
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameItem = nameItem;
        this.contentLayout = contentLayout;
        this.messageItem = messageItem;
    }

}
