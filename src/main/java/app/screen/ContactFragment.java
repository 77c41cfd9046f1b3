/*
 * Shows a contact screen that fills five text views with names read from the application's
 * preference cache and sends five buttons to their actions. Three buttons open web pages through
 * view intents, one asks dbStatus to show the terms, and one calls setLockState(false). The layout
 * is inflated in onCreateView but bound only in onActivityCreated, so binding stays null until
 * then and every helper that touches it must run after that point. onResume fills the texts again
 * so values changed elsewhere show when the screen comes back.
 */
package app.screen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.config.Urls;
import app.databinding.ContactBinding;
import app.model.TCodeCache;
import app.util.Logger;
import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.R;

public class ContactFragment extends SettingsBaseFragment implements View.OnClickListener {
    private static String TAG = "m0";
    /**
     * Null until onActivityCreated binds it; bindInfoTexts and bindClickListeners use it without a
     * null check.
     */
    private ContactBinding binding = null;

    /**
     * Runs once per onActivityCreated: texts first, then listeners that all send clicks to
     * onClick.
     */
    private void setupViews() {
        bindInfoTexts();

        bindClickListeners();
    }

    private void openTerms() {
        dbStatus.showTerms();
    }

    private void openSupportSite() {
        // The action string is the value of Intent.ACTION_VIEW, so the system chooses an app,
        // normally a browser, for the URL; startActivity throws ActivityNotFoundException if no
        // app can handle it.
        Intent intentCont = new Intent("android.intent.action.VIEW", Uri.parse(Urls.SUPPORT_URL));
        startActivity(intentCont);
    }

    private void openStatusPage() {
        String url = Urls.OPE_STATUS_URL;
        Logger.info(TAG, "onClickVendorContactOpeStatusButtonCallback. url=" + url);
        Intent intentCont = new Intent("android.intent.action.VIEW", Uri.parse(url));
        startActivity(intentCont);
    }

    private void openContactPage() {
        Intent intentCont = new Intent("android.intent.action.VIEW", Uri.parse("https://ad.vendor.example/contact_hsapp"));
        startActivity(intentCont);
    }

    private void bindClickListeners() {
        binding.nextButton.setOnClickListener(this);
        binding.contactOpestatusButton.setOnClickListener(this);
        binding.contactSupportButton.setOnClickListener(this);
        binding.regulationCheckButton.setOnClickListener(this);
        binding.buttonToMenu.setOnClickListener(this);
    }

    /**
     * Fetches the cache on every call instead of keeping it in a field, so each call from onResume
     * shows the current values.
     */
    private void bindInfoTexts() {
        TCodeCache tCodeCache = HSApplication.getPreferenceCache();
        binding.hmacText.setText(tCodeCache.getHmacName());
        binding.uuidText.setText(tCodeCache.getUuidName());
        binding.commandText.setText(tCodeCache.getCommandName());
        binding.gpText.setText(tCodeCache.getGpName());
        binding.tcodeText.setText(tCodeCache.getTcodeName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info(TAG, "onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.contact, container, false);
    }


    @Override
    public void onResume() {
        super.onResume();
        bindInfoTexts();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; an id not listed falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.buttonToMenu:
                // The only button that changes the lock state; it calls the base class with false
                // and opens nothing.
                setLockState(false);
                break;
            case R.id.contact_opestatus_button:
                openStatusPage();
                break;
            case R.id.contact_support_button:
                openSupportSite();
                break;
            case R.id.next_button:
                openContactPage();
                break;
            case R.id.regulation_check_button:
                openTerms();
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView returns the layout inflated in onCreateView, so binding must happen here, after
        // inflation and before setupViews.
        binding = ContactBinding.bind(getView());
        setupViews();
    }

    @Override
    public void onAttach(Context context) {
        Logger.info(TAG, "onAttach");
        super.onAttach(context);
    }


}
