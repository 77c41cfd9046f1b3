/*
 * Abstract base binding for the help layout: a generated subclass finds the views and hands them
 * to the constructor, which stores them in final public fields. The static bind methods call
 * ViewDataBinding.bind with this layout's id and cast the result.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * Views of fragment_aibo_cooperation (the help screen: close and two help buttons).
 */
public abstract class HelpBinding extends ViewDataBinding {
    public final ImageView infoAppButton;
    public final Button localHelpButton;
    public final Button contractHelpButton;

    protected HelpBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView infoAppButton,
            Button localHelpButton,
            Button contractHelpButton) {
        super(bindingComponent, root, localFieldCount);
        this.infoAppButton = infoAppButton;
        this.localHelpButton = localHelpButton;
        this.contractHelpButton = contractHelpButton;
    }

    public static HelpBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static HelpBinding bind(View view, Object component) {
        // The layout id selects which generated binding is created; the cast relies on that
        // binding extending HelpBinding.
        return (HelpBinding) ViewDataBinding.bind(component, view, R.layout.fragment_aibo_cooperation);
    }
}
