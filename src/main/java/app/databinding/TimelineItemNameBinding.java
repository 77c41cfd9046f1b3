/*
 * Base binding for the timeline name layout that exposes its LinearLayout root and its
 * size-limited text view; the constructor just stores them.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import jp.co.minovan.sp.homesecurityApp.view.HSLimitMaxSizeTextView;

/**
 * Declares textColor and drawable. Subclasses decide how the setters apply them to rootLayout and
 * messageText.
 */
public abstract class TimelineItemNameBinding extends ViewDataBinding {
	/**
	 * Written by subclass setters and read when bindings run.
	 */
	protected int textColor;
	protected Drawable drawable;
	public final LinearLayout rootLayout;
	public final HSLimitMaxSizeTextView messageText;

	protected TimelineItemNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
			LinearLayout rootLayout, HSLimitMaxSizeTextView messageText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.rootLayout = rootLayout;
		this.messageText = messageText;
	}

	public abstract void setTextColor(int textColor);

	public abstract void setDrawable(Drawable drawable);
}
