/*
 * Lock-method settings screen with two switches: firstSwitch for device lock and secondSwitch for
 * a pass code. The view is inflated in onCreateView and bound in onActivityCreated, where the
 * listeners are attached before initSwitches sets the starting state. Check changes keep the two
 * switches from both staying on. The save button hands the chosen method to the
 * LockSettingsPresenter that CallbackFragment resolves from the parent fragment or the activity.
 */
package app.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import app.databinding.SwitchSettingsBinding;
import app.model.KeyguardUtil;
import app.model.PreferenceStore;
import app.presenter.LockSettingsPresenter;
import app.util.AppUtils;
import app.util.Logger;
import jp.co.minovan.sp.homesecurityApp.R;

public class LockSettingsFragment
        extends CallbackFragment
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "f0";

    private SwitchSettingsBinding binding;

    public LockSettingsFragment() {
        // Passing LockSettingsPresenter.class makes CallbackFragment.onAttach require the parent
        // fragment or activity to implement it, so the cast in onClickRegistration matches.
        super(LockSettingsPresenter.class);
    }

    private void onClickRegistration() {
        Logger.info(TAG, "onClickRegistration");
        Logger.info(TAG, "onClickRegistration. isPassCodeLock:" + isPassCodeChecked() +
                " isDeviceLock:" + isDeviceLockChecked() +
                " isShowDeviceLockSwitch:" + isDeviceLockAvailable() +
                " isLockWaySetting:" + PreferenceStore.isSettingsLocked());

        LockSettingsPresenter callback = (LockSettingsPresenter) getCallback();
        // getCallback() is null after onDetach, so a late click does nothing, not even the
        // settings-lock reset.
        if (callback != null) {
            //デバイスアンロック状態をクリア
            if (PreferenceStore.isSettingsLocked()) {
                PreferenceStore.resetSettingsLock();
            }
            // Pass code wins over device lock. Device lock is used only while it is still
            // available, so a checked device lock that is no longer available falls through to
            // disableLockSetting.
            if (isPassCodeChecked()) {
                callback.openPassCodeSetting();
            } else if (isDeviceLockChecked() && isDeviceLockAvailable()) {
                callback.openDeviceLockSetting();
            } else {
                callback.disableLockSetting();
            }
        }
    }

    private void initSwitches(){
        // Listeners are already attached when this runs, so each setChecked here goes through
        // onCheckedChanged. With only one switch on, isLockEnabled stays false and nothing is
        // reverted.
        if (isDeviceLockAvailable()) {
            //デバイスロックを選択
            binding.switchLayout.setVisibility(View.VISIBLE);
            setDeviceLockChecked(true);
        } else {
            //デバイスロック使えない
            setDeviceLockChecked(false);
            binding.switchLayout.setVisibility(View.GONE);
            setPassCodeChecked(true);
        }
    }

    private void setDeviceLockChecked(boolean flag){
        binding.firstSwitch.setChecked(flag);
    }

    private boolean isDeviceLockChecked(){
        return binding.firstSwitch.isChecked();
    }

    private void setPassCodeChecked(boolean flag){
        binding.secondSwitch.setChecked(flag);
    }

    private boolean isPassCodeChecked(){
        return binding.secondSwitch.isChecked();
    }

    /*
	 * 両方のSwitchがOnの不正状態か
	 */
    private boolean isLockEnabled() {
        // Both reset methods use this to decide whether to turn a switch back off.
        return isPassCodeChecked() && isDeviceLockChecked();
    }

    // デバイスロックが利用可能か
    private boolean isDeviceLockAvailable() {
        // Both checks must hold. On older platforms isKeyguardSecure2 is not called, because &&
        // short-circuits.
        return AppUtils.isAtLeastLollipop() &&
                KeyguardUtil.isKeyguardSecure2();
    }

    private void resetPassCodeSwitch() {
        // Runs when the pass code switch changes. If device lock is already on, the pass code
        // switch that just changed is turned back off. That setChecked(false) re-enters
        // onCheckedChanged, where isLockEnabled is now false, so it stops after one step.
        if (isLockEnabled()) {
            setPassCodeChecked(false);
        }
    }

    private void resetDeviceLockSwitch() {
        if (isLockEnabled()) {
            setDeviceLockChecked(false);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info(TAG, "onCreateView");
        return inflater.inflate(R.layout.switch_settings, container, false);
    }

    @Override
    public void onResume() {
        Logger.info(TAG, "onResume");
        super.onResume();

        // Availability is checked again on every resume, so the device-lock row is shown or hidden
        // from the current result while both switch states stay as they are.
        if (isDeviceLockAvailable()) {
            binding.switchLayout.setVisibility(View.VISIBLE);
        } else {
            binding.switchLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.second_switch:
                resetPassCodeSwitch();
                break;
            case R.id.first_switch:
                resetDeviceLockSwitch();
                break;
            default:

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_button:
                onClickRegistration();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger.info(TAG, "onCreate");
        super.onActivityCreated(savedInstanceState);

        binding = SwitchSettingsBinding.inflate(getView());
        binding.secondSwitch.setOnCheckedChangeListener(this);
        binding.firstSwitch.setOnCheckedChangeListener(this);
        binding.saveButton.setOnClickListener(this);
        initSwitches();
    }
}
