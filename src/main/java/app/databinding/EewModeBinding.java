/*
 * Declares the abstract holder for a close image, an alert row container and two check boxes,
 * filled once by a generated subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * Views of fragment_settings_app_lock (the lock way setting: close, the alert row and the two check boxes).
 */
public abstract class EewModeBinding extends ViewDataBinding {
    public final ImageView buttonClose;
    public final LinearLayout alertLayout;
    /**
     * alertCheck and twoStepCheck are both CheckBox, so only the constructor's parameter order
     * keeps them apart.
     */
    public final CheckBox alertCheck;
    public final CheckBox twoStepCheck;

    protected EewModeBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView buttonClose,
            LinearLayout alertLayout,
            CheckBox alertCheck,
            CheckBox twoStepCheck) {
        super(bindingComponent, root, localFieldCount);
        this.buttonClose = buttonClose;
        this.alertLayout = alertLayout;
        this.alertCheck = alertCheck;
        this.twoStepCheck = twoStepCheck;
    }

    public static EewModeBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        // Uses a null binding component.
        return bind(view, null);
    }

    public static EewModeBinding bind(View view, Object component) {
        // The result is cast to EewModeBinding, which fails with ClassCastException for a layout
        // bound to another class.
        return (EewModeBinding) ViewDataBinding.bind(component, view, R.layout.eew_mode);
    }
}
