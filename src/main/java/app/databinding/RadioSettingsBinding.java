/*
 * Abstract holder for the option row layout's container, two radio buttons and five text views,
 * each assigned once in the constructor. The static bind asks the data binding library for the
 * binding registered for R.layout.row_option on an existing view and casts the result. inflate
 * binds with a null component after looking up the default one.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.minovan.sp.homesecurityApp.R;

public abstract class RadioSettingsBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout checkboxContainer;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final RadioButton radioOff;

    @NonNull
    public final RadioButton radioOn;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    /**
     * Parameters come in a different order than the fields are declared; OptionRowBinding relies
     * on this order when it passes its slots.
     */
    protected RadioSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleText, @NonNull TextView subtitleText, @NonNull TextView valueText,
            @NonNull TextView statusText, @NonNull LinearLayout checkboxContainer,
            @NonNull RadioButton radioOn, @NonNull RadioButton radioOff,
            @NonNull TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.statusText = statusText;
        this.checkboxContainer = checkboxContainer;
        this.radioOn = radioOn;
        this.radioOff = radioOff;
        this.footerText = footerText;
    }

    /**
     * Binds rather than inflates; the default component lookup's result is not used.
     */
    @NonNull
    public static RadioSettingsBinding inflate(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static RadioSettingsBinding bind(@NonNull View arg0, Object arg1) {
        return (RadioSettingsBinding) bind(arg1, arg0, R.layout.row_option);
    }
}
