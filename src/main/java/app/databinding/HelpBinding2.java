/*
 * Abstract binding for R.layout.help holding a close ImageView and seven TextViews, all set once
 * by a generated subclass through the constructor. bind(view) forwards to bind(view, null), which
 * asks ViewDataBinding.bind for the binding of that layout and casts it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * Views of fragment_settings_user (the app information menu: close and seven items).
 */
public abstract class HelpBinding2 extends ViewDataBinding {
    public final ImageView buttonClose;
    public final TextView appFaq;
    public final TextView appContact;
    public final TextView appLicense;
    public final TextView appPrivacyPolicy;
    public final TextView appTermsOfService;
    public final TextView appShare;
    public final TextView eewGuides;

    /**
     * The eight views arrive in the same order as the fields are declared; swapping two TextView
     * arguments would still compile but would put each view in the wrong field.
     */
    protected HelpBinding2(Object bindingComponent, View root, int localFieldCount,
            ImageView buttonClose,
            TextView appFaq,
            TextView appContact,
            TextView appLicense,
            TextView appPrivacyPolicy,
            TextView appTermsOfService,
            TextView appShare,
            TextView eewGuides) {
        super(bindingComponent, root, localFieldCount);
        this.buttonClose = buttonClose;
        this.appFaq = appFaq;
        this.appContact = appContact;
        this.appLicense = appLicense;
        this.appPrivacyPolicy = appPrivacyPolicy;
        this.appTermsOfService = appTermsOfService;
        this.appShare = appShare;
        this.eewGuides = eewGuides;
    }

    public static HelpBinding2 bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static HelpBinding2 bind(View view, Object component) {
        // If the binding built for R.layout.help is not a HelpBinding2, the cast throws a
        // ClassCastException.
        return (HelpBinding2) ViewDataBinding.bind(component, view, R.layout.help);
    }
}
