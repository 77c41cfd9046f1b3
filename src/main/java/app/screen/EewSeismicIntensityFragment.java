/*
 * Lets the user pick one of three seismic intensity options and passes the choice on. onCreateView
 * binds the layout and registers this fragment as click listener, and onDestroyView clears those
 * listeners. onClick maps each option button to a number. selectSeismicIntensity saves that number
 * to PreferenceStore and then sends it through eewRequester inside a TelraLin6Params. The back
 * image asks navigator to pop this child fragment.
 */
package app.screen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.databinding.EewSeismicIntensityBinding;
import app.telralin.TelraLin6Params;
import app.model.PreferenceStore;
import app.util.Logger;
import jp.co.minovan.sp.homesecurityApp.R;

public class EewSeismicIntensityFragment extends BaseFragment2 implements View.OnClickListener {

    private static final String TAG = "m";
    private EewSeismicIntensityBinding binding = null;

    private void completeSeismicIntensitySetting(TelraLin6Params param) {
        Logger.info(TAG, "completeEewSeismicIntensitySetting");
        // selectSeismicIntensity calls this after the preference write, so the stored value is
        // already updated if this call throws.
        eewRequester.sendSeismicIntensity(param);
    }

    public static EewSeismicIntensityFragment newInstance() {
        return new EewSeismicIntensityFragment();
    }

    private void onBuckClicked() {
        Logger.info(TAG, "onClickBuck");
        navigator.onChildFragmentBack(this);
    }

    private void onSeismicIntensity2Clicked() {
        Logger.info(TAG, "onClickSeismicIntensity2");
        // The button numbered 2 sends value 1, 3 sends 2 and 4 sends 3, so the stored value is one
        // less than the button's number.
        selectSeismicIntensity(1);
    }

    private void onSeismicIntensity3Clicked() {
        Logger.info(TAG, "onClickSeismicIntensity3");
        selectSeismicIntensity(2);
    }

    private void onSeismicIntensity4Clicked() {
        Logger.info(TAG, "onClickSeismicIntensity4");
        selectSeismicIntensity(3);
    }

    private void releaseListeners() {
        // Clearing listeners drops the views' references to this fragment once its view is
        // destroyed, while the binding field itself is kept.
        binding.eewSettingsSeismicIntensity2.setOnClickListener(null);
        binding.eewSettingsSeismicIntensity3.setOnClickListener(null);
        binding.eewSettingsSeismicIntensity4.setOnClickListener(null);
        binding.buckImage.setOnClickListener(null);
    }

    private void setListeners() {
        binding.eewSettingsSeismicIntensity2.setOnClickListener(this);
        binding.eewSettingsSeismicIntensity3.setOnClickListener(this);
        binding.eewSettingsSeismicIntensity4.setOnClickListener(this);
        binding.buckImage.setOnClickListener(this);
    }

    /**
     * value is not range-checked here; the calls in this class pass only 1, 2 or 3.
     */
    private void selectSeismicIntensity(int value) {
        PreferenceStore.setEewSeismicIntensityResult(value);
        TelraLin6Params param = new TelraLin6Params();
        param.setValue(value);
        completeSeismicIntensitySetting(param);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.eew_seismic_intensity, container, false);
        binding = EewSeismicIntensityBinding.bind(view);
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
        switch (viewId) {
            case R.id.eewSettingsSeismicIntensity2:
                onSeismicIntensity2Clicked();
                break;
            case R.id.eewSettingsSeismicIntensity3:
                onSeismicIntensity3Clicked();
                break;
            case R.id.eewSettingsSeismicIntensity4:
                onSeismicIntensity4Clicked();
                break;
            case R.id.buckImage:
                onBuckClicked();
                break;
        }
    }

    /**
     * onAttach, onCreate and onDetach only call super.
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
