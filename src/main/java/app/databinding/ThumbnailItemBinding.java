/*
 * Base binding for a thumbnail item that exposes the clickable row, the photo, an overlay image
 * and a status text view. It declares drawable and textColor as state for subclass setters. The
 * constructor only stores the views that its concrete subclass passes in.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import jp.co.minovan.sp.homesecurityApp.view.HSLimitMaxSizeTextView;

public abstract class ThumbnailItemBinding extends ViewDataBinding {
	protected Drawable drawable;
	protected int textColor;
	public final LinearLayout clickArea;
	public final ImageView photoView;
	public final ImageView overlayView;
	public final HSLimitMaxSizeTextView statusView;

	protected ThumbnailItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
			LinearLayout clickArea, ImageView photoView, ImageView overlayView, HSLimitMaxSizeTextView statusView) {
		super(_bindingComponent, _root, _localFieldCount);
		this.clickArea = clickArea;
		this.photoView = photoView;
		this.overlayView = overlayView;
		this.statusView = statusView;
	}

	public abstract void setDrawable(Drawable drawable);

	public abstract void setTextColor(int textColor);
}
