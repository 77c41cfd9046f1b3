/*
 * Abstract binding for a form layout with two buttons, a checkbox, guidelines, dividers, an icon,
 * a progress bar, a title and an HSWebView. It holds two nullable Boolean variables, buttonEnabled
 * and checkBoxEnabled, which subclasses set through the abstract setters and apply to views when
 * bindings execute. The static inflate methods inflate R.layout.fragment_license_agree_for_demo
 * and cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.minovan.sp.homesecurityApp.view.HSWebView;
import jp.co.minovan.sp.homesecurityApp.R;

public abstract class ToggleFormBinding extends ViewDataBinding {

    public static ToggleFormBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Delegates to the two-argument form with a null component.
        return inflate(inflater, null);
    }

    public static ToggleFormBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and without attaching; the caller adds getRoot() to its
        // hierarchy.
        return (ToggleFormBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_license_agree_for_demo, null, false, component);
    }

    /**
     * A null argument is accepted; the implementing binding applies null as false.
     */
    public abstract void setButtonEnabled(Boolean isButtonEnabled);

    public abstract void setCheckBoxEnabled(Boolean isCheckBoxEnabled);

    public final AppCompatButton primaryButton;

    public final CheckBox checkBox;

    public final Guideline endGuideline;

    public final Guideline startGuideline;

    public final View divider;

    public final View footerDivider;

    public final AppCompatButton secondaryButton;

    public final ImageView iconView;

    public final ProgressBar progressBar;

    public final AppCompatTextView titleView;

    public final HSWebView webView;

    /**
     * Stays null until setButtonEnabled runs.
     */
    protected Boolean buttonEnabled;

    protected Boolean checkBoxEnabled;

    /**
     * Parameters are ordered differently from the fields; subclasses must follow this parameter
     * order.
     */
    protected ToggleFormBinding(Object bindingComponent, View root, int localFieldCount, AppCompatButton primaryButton, CheckBox checkBox, Guideline endGuideline, Guideline startGuideline, HSWebView webView, ImageView iconView, AppCompatButton secondaryButton, View divider, ProgressBar progressBar, View footerDivider, AppCompatTextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.primaryButton = primaryButton;
        this.checkBox = checkBox;
        this.endGuideline = endGuideline;
        this.startGuideline = startGuideline;
        this.divider = divider;
        this.footerDivider = footerDivider;
        this.secondaryButton = secondaryButton;
        this.webView = webView;
        this.iconView = iconView;
        this.progressBar = progressBar;
        this.titleView = titleView;
    }

}
