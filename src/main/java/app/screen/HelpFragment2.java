/*
 * Shows a help menu whose rows each lead somewhere else. Guides, contact and license go through
 * navigator, and privacy policy and terms go through navigator with a Urls constant. The info row
 * goes through eewRequester, and the share row opens a plain-text share. onActivityCreated binds
 * from getView, may hide the guide row by SDK level, and then attaches all listeners. onClick
 * dispatches on view id, and the close button calls setLockState(false).
 */
package app.screen;

import app.databinding.HelpBinding2;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.config.Urls;
import app.util.Logger;
import jp.co.minovan.sp.homesecurityApp.R;

public class HelpFragment2 extends SettingsBaseFragment implements View.OnClickListener {

    private static final String TAG = "p0";

    private HelpBinding2 binding = null;

    private void onFaqClicked() {
        navigator.openUseGuide();
    }
    private void onContactClicked() {
        navigator.openContactSite();
    }
    private void onEewInfoClicked() { eewRequester.openEewInfo(); }
    private void onLicenseClicked() {
        navigator.showLicenseList();
    }

    private void openPrivacyPolicy() {
        navigator.onSettingsSelected(Urls.PRIVACY_POLICY);
    }

    private void openTermsOfService() {
        navigator.onSettingsSelected(Urls.TERMS_OF_SERVICE);
    }

    /**
     * Builds the shared text from string resources in this order: the default message formatted
     * with the app name, a blank line, and the first label and URL on separate lines. Then come
     * another blank line and the second label and URL.
     */
    private void shareApp() {
        final String appName = getString(R.string.app_name);
        final String shareDefaultMessage = getString(R.string.help_share_default_message, appName);
        final String onSite = getString(R.string.help_on_site);
        final String urlSite = getString(R.string.help_url_site);
        final String onFacebook = getString(R.string.help_on_facebook);
        final String urlFacebook = getString(R.string.help_url_facebook);

        final String message = shareDefaultMessage + "\n\n" +
            onSite + "\n" + urlSite + "\n\n" +
            onFacebook + "\n" + urlFacebook;
        // ACTION_SEND with type text/plain lets any app that accepts plain text receive the
        // message from EXTRA_TEXT. The intent is started directly, without a chooser around it.
        final Intent intent = new Intent().setAction(Intent.ACTION_SEND)
        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, message);
        startActivity(intent);
    }

    private void setListeners() {
        binding.appShare.setOnClickListener(this);
        binding.appFaq.setOnClickListener(this);
        binding.buttonClose.setOnClickListener(this);
        binding.appPrivacyPolicy.setOnClickListener(this);
        binding.appLicense.setOnClickListener(this);
        binding.appContact.setOnClickListener(this);
        binding.appTermsOfService.setOnClickListener(this);
        binding.eewGuides.setOnClickListener(this);
    }
    /**
     * Only attaches listeners, which needs binding to be set first, so it runs last in
     * onActivityCreated.
     */
    private void initView() {
        setListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.help, container, false);
        return view;
    }

    /**
     * Each case maps one row id to its action, and an id not listed does nothing.
     */
    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        switch (viewId) {
            case R.id.appFaq:
                onFaqClicked();
                break;
            case R.id.appContact:
                onContactClicked();
                break;
            case R.id.appLicense:
                onLicenseClicked();
                break;
            case R.id.appPrivacyPolicy:
                openPrivacyPolicy();
                break;
            case R.id.appTermsOfService:
                openTermsOfService();
                break;
            case R.id.appShare:
                shareApp();
                break;
            case R.id.eewGuides:
                onEewInfoClicked();
                break;
            case R.id.buttonClose:
                setLockState(false);
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.info(TAG, "onActivityCreated");

        // Only the SDK level decides the check below. At 19 or lower, binding.eewGuides is hidden,
        // but initView still attaches its listener.
        final int sdk = Build.VERSION.SDK_INT;
        Logger.info(TAG, "端末バージョンAPI ＝" + sdk);

        Fragment fragment = this;
        View view = fragment.getView();
        // Binding here instead of in onCreateView works because getView returns the inflated root
        // once onCreateView has returned.
        binding = HelpBinding2.bind(view);

        // API 19以下の端末では非表示にする
        if (sdk <= 19) {
            binding.eewGuides.setVisibility(View.GONE);
        }

        initView();
    }
}
