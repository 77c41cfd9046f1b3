/*
 * Serves as a settings menu whose three entries and back image all hand off to navigator. The
 * entries open the history, seismic intensity or delivery test screen, and the back image pops
 * this child. Listeners are set on the binding in onCreateView and cleared in onDestroyView.
 * onClick dispatches on the clicked view's id.
 */
package app.screen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.databinding.EewSettingsBinding;
import app.util.Logger;
import jp.co.minovan.sp.homesecurityApp.R;

public class EewSettingsFragment extends BaseFragment2 implements View.OnClickListener {

    private static final String TAG = "n";
    private EewSettingsBinding binding = null;

    public static EewSettingsFragment newInstance() {
        return new EewSettingsFragment();
    }

    private void onBuckClicked() {
        Logger.info(TAG, "onClickBuck");
        navigator.onChildFragmentBack(this);
    }

    private void onHistoryClicked() {
        Logger.info(TAG, "onClickHistory");
        navigator.onEewHistoryClicked();
    }

    private void onSeismicIntensityClicked() {
        Logger.info(TAG, "onClickSeismicIntensity");
        navigator.onEewSeismicIntensityClicked();
    }

    private void onDeliverTestClicked() {
        Logger.info(TAG, "onClickDeliverTest");
        navigator.onEewDeliverTestClicked();
    }

    /**
     * Runs from onDestroyView before super, while the binding still refers to the old view.
     */
    private void releaseListeners() {
        binding.eewSettingsHistory.setOnClickListener(null);
        binding.eewSettingsDeliveryTest.setOnClickListener(null);
        binding.eewSettingsSeismicIntensity.setOnClickListener(null);
        binding.buckImage.setOnClickListener(null);
    }

    private void setListeners() {
        binding.eewSettingsHistory.setOnClickListener(this);
        binding.eewSettingsDeliveryTest.setOnClickListener(this);
        binding.eewSettingsSeismicIntensity.setOnClickListener(this);
        binding.buckImage.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.eew_settings, container, false);
        // The binding is rebuilt each time the view is created, so listeners attach to the current
        // view.
        binding = EewSettingsBinding.bind(view);
        setListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        releaseListeners();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        // The four views wired in setListeners map to these four cases, and any other id is
        // ignored.
        switch (viewId) {
            case R.id.eewSettingsHistory:
                onHistoryClicked();
                break;
            case R.id.eewSettingsSeismicIntensity:
                onSeismicIntensityClicked();
                break;
            case R.id.eewSettingsDeliveryTest:
                onDeliverTestClicked();
                break;
            case R.id.buckImage:
                onBuckClicked();
                break;
        }
    }

    /**
     * onAttach, onCreate and onDetach add nothing beyond the base class.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
