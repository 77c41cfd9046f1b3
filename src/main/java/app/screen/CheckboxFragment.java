package app.screen;

import app.databinding.CheckboxBinding;
import app.model.KeyguardUtil;
import app.model.PreferenceStore;
import app.util.Logger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import jp.co.minovan.sp.homesecurityApp.R;

// ロック解除用画面
public class CheckboxFragment extends SettingsBaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
    private static final String TAG = "q0";

    private CheckboxBinding binding = null;

    /**
     * Unchecking fires onCheckedChanged with false, which clears the release path before dbStatus
     * is told.
     */
    private void uncheckAndDisable()
    {
        binding.releaseCheckBox.setChecked(false);
        dbStatus.onReleaseCheckRequested();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info(TAG, "onCreateView");
        // レイアウトファイル指定
        View view = inflater.inflate(R.layout.checkbox, container, false);
        return view;
    }


    @Override
    public void onPause() {
        Logger.info(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger.info(TAG, "onResume");
        super.onResume();
        updateCheckState();
    }

    // ロック解除用チェックボックスをONにする
    public void setChecked() {
        // Once listeners are bound, this also fires onCheckedChanged with true.
        binding.releaseCheckBox.setChecked(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.info(TAG, "onCheckedChanged");
        if (isChecked) {
            // The box stays checked only when getActivity().getSupportFragmentManager().getFragments() has more than one entry. A null at
            // any step, or a size of 0 or 1, unchecks it again.
            if (getActivity() == null || getActivity().getSupportFragmentManager() == null || getActivity().getSupportFragmentManager().getFragments().size() <= 1) {
                uncheckAndDisable();
            }
        } else {
            PreferenceStore.clearReleasePath();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        Logger.info(TAG, "onClick");
        switch (v.getId()) {
            // チェック画面のOKボタン
            case R.id.ok_button:
                setLockState(false);
                break;
            default:
                break;
        }
    }

    private void initView() {
        updateCheckState();
        bindListeners();
    }

    /**
     * リスナーの設定
     */
    private void bindListeners() {
        // チェック画面のOKボタン
        binding.okButton.setOnClickListener(this);
        // ロック解除用チェックボックス
        binding.releaseCheckBox.setOnCheckedChangeListener(this);
    }

    /**
     * 解除パスと端末のロック設定によりチェックをON/OFFする
     */
    private void updateCheckState() {
        boolean isChecked = false;
        // The box is checked only when a release path is stored and the keyguard is secure.
        // Without a secure keyguard the path is cleared and the box is disabled; with a secure
        // keyguard the box is enabled again.
        if (KeyguardUtil.isKeyguardSecure2()) {
            binding.releaseCheckBox.setEnabled(true);
        }
        if (PreferenceStore.getReleasePath().isEmpty() || !KeyguardUtil.isKeyguardSecure2()) {
            isChecked = false;
            if (!KeyguardUtil.isKeyguardSecure2()) {
                PreferenceStore.clearReleasePath();
                binding.releaseCheckBox.setEnabled(false);
            }
        } else {
            isChecked = true;
        }
        // In initView this runs before the listeners are bound, so it does not reach
        // onCheckedChanged. Calls from onResume do.
        binding.releaseCheckBox.setChecked(isChecked);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger.info(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);

        binding = CheckboxBinding.bind(getView());

        initView();
    }
}
