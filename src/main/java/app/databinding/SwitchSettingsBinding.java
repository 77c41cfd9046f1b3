/*
 * Abstract holder for the switch settings layout's save button, two switches and their
 * RelativeLayout, each a final field set once in the constructor. The static bind returns the
 * binding the library registers for R.layout.switch_settings on an existing view, cast to this
 * type. inflate forwards to bind with a null component.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.minovan.sp.homesecurityApp.R;

public abstract class SwitchSettingsBinding extends ViewDataBinding {
    @NonNull
    public final Button saveButton;

    @NonNull
    public final Switch firstSwitch;

    @NonNull
    public final Switch secondSwitch;

    @NonNull
    public final RelativeLayout switchLayout;

    /**
     * In the parameters the layout comes after the button, unlike in the field declarations;
     * subclasses must pass views in this order.
     */
    protected SwitchSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull Button saveButton, @NonNull RelativeLayout switchLayout,
            @NonNull Switch firstSwitch, @NonNull Switch secondSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.saveButton = saveButton;
        this.switchLayout = switchLayout;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
    }

    @NonNull
    public static SwitchSettingsBinding inflate(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static SwitchSettingsBinding bind(@NonNull View arg0, Object arg1) {
        return (SwitchSettingsBinding) bind(arg1, arg0, R.layout.switch_settings);
    }
}
