/*
 * Abstract binding for R.layout.fragment_about_this_app that holds seven views: one close image,
 * three buttons and three text lines. A generated subclass supplies them to the constructor in
 * declaration order, and both bind methods return the binding that ViewDataBinding.bind builds for
 * this layout, cast to this type.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * Views of fragment_about_this_app (the menu screen: close, settings, users, help, function names, terms and the version line).
 */
public abstract class MainMenuBinding extends ViewDataBinding {
    public final ImageView infoAppButton;
    public final Button settingButton;
    public final Button usersButton;
    public final Button infoHelpButton;
    public final TextView functionNameText;
    public final TextView termsText;
    public final TextView versionNumberText;

    /**
     * The three Button parameters share a type, and so do the three TextView parameters, so
     * argument order is the only thing that keeps each field on its intended view.
     */
    protected MainMenuBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView infoAppButton,
            Button settingButton,
            Button usersButton,
            Button infoHelpButton,
            TextView functionNameText,
            TextView termsText,
            TextView versionNumberText) {
        super(bindingComponent, root, localFieldCount);
        this.infoAppButton = infoAppButton;
        this.settingButton = settingButton;
        this.usersButton = usersButton;
        this.infoHelpButton = infoHelpButton;
        this.functionNameText = functionNameText;
        this.termsText = termsText;
        this.versionNumberText = versionNumberText;
    }

    public static MainMenuBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static MainMenuBinding bind(View view, Object component) {
        // The one-argument bind reaches this method with a null component.
        return (MainMenuBinding) ViewDataBinding.bind(component, view, R.layout.fragment_about_this_app);
    }
}
