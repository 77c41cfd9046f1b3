/*
 * Shows a usage guide screen with buttons that open one of two PDF guides through HelpLauncher, a
 * link that opens the website in a browser via a VIEW intent, and a button that calls
 * setLockState(false). The view binding is created in onActivityCreated, before the click
 * listeners are registered.
 */
package app.screen;

import app.databinding.TextImageBinding;
import app.config.Urls;
import app.model.HelpLauncher;
import app.util.Logger;
import app.util.ErrorDialogs;
import jp.co.minovan.sp.homesecurityApp.R;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class UseGuideFragment extends SettingsBaseFragment implements View.OnClickListener {
    private static final String TAG = "w0";
    private TextImageBinding binding = null;

    private void initListeners() {
        setListeners();
    }

    private void openWebsite() {
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Urls.WEBSITE)));
    }

    /**
     * Falls through to the no-app message dialog both when HelpLauncher returns null and when no
     * activity can handle the intent.
     */
    private void openAppSettings(Integer num) {
        Intent pdfIntent = HelpLauncher.getPdfIntent(getActivity(), num);
        if (pdfIntent != null) {
            try {
                startActivity(pdfIntent);
                return;
            } catch (ActivityNotFoundException e) {
                Logger.printError(e);
            }
        }
        ErrorDialogs.showMessageDialog(getActivity(), 1018, "", getString(R.string.msg_no_app_for_guide));
    }

    private void setListeners() {
        this.binding.lockButton.setOnClickListener(this);
        this.binding.firstPdfButton.setOnClickListener(this);
        this.binding.secondPdfButton.setOnClickListener(this);
        this.binding.websiteLink.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Logger.info(TAG, "onCreateView");
        return layoutInflater.inflate(R.layout.fragment_use_guide, viewGroup, false);
    }

    @Override
    public void onStart() {
        Logger.info(TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        Logger.info(TAG, "onStop");
        super.onStop();
    }

    /**
     * The two PDF buttons pass index 0 and 1 to openAppSettings, which forwards the index to
     * HelpLauncher.getPdfIntent.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.easytext:
                openWebsite();
                return;
            case R.id.buttonClose:
                setLockState(false);
                return;
            case R.id.subtitle_view:
                openAppSettings(0);
                return;
            case R.id.value_view:
                openAppSettings(1);
                return;
            default:
                return;
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        Logger.info(TAG, "onActivityCreated");
        super.onActivityCreated(bundle);
        // The binding must be set before initListeners, which reads its buttons.
        this.binding = TextImageBinding.bind(requireView());
        initListeners();
    }

    @Override
    public void onAttach(Context context) {
        Logger.info(TAG, "onAttach");
        super.onAttach(context);
    }
}
