/*
 * Gives subclasses a view plus show, hide and fade durations and an easing curve, all read once
 * from the view's theme when the helper is built. Animation code in subclasses can then reuse the
 * same timing values.
 */
package app.anim;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.google.android.material.R;
import com.google.android.material.motion.MotionUtils;

public abstract class MotionHelper {

    protected final View view;
    protected final int fadeDuration;
    protected final int showDuration;
    protected final int hideDuration;
    private final TimeInterpolator interpolator;

    public MotionHelper(View view) {
        this.view = view;
        Context context = view.getContext();
        // Falls back to a cubic Bezier curve with control points (0,0) and (0,1) when the theme
        // does not define the standard decelerate easing.
        interpolator = MotionUtils.resolveThemeInterpolator(context, R.attr.motionEasingStandardDecelerateInterpolator,
                PathInterpolatorCompat.create(0, 0, 0, 1));
        // Each duration falls back to the given milliseconds (300, 150, 100) when the theme
        // attribute is absent.
        showDuration = MotionUtils.resolveThemeDuration(context, R.attr.motionDurationMedium2, 300);
        hideDuration = MotionUtils.resolveThemeDuration(context, R.attr.motionDurationShort3, 150);
        fadeDuration = MotionUtils.resolveThemeDuration(context, R.attr.motionDurationShort2, 100);
    }
}
