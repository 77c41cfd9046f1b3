/*
 * Abstract base for a layout that nests two child bindings, a TimelineItemNameBinding header and a
 * ColorTextBinding body, inside a LinearLayout. TimelineItemBinding2 fills these fields and drives
 * the children's bindings through them.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerBinding2 extends ViewDataBinding {
    @NonNull
    public final ColorTextBinding bodyItem;

    @NonNull
    public final LinearLayout itemsLayout;

    @NonNull
    public final TimelineItemNameBinding headerItem;

    protected ContainerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull TimelineItemNameBinding headerItem, @NonNull LinearLayout itemsLayout,
            @NonNull ColorTextBinding bodyItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerItem = headerItem;
        this.itemsLayout = itemsLayout;
        this.bodyItem = bodyItem;
    }
}
