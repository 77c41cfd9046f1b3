/*
 * About-this-app menu. onCreateView inflates fragment_about_this_app, and onActivityCreated binds
 * the inflated view, wires click listeners and writes the version label. A single onClick handles
 * every wired view by id and forwards to the inherited navigator: use guide, license agreement,
 * license list, user settings or app-lock settings, while buttonClose clears the lock state. The
 * binding exists only from onActivityCreated on, so setupViews must not run earlier.
 */
package app.screen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.MainMenuBinding;
import app.util.AppUtils;
import app.util.Logger;
import jp.co.minovan.sp.homesecurityApp.R;

public class MainMenuFragment extends SettingsBaseFragment implements View.OnClickListener {

    private static final String TAG = "a";

    private MainMenuBinding binding = null;

    public MainMenuFragment() {
        // Required empty public constructor
    }

    private void setupViews() {
        bindClickListeners();
		// The label and the app's version name are joined with nothing between them. A label
		// "Ver." and version name "2.0" would show "Ver.2.0", so any spacing must live in the
		// string resource.
		String str = getString(R.string.label_version) + "" + AppUtils.getVersionName(getContext());
		binding.versionNumberText.setText(str);
    }

    private void bindClickListeners() {
        binding.infoAppButton.setOnClickListener(this);
        binding.settingButton.setOnClickListener(this);
        binding.usersButton.setOnClickListener(this);
        binding.infoHelpButton.setOnClickListener(this);
        binding.functionNameText.setOnClickListener(this);
        binding.termsText.setOnClickListener(this);
        // The version text gets no listener here and is made non-clickable, so taps on it never
        // reach onClick.
        binding.versionNumberText.setClickable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		Logger.info(TAG, "onCreateView");

        View rootView = inflater.inflate(R.layout.fragment_about_this_app, container, false);
        return rootView;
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

    @Override
    public void onClick(View view) {
        // Ids without a case fall to default and are ignored.
        switch (view.getId()) {
            case R.id.buttonClose:
                setLockState(false);
                break;
            case R.id.info_help_button:
                navigator.openUseGuide();
                break;
            case R.id.terms_text:
                navigator.openLicenseAgreement();
                break;
            case R.id.function_name_text:
                navigator.showLicenseList();
                break;
            case R.id.users_button:
                navigator.openUserSettings();
                break;
            case R.id.setting_button:
                navigator.openAppLockSettings();
                break;
           default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
	Logger.info(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
	// Binding must follow super.onActivityCreated, when getView() is available, and precede
	// setupViews, which writes through it.
	binding = MainMenuBinding.bind(getView());
	setupViews();
    }

    @Override
    public void onAttach(Context context) {
	Logger.info(TAG, "onAttach");

        super.onAttach(context);
    }
}
