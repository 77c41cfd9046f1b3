/*
 * Base binding for a timeline row: a LinearLayout container plus two nested bindings, one for the
 * name part and one for the message part, which the constructor stores as given.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class TimelineItemBinding extends ViewDataBinding {
	public final TimelineItemNameBinding nameItem;
	public final LinearLayout container;
	public final ColorTextBinding messageItem;

	protected TimelineItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
			TimelineItemNameBinding nameItem, LinearLayout container, ColorTextBinding messageItem) {
		super(_bindingComponent, _root, _localFieldCount);
		this.nameItem = nameItem;
		this.container = container;
		this.messageItem = messageItem;
	}
}
