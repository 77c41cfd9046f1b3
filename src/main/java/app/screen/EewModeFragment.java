/*
 * Shows two mutually exclusive checkboxes and stores the chosen mode as one lock-way number in
 * PreferenceStore. onActivityCreated binds the view and loads the checks from the stored number.
 * It attaches listeners only after that, so the initial setChecked calls fire no handlers, and
 * onResume reloads the checks. Checked-state changes go through onCheckedChanged to the primary or
 * secondary handler. Each handler can uncheck the other box and so re-enter the other handler
 * before saveMode writes the value. The close button calls setLockState(false).
 */
package app.screen;

import app.databinding.EewModeBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import app.model.KeyguardUtil;
import app.model.PreferenceStore;
import app.util.AppUtils;
import app.util.Logger;
import jp.co.minovan.sp.homesecurityApp.R;

public class EewModeFragment extends SettingsBaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "o0";

    private EewModeBinding binding = null;

    private void initializeView() {
        updateCheckStates();
        setListeners();
    }

    /**
     * Both checks must pass, and && short-circuits, so isKeyguardSecure2 is never called on builds
     * below Lollipop.
     */
    private boolean isSeismicAlertAvailable() {
        return AppUtils.isAtLeastLollipop() && KeyguardUtil.isKeyguardSecure2();
    }
    /**
     * Keeps alertCheck and twoStepCheck exclusive. Checking alertCheck unchecks twoStepCheck, which
     * fires twoStepCheck's handler, and that handler saves a second time.
     */
    private void onPrimaryModeChanged() {
        if (binding.alertCheck.isChecked() && binding.twoStepCheck.isChecked()) {
            binding.twoStepCheck.setChecked(false);
        }
        saveMode();
    }
    /**
     * Writes only 2 or 0: 2 when alertCheck is checked and 0 otherwise, so the value 1 read by
     * updateCheckStates is never produced here. A set settings lock is reset before the write.
     */
    private void saveMode() {
        if (PreferenceStore.isSettingsLocked()) {
            PreferenceStore.resetSettingsLock();
        }
        PreferenceStore.setSettingsLockWay(binding.alertCheck.isChecked() ? 2 : 0);
    }
    private void setListeners() {
        binding.buttonClose.setOnClickListener(this);
        binding.twoStepCheck.setOnClickListener(this);
        // Each check gets both listeners, but onClick acts only on buttonClose, so taps on the
        // checks do their work through onCheckedChanged.
        binding.twoStepCheck.setOnCheckedChangeListener(this);
        binding.alertCheck.setOnClickListener(this);
        binding.alertCheck.setOnCheckedChangeListener(this);
    }

    private void updateCheckStates() {
        // 1: twoStepCheck checked, 2: alertCheck checked
        int lockWay = PreferenceStore.getSettingsLockWay();
        // Any stored value other than 1 or 2, such as 0, leaves both boxes unchecked.
        boolean secure2 = lockWay == 1;
        boolean alert = lockWay == 2;
        binding.twoStepCheck.setChecked(secure2);
        binding.alertCheck.setChecked(alert);

        // binding.alertLayout is shown only when both checks in isSeismicAlertAvailable pass.
        int opacity = isSeismicAlertAvailable() ? View.VISIBLE : View.GONE;
        binding.alertLayout.setVisibility(opacity);
    }
    /**
     * Checking twoStepCheck hands off to navigator without saving. Unchecking it saves, which
     * writes 0 unless alertCheck is checked.
     */
    private void onSecondaryModeChanged() {
        // Example: the stored value is 2 and the user checks twoStepCheck. alertCheck is unchecked
        // and its handler runs onPrimaryModeChanged, which finds alertCheck clear, so saveMode
        // writes 0. Then navigator opens user settings.
        if (binding.twoStepCheck.isChecked())
        {
            if (binding.alertCheck.isChecked())
                binding.alertCheck.setChecked(false);
            navigator.onUserSettingsOpen();
        } else {
            saveMode();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.eew_mode, container, false);
        return view;
    }
    @Override
    public void onPause()
    {
        Logger.info(TAG, "onPause");
        super.onPause();
    }
    @Override
    public void onResume()
    {
        Logger.info(TAG, "onResume");
        super.onResume();
        // Listeners are attached by now, so if the stored value differs from the boxes, setChecked
        // fires onCheckedChanged and the handlers save again. CompoundButton skips its listener
        // when the state does not change.
        updateCheckStates();
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final int viewId = buttonView.getId();
        switch (viewId) {
            case R.id.twoStepCheck:
                onSecondaryModeChanged();
                break;
            case R.id.alertCheck:
                onPrimaryModeChanged();
                break;
        }
    }
    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        switch (viewId) {
            case R.id.buttonClose:
                setLockState(false);
                break;
        }
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Logger.info(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // getView is non-null here because onCreateView has returned, and the binding must exist
        // before initializeView touches it.
        binding = EewModeBinding.bind(getView());
        initializeView();
    }

}
