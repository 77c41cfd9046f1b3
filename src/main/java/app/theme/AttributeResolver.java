/*
 * Reads colours, drawables, dimensions and text appearances out of styled attribute arrays.
 * Besides the getters that try AppCompat first, the dimension getter follows theme attribute
 * references, and two helpers compare the current font scale against fixed thresholds.
 */
package app.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;

import com.google.android.material.resources.TextAppearance;

/**
 * Each getter resolves a resource id through AppCompatResources first. It falls back to the
 * TypedArray's own value when the id is 0 or the lookup returns null.
 */
public abstract class AttributeResolver {
    public static ColorStateList getColorStateList(
        Context context, TypedArray a, int index) {
        if (a.hasValue(index)) {
            final int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                final ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

        //noinspection deprecation
        return a.getColorStateList(index);
    }

    /**
     * Uses the same lookup as getColorStateList, but for the TintTypedArray wrapper.
     */
    public static ColorStateList getColorStateListFromAppCompat(
        Context context, TintTypedArray a, int index) {
        if (a.hasValue(index)) {
            final int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                final ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

        //noinspection deprecation
        return a.getColorStateList(index);
    }

    public static int getDimensionPixelSize(
        Context context, TypedArray attrs, int index, int defaultValue) {
        final TypedValue typedValue = new TypedValue();
        // An attribute reference stores the referenced attribute id in data instead of a size, so
        // its size cannot be read from this array.
        if (attrs.getValue(index, typedValue) && typedValue.type == TypedValue.TYPE_ATTRIBUTE) {
            // An attribute reference was used; resolve it through the theme.
            final int baseAttr = typedValue.data;
            int[] baseAttrs = new int[]{baseAttr};
            // Reads the referenced attribute from the current theme, returning defaultValue when
            // the theme does not define it. The obtained array is recycled right after the read,
            // because TypedArrays are pooled.
            TypedArray baseA = context.getTheme().obtainStyledAttributes(baseAttrs);
            int baseValue = baseA.getDimensionPixelSize(0, defaultValue);
            baseA.recycle();
            return baseValue;
        } else {
            // Plain dimensions go through the array, which converts units such as dp or sp into
            // whole pixels for the current density.
            return attrs.getDimensionPixelSize(index, defaultValue);
        }
    }

    public static Drawable getDrawable(Context context, TypedArray a, int index) {
        if (a.hasValue(index)) {
            final int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                final Drawable value = AppCompatResources.getDrawable(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

        return a.getDrawable(index);
    }

    static int getIndexIfDefined(TypedArray attributes, int primaryIndex, int fallbackIndex) {
        // Lets one attribute take precedence over another: the primary index is used whenever the
        // array holds any value for it.
        return attributes.hasValue(primaryIndex) ? primaryIndex : fallbackIndex;
    }

    public static TextAppearance createTextAppearance(Context context, TypedArray a, int id) {
        if (a.hasValue(id)) {
            final int resourceId = a.getResourceId(id, 0);
            if (resourceId != 0) {
                return new TextAppearance(context, resourceId);
            }
        }
        // Null is returned when the attribute is absent or is not a resource reference, so callers
        // must check the result before using it.
        return null;
    }

    public static boolean isFontScaleAtLeast13(Context context) {
        // True for scales of 1.3 and above, such as 1.3 or 1.5, but not for 1.15.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    public static boolean isFontScaleAtLeast2(Context context) {
        // Same test as above, with a threshold of 2.0.
        return context.getResources().getConfiguration().fontScale >= 2.0f;
    }
}
