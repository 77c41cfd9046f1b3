package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a layout whose two text colors are variables.
 */
public abstract class ColorTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView bottomText;

    @NonNull
    public final TextView topText;

    /**
     * Color ints are held here so subclass setters can store them and executeBindings can read
     * them.
     */
    protected int topColor;

    protected int bottomColor;

    protected ColorTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull TextView topText, @NonNull TextView bottomText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topText = topText;
        this.bottomText = bottomText;
    }

    public abstract void setTopColor(int value);

    public abstract void setBottomColor(int value);
}
