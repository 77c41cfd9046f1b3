/*
 * Gives callers one saveLayerAlpha call across Android API levels and returns the save count from
 * Canvas.
 */
package app.graphics;

import android.graphics.Canvas;
import android.os.Build;

public abstract class CanvasCompat {

    @SuppressWarnings("deprecation")
    public static int saveLayerCompat(Canvas c, float left, float top, float right, float bottom,
                                      int alpha) {
        // Only levels above 21 use the flagless overload, so level 21 itself takes the deprecated
        // overload with ALL_SAVE_FLAG.
        if (Build.VERSION.SDK_INT > 21) {
            return c.saveLayerAlpha(left, top, right, bottom, alpha);
        } else {
            //noinspection deprecation
            return c.saveLayerAlpha(left, top, right, bottom, alpha, Canvas.ALL_SAVE_FLAG);
        }
    }
}
