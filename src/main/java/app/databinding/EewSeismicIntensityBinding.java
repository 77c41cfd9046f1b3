/*
 * Declares the abstract holder for a back image and three intensity text views, which the
 * generated subclass passes in once through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * Views of fragment_eew_settings_seismic_intensity (the intensity choice: back and three intensities).
 */
public abstract class EewSeismicIntensityBinding extends ViewDataBinding {
    public final ImageView buckImage;
    /**
     * The three intensity views share a type, so swapping their argument order would bind the
     * wrong text with no compile error.
     */
    public final TextView eewSettingsSeismicIntensity2;
    public final TextView eewSettingsSeismicIntensity3;
    public final TextView eewSettingsSeismicIntensity4;

    protected EewSeismicIntensityBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView buckImage,
            TextView eewSettingsSeismicIntensity2,
            TextView eewSettingsSeismicIntensity3,
            TextView eewSettingsSeismicIntensity4) {
        super(bindingComponent, root, localFieldCount);
        this.buckImage = buckImage;
        this.eewSettingsSeismicIntensity2 = eewSettingsSeismicIntensity2;
        this.eewSettingsSeismicIntensity3 = eewSettingsSeismicIntensity3;
        this.eewSettingsSeismicIntensity4 = eewSettingsSeismicIntensity4;
    }

    public static EewSeismicIntensityBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        // Forwards with no binding component.
        return bind(view, null);
    }

    public static EewSeismicIntensityBinding bind(View view, Object component) {
        // Looks up the binding for this layout id on a view that is already inflated; a binding of
        // another class makes the cast throw.
        return (EewSeismicIntensityBinding) ViewDataBinding.bind(component, view, R.layout.eew_seismic_intensity);
    }
}
