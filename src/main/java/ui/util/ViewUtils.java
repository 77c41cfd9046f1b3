/*
 * Static helper that sets a view's background by calling View.setBackground.
 */
package ui.util;

import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class ViewUtils {
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
