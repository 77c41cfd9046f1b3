/*
 * Declares the abstract holder for the alert settings menu: a back image and three text entries,
 * supplied once by a generated subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * Views of fragment_eew_settings_top (the alert settings menu: back, history, intensity and delivery test).
 */
public abstract class EewSettingsBinding extends ViewDataBinding {
    public final ImageView buckImage;
    /**
     * The three entries are all TextView, so their place in the constructor decides which field
     * gets which view.
     */
    public final TextView eewSettingsHistory;
    public final TextView eewSettingsSeismicIntensity;
    public final TextView eewSettingsDeliveryTest;

    /**
     * localFieldCount goes to ViewDataBinding untouched.
     */
    protected EewSettingsBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView buckImage,
            TextView eewSettingsHistory,
            TextView eewSettingsSeismicIntensity,
            TextView eewSettingsDeliveryTest) {
        super(bindingComponent, root, localFieldCount);
        this.buckImage = buckImage;
        this.eewSettingsHistory = eewSettingsHistory;
        this.eewSettingsSeismicIntensity = eewSettingsSeismicIntensity;
        this.eewSettingsDeliveryTest = eewSettingsDeliveryTest;
    }

    public static EewSettingsBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        // Delegates to the component form with null.
        return bind(view, null);
    }

    public static EewSettingsBinding bind(View view, Object component) {
        // ClassCastException results when the layout's binding is not an EewSettingsBinding.
        return (EewSettingsBinding) ViewDataBinding.bind(component, view, R.layout.eew_settings);
    }
}
