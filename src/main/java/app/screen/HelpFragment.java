/*
 * Help screen inside the settings area. onCreateView only inflates fragment_aibo_cooperation; the
 * view binding and click listeners are set up in onActivityCreated, once getView() exists. Every
 * button routes to this fragment's onClick, which switches on the view id: the local-help button
 * asks the inherited navigator to open Urls.AIBO_COOPERATION, the contract-help button shows the
 * update dialog, and buttonClose clears the lock state. Lifecycle callbacks log under TAG before
 * delegating to the superclass.
 */
package app.screen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.HelpBinding;
import app.config.Urls;
import app.util.ErrorDialogs;
import app.util.Logger;
import jp.co.minovan.sp.homesecurityApp.R;

public class HelpFragment extends SettingsBaseFragment implements View.OnClickListener {

    private static final String TAG = "b";

    /**
     * Null until onActivityCreated binds it, and setupViews dereferences it, so the binding must
     * be set before the listeners are wired.
     */
    private HelpBinding binding = null;

    public HelpFragment() {
        // Required empty public constructor
    }

    private void setupViews() {
        bindClickListeners();
    }

    private void bindClickListeners() {
        // All three buttons share one listener, this fragment, and onClick tells them apart by
        // view id.
        binding.infoAppButton.setOnClickListener(this);
        binding.localHelpButton.setOnClickListener(this);
        binding.contractHelpButton.setOnClickListener(this);
    }

    private void onFirstItemClick() {
        navigator.onSettingsSelected(Urls.AIBO_COOPERATION);
    }

    private void onPhoneClick() {
        ErrorDialogs.showUpdateDialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

	    Logger.info(TAG, "onCreateView");

        View rootView = inflater.inflate(R.layout.fragment_aibo_cooperation, container, false);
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
        // Ids that match no case fall to default and are ignored.
        switch (view.getId()) {
            case R.id.local_help_button:
                onFirstItemClick();
                break;
            case R.id.buttonClose:
                setLockState(false);
                break;
            case R.id.contract_help_button:
                onPhoneClick();
                break;
          default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
	    Logger.info(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
	// Binding comes after super.onActivityCreated, when getView() returns the inflated layout, and
	// before setupViews, which needs it.
	binding = HelpBinding.bind(getView());
	setupViews();
    }

    @Override
    public void onAttach(Context context) {
	    Logger.info(TAG, "onAttach");

        super.onAttach(context);
    }

}
