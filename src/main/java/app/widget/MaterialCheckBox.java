/*
 * Provides a check box that can tint its button with colors drawn from the Material theme. The
 * constructor wraps the context in the Material theme overlay, applies any buttonTint from XML and
 * records the useMaterialThemeColors flag. When the view is attached to a window with that flag
 * set and no explicit tint, it installs a ColorStateList that is built lazily and then cached.
 * That list covers the four combinations of the enabled and checked states.
 */
package app.widget;

import app.theme.AttributeResolver;
import app.ui.color.ThemeColors;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.R;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class MaterialCheckBox extends AppCompatCheckBox
{
    private static final int DEF_STYLE_RES = R.style.Widget_MaterialComponents_CompoundButton_CheckBox;

    /**
     * A negative attribute means the state must be absent; the four rows cover every
     * enabled/checked combination and are matched in order, so the colors array must follow this
     * order.
     */
    private static final int[][] ENABLED_STATES =
            new int[][]
                    {
                            {
                                    android.R.attr.state_enabled, android.R.attr.state_checked
                            },
                            {
                                    android.R.attr.state_enabled, -android.R.attr.state_checked
                            },
                            {
                                    -android.R.attr.state_enabled, android.R.attr.state_checked
                            },
                            {
                                    -android.R.attr.state_enabled, -android.R.attr.state_checked
                            }
                    };
    /**
     * Built once on first use and reused afterwards, so a later theme change does not rebuild it.
     */
    private ColorStateList tintList;
    private boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attributeSet)
    {
        // Uses the theme's checkboxStyle attribute as the default style.
        this(context, attributeSet, R.attr.checkboxStyle);
    }

    public MaterialCheckBox(Context context, AttributeSet attributeSet, int i)
    {
        super(MaterialThemeOverlay.wrap(context, attributeSet, i, DEF_STYLE_RES),
                attributeSet, i);
        // Re-reads the context so the styled attributes resolve against the overlay-wrapped theme
        // rather than the one passed in.
        context = getContext();
        TypedArray typedArray =
                ThemeEnforcement.obtainStyledAttributes(context, attributeSet, R.styleable.MaterialCheckBox, i,
                        DEF_STYLE_RES);
        if (typedArray.hasValue(R.styleable.MaterialCheckBox_buttonTint))
            CompoundButtonCompat.setButtonTintList(this, AttributeResolver.getColorStateList(context, typedArray,
                    R.styleable.MaterialCheckBox_buttonTint));
        // Only recorded here; the theme tint itself is applied in onAttachedToWindow or through
        // setUseMaterialThemeColors.
        useMaterialThemeColors =
                typedArray.getBoolean(R.styleable.MaterialCheckBox_useMaterialThemeColors, false);
        typedArray.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList()
    {
        if (tintList == null)
        {
            int i = ThemeColors.getColorFromView(this, R.attr.colorControlNormal);
            int j = ThemeColors.getColorFromView(this, R.attr.colorOnSurface);
            int k = ThemeColors.getColorFromView(this, R.attr.colorControlActivated);
            int[][] states = ENABLED_STATES;
            int[] colors = new int[states.length];
            // Index i matches row i of ENABLED_STATES. Enabled-checked uses colorControlNormal at
            // ratio 1.0, enabled-unchecked uses colorOnSurface at 0.54, and both disabled rows use
            // colorOnSurface at 0.38, each passed to blendWithRatio with colorControlActivated.
            colors[0] = ThemeColors.blendWithRatio(k, i, 1.0f);
            colors[1] = ThemeColors.blendWithRatio(k, j, 0.54f);
            colors[2] = ThemeColors.blendWithRatio(k, j, 0.38f);
            colors[3] = ThemeColors.blendWithRatio(k, j, 0.38f);
            tintList = new ColorStateList(states, colors);
        }
        return tintList;
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // An explicit tint, set from XML or code, takes precedence, so theme colors are applied
        // only when none is set.
        if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null)
            setUseMaterialThemeColors(true);
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors)
    {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Passing false clears the button tint entirely, including a tint that came from XML.
        CompoundButtonCompat.setButtonTintList(this, useMaterialThemeColors ?
                getMaterialThemeColorsTintList() : null);

    }
}
