/*
 * Abstract binding for a timeline row that exposes its LinearLayout container and two nested
 * bindings, a name item and a message item, as final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class TimelineBinding2 extends ViewDataBinding {
    public final TimelineItemNameBinding nameItem;

    public final LinearLayout itemContainer;

    public final ColorTextBinding messageItem;

    /**
     * The nested bindings come before and after the container, and subclasses must pass them in
     * that order.
     */
    protected TimelineBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , TimelineItemNameBinding nameItem
        , LinearLayout itemContainer
        , ColorTextBinding messageItem
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameItem = nameItem;

        this.itemContainer = itemContainer;
        this.messageItem = messageItem;
    }
}
