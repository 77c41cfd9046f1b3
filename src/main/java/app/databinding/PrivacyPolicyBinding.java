/*
 * Abstract binding for R.layout.privacy_policy holding an agree button and a link TextView, which
 * the generated subclass sets once through the constructor. bind looks up the binding for that
 * layout with ViewDataBinding.bind and casts it.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * Views of fragment_changes (the notice of changed terms: agree button and link).
 */
public abstract class PrivacyPolicyBinding extends ViewDataBinding {
    public final Button agreeButton;
    public final TextView linkText;

    protected PrivacyPolicyBinding(Object bindingComponent, View root, int localFieldCount,
            Button agreeButton,
            TextView linkText) {
        super(bindingComponent, root, localFieldCount);
        this.agreeButton = agreeButton;
        this.linkText = linkText;
    }

    public static PrivacyPolicyBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static PrivacyPolicyBinding bind(View view, Object component) {
        // A null component, such as the one bind(view) passes, goes straight to
        // ViewDataBinding.bind.
        return (PrivacyPolicyBinding) ViewDataBinding.bind(component, view, R.layout.privacy_policy);
    }
}
