/*
 * Declares the abstract holder whose generated subclass fills two final view fields; bind attaches
 * it to a view that is already inflated.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * Views of fragment_setting_release_path_resistration (the release path setting: its check box and OK).
 */
public abstract class CheckboxBinding extends ViewDataBinding {
    public final CheckBox releaseCheckBox;
    public final Button okButton;

    /**
     * The views come in once through the constructor and stay fixed; localFieldCount goes straight
     * to ViewDataBinding.
     */
    protected CheckboxBinding(Object bindingComponent, View root, int localFieldCount,
            CheckBox releaseCheckBox,
            Button okButton) {
        super(bindingComponent, root, localFieldCount);
        this.releaseCheckBox = releaseCheckBox;
        this.okButton = okButton;
    }

    public static CheckboxBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static CheckboxBinding bind(View view, Object component) {
        // The cast throws ClassCastException when the binding made for this layout id is not a
        // CheckboxBinding.
        return (CheckboxBinding) ViewDataBinding.bind(component, view, R.layout.checkbox);
    }
}
