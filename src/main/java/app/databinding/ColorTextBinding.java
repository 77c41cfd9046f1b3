/*
 * Abstract base for a layout with two text views whose text colors come from topColor and
 * bottomColor. ColoredTextBinding implements the setters, storing each value and scheduling a
 * rebind that applies it.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ColorTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView timeText;

    /**
     * Read by the subclass's executeBindings: ColoredTextBinding applies topColor to timeText and
     * bottomColor to titleText.
     */
    protected int topColor;

    protected int bottomColor;

    protected ColorTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull TextView timeText, @NonNull TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.timeText = timeText;
        this.titleText = titleText;
    }

    public abstract void setTopColor(int value);

    public abstract void setBottomColor(int value);
}
