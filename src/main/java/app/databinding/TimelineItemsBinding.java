/*
 * Abstract binding for a timeline item row that exposes its LinearLayout container and two nested
 * bindings, a name item and a message item, as final fields set once by the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class TimelineItemsBinding extends ViewDataBinding {

    public final LinearLayout itemContainer;

    public final ColorTextBinding messageItem;

    public final TimelineItemNameBinding nameItem;

    protected TimelineItemsBinding(Object component, View view, int viewId, TimelineItemNameBinding nameItem, LinearLayout itemContainer, ColorTextBinding messageItem) {
        super(component, view, viewId);
        this.nameItem = nameItem;

        this.itemContainer = itemContainer;
        this.messageItem = messageItem;
    }
}
