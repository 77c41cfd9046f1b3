/*
 * Resolves theme attributes to colors and color state lists, and does small color arithmetic with
 * ColorUtils. Each lookup resolves the attribute through MaterialAttributes into a TypedValue. A
 * nonzero resourceId is loaded through ContextCompat; otherwise data is used as the ARGB value.
 * The "FromStyle" and "FromView" getters throw when the attribute is missing, while the other
 * lookups return null or the caller's default.
 */
package app.ui.color;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;

public abstract class ThemeColors {

    /**
     * A nonzero resourceId is loaded from the resource. Otherwise the inline data is returned as
     * the color.
     */
    private static int resolveColorValue(Context context, TypedValue typedValue) {
        if (typedValue.resourceId != 0) {
            return ContextCompat.getColor(context, typedValue.resourceId);
        }
        return typedValue.data;
    }

    /**
     * A plain inline color is wrapped into a single-color state list.
     */
    private static ColorStateList resolveColorStateList(Context context, TypedValue typedValue) {
        if (typedValue.resourceId != 0) {
            return ContextCompat.getColorStateList(context, typedValue.resourceId);
        }
        return ColorStateList.valueOf(typedValue.data);
    }

    public static int getColorFromStyle(Context context, int attrResId, String tag) {
        TypedValue typedValue = MaterialAttributes.resolveTypedValueOrThrow(context, attrResId, tag);
        return resolveColorValue(context, typedValue);
    }

    public static int getColorFromView(View view, int attrResId) {
        Context context = view.getContext();
        TypedValue typedValue = MaterialAttributes.resolveTypedValueOrThrow(view, attrResId);
        return resolveColorValue(context, typedValue);
    }

    public static int getColorOrDefaultFromView(View view, int attrResId, int defaultColor) {
        return getColorOrDefault(view.getContext(), attrResId, defaultColor);
    }

    public static int getColorOrDefault(Context context, int attrResId, int defaultColor) {
        Integer color = resolveColorAttr(context, attrResId);
        return color != null ? color.intValue() : defaultColor;
    }

    public static Integer resolveColorAttr(Context context, int attrResId) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attrResId);
        if (typedValue != null) {
            return Integer.valueOf(resolveColorValue(context, typedValue));
        } else {
            return null;
        }
    }

    public static ColorStateList getColorStateListOrDefault(Context context, int attrResId, ColorStateList defaultList) {
        ColorStateList colorStateList = null;
        TypedValue typedValue = MaterialAttributes.resolve(context, attrResId);
        if (typedValue != null) {
            colorStateList = resolveColorStateList(context, typedValue);
        }
        return colorStateList != null ? colorStateList : defaultList;
    }

    /**
     * Unlike getColorStateListOrDefault, an inline value of 0 returns null, so fully transparent
     * black counts as unset here.
     */
    public static ColorStateList getColorStateList(Context context, int attrResId) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attrResId);
        if (typedValue == null) {
            return null;
        }
        if (typedValue.resourceId != 0) {
            return ContextCompat.getColorStateList(context, typedValue.resourceId);
        }
        if (typedValue.data != 0) {
            return ColorStateList.valueOf(typedValue.data);
        }
        return null;
    }

    /**
     * 0 is never light, and other colors count as light above luminance 0.5; opaque white, at 1.0,
     * is light.
     */
    public static boolean isLightColor(int colorInt) {
        return colorInt != 0 && ColorUtils.calculateLuminance(colorInt) > 0.5d;
    }

    /**
     * Scales the existing alpha by alphaInt/255 with integer division. For example, alpha 200 and
     * alphaInt 128 give 25600/255 = 100.
     */
    public static int multiplyAlpha(int colorInt, int alphaInt) {
        return ColorUtils.setAlphaComponent(colorInt, (Color.alpha(colorInt) * alphaInt) / 255);
    }

    /**
     * bgValue is passed as the ColorUtils foreground and fgValue as the background, so bgValue is
     * drawn over fgValue.
     */
    public static int compositeColors(int fgValue, int bgValue) {
        return ColorUtils.compositeColors(bgValue, fgValue);
    }

    /**
     * bgColor's alpha is scaled by ratio and rounded before compositing. For example, alpha 255
     * and ratio 0.2 give 51.
     */
    public static int blendWithRatio(int fgColor, int bgColor, float ratio) {
        return compositeColors(fgColor, ColorUtils.setAlphaComponent(bgColor, Math.round(Color.alpha(bgColor) * ratio)));
    }

    /**
     * Both attributes go through the throwing lookup, so a missing attribute throws instead of
     * blending.
     */
    public static int blendViewColors(View view, int fgAttrResId, int bgAttrResId, float ratio) {
        return blendWithRatio(getColorFromView(view, fgAttrResId), getColorFromView(view, bgAttrResId), ratio);
    }
}
