/*
 * Base binding that exposes one FrameLayout, container, which a concrete subclass finds in the
 * view tree and passes to this constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ContainerBinding extends ViewDataBinding {
	public final FrameLayout container;

	protected ContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
			FrameLayout container) {
		super(_bindingComponent, _root, _localFieldCount);
		this.container = container;
	}
}
