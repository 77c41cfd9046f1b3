package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a timeline row whose root LinearLayout includes a LimitBinding and a
 * ColorTextBinding as child bindings.
 */
public abstract class TimelineHeaderBinding extends ViewDataBinding {
    public final LimitBinding blocksItem;
    public final android.widget.LinearLayout contentLayout;
    public final ColorTextBinding messageItem;

    protected TimelineHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LimitBinding blocksItem
        , android.widget.LinearLayout contentLayout
        , ColorTextBinding messageItem
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blocksItem = blocksItem;
        this.contentLayout = contentLayout;
        this.messageItem = messageItem;
    }

}
