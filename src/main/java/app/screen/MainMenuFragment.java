package app.screen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.MainMenuBinding;
import app.util.AppUtils;
import app.util.Logger;

/**
 * Menu fragment with app info, settings, users and help buttons, and a version line. binding is
 * set in onActivityCreated.
 */
public class MainMenuFragment extends SettingsBaseFragment implements View.OnClickListener {

    private static final String TAG = "a";

    private MainMenuBinding binding = null;

    public MainMenuFragment() {
        // Required empty public constructor
    }

    private void setupViews() {
        bindClickListeners();
		// A string resource followed directly by the version name, with no separator.
		String str = getString(2131820828) + "" + AppUtils.getVersionName(getContext());
		binding.versionNumberText.setText(str);
    }

    private void bindClickListeners() {
        binding.infoAppButton.setOnClickListener(this);
        binding.settingButton.setOnClickListener(this);
        binding.usersButton.setOnClickListener(this);
        binding.infoHelpButton.setOnClickListener(this);
        binding.functionNameText.setOnClickListener(this);
        binding.termsText.setOnClickListener(this);
        // The version text gets no listener and is kept non-clickable.
        binding.versionNumberText.setClickable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		Logger.info(TAG, "onCreateView");

        View rootView = inflater.inflate(2131492921, container, false);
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
        // Ids not listed fall through to default and do nothing.
        switch (view.getId()) {
            case 2131296605:
                setLockState(false);
                break;
            case 2131296635:
                navigator.openUseGuide();
                break;
            case 2131296636:
                navigator.openLicenseAgreement();
                break;
            case 2131296851:
                navigator.showLicenseList();
                break;
            case 2131297078:
                navigator.openUserSettings();
                break;
            case 2131297080:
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
	// binding is assigned here, so setupViews and onClick depend on this having run.
	binding = MainMenuBinding.bind(getView());
	setupViews();
    }

    @Override
    public void onAttach(Context context) {
	Logger.info(TAG, "onAttach");

        super.onAttach(context);
    }
}
