/*
 * Base binding for a status icon layout that exposes the icon image and its clickable
 * ConstraintLayout. It declares textColor and drawable for subclass setters to store and apply.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class StatusIconBinding extends ViewDataBinding {
	/**
	 * Set through the abstract setters below and read by subclasses when bindings run.
	 */
	protected int textColor;
	protected Drawable drawable;
	public final ImageView photoView;
	public final ConstraintLayout clickArea;

	protected StatusIconBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView photoView,
			ConstraintLayout clickArea) {
		super(_bindingComponent, _root, _localFieldCount);
		this.photoView = photoView;
		this.clickArea = clickArea;
	}

	public abstract void setTextColor(int textColor);

	public abstract void setDrawable(Drawable drawable);
}
