package app.anim;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;

import androidx.core.view.animation.PathInterpolatorCompat;

import app.resources.AppAttrs;

public abstract class MotionHelper {

    protected final View view;
    protected final int fadeDuration;
    protected final int showDuration;
    protected final int hideDuration;
    private final TimeInterpolator interpolator;

    /**
     * Easing and durations come from theme attributes. The fallbacks are a cubic curve with
     * control points (0,0) and (0,1), plus 300 for show, 150 for hide and 100 for fade.
     */
    public MotionHelper(View view) {
        this.view = view;
        Context context = view.getContext();
        interpolator = MotionUtils.getInterpolator(context, AppAttrs.motionEasing,
                PathInterpolatorCompat.create(0, 0, 0, 1));
        showDuration = MotionUtils.getDuration(context, AppAttrs.showDurationAttr, 300);
        hideDuration = MotionUtils.getDuration(context, AppAttrs.hideDurationAttr, 150);
        fadeDuration = MotionUtils.getDuration(context, AppAttrs.fadeDurationAttr, 100);
    }
}
