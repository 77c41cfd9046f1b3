/*
 * Abstract binding that exposes a guideline, a divider view and an HSWebView as final fields set
 * once by the constructor. The static inflate methods inflate R.layout.activity_demo_mode and cast
 * the binding returned for it to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.minovan.sp.homesecurityApp.view.HSWebView;
import jp.co.minovan.sp.homesecurityApp.R;

public abstract class FooterBinding extends ViewDataBinding {

    public final Guideline guideline;

    public final View divider;

    public final HSWebView webView;

    protected FooterBinding(Object bindingComponent, View root, int localFieldCount, View divider, Guideline guideline, HSWebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.guideline = guideline;
        this.divider = divider;
        this.webView = webView;
    }

    public static FooterBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Delegates to the two-argument form with a null component.
        return inflate(inflater, null);
    }

    public static FooterBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // view hierarchy itself.
        return (FooterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_demo_mode, null, false, component);
    }

}
