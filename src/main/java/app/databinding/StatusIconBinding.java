package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the bound variables textColor and drawable. Each subclass setter decides whether a change
 * marks a flag and requests a rebind.
 */
public abstract class StatusIconBinding extends ViewDataBinding {
	protected int textColor;
	protected Drawable drawable;
	public final ImageView icon;
	public final ConstraintLayout container;

	protected StatusIconBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon,
			ConstraintLayout container) {
		super(_bindingComponent, _root, _localFieldCount);
		this.icon = icon;
		this.container = container;
	}

	public abstract void setTextColor(int textColor);

	public abstract void setDrawable(Drawable drawable);
}
