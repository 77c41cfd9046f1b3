/*
 * Shows a twelve-key passcode pad and returns RESULT_OK to its caller when the entered code
 * matches the stored one. Key taps move the PassCodeState cursor through four display fields;
 * after the fourth the cursor wraps back to FIRST and the joined code is hashed with Sha256Util
 * and compared with the decrypted stored hash. On a mismatch the keys are disabled, and 100 ms
 * later the error text appears, the fields are cleared and the keys come back.
 */
package jp.co.minovan.sp.homesecurityApp.activity;

import app.api.ApiRequestDispatcher;
import app.crypto.AesCipher;
import app.databinding.DetailBinding;
import app.model.PreferenceStore;
import app.util.ErrorDialogs;
import app.util.Logger;
import app.util.Sha256Util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import java.io.UnsupportedEncodingException;

import jp.co.minovan.sp.homesecurityApp.R;

public class HSAppLockActivity extends BaseActivity implements View.OnClickListener  {

    private static final String TAG = HSAppLockActivity.class.getSimpleName();
    private DetailBinding viewBinding;
    private ApiRequestDispatcher notificationHandler;
    /**
     * Names the field the next key fills: FIRST writes thirteenthLabel, SECOND fifteenthLabel,
     * THIRD sixteenthLabel and FOURTH fourteenthLabel, so the field order on screen comes from
     * this mapping and not from the label names.
     */
    private PassCodeState passCodeState = PassCodeState.INPUT_PASS_CODE_DIGIT_FIRST;

    private void clearPassCodeFields() {
        // Only empties the fields; passCodeState is left unchanged, and after a full four-key
        // entry it is already back at FIRST.
        viewBinding.thirteenthLabel.setText("");
        viewBinding.fifteenthLabel.setText("");
        viewBinding.sixteenthLabel.setText("");
        viewBinding.fourteenthLabel.setText("");

    }

    private void verifyPassCode() {
        // Reached only after the hash matched; the check requires the four fields to hold four
        // characters in total, e.g. four one-character keys.
        if (TextUtils.isEmpty(getCurrentPassCode()) || getCurrentPassCode().length() != 4) {
            showErrorMessage(getString(R.string.minovan_app_lock_pass_code_error));
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    private String getCurrentPassCode() {
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(viewBinding.thirteenthLabel.getText().toString());
        sBuilder.append(viewBinding.fifteenthLabel.getText().toString());
        sBuilder.append(viewBinding.sixteenthLabel.getText().toString());
        sBuilder.append(viewBinding.fourteenthLabel.getText().toString());
        // 入力値そのものはログに残さない
        Logger.info(TAG, "getCurrentInputPassCode:" + sBuilder.length());
        return sBuilder.toString();
    }

    private void startPassCodeInput() {
        setClickListeners();
    }

    private void deleteLastDigit() {
        boolean confirmEnabled = true;
        TextView textPassCodeArea = null;
        // Steps the cursor back one field and clears it: from SECOND it clears thirteenthLabel and
        // returns to FIRST, from THIRD fifteenthLabel and SECOND, from FOURTH sixteenthLabel and
        // THIRD; at FIRST it clears thirteenthLabel again. The twelfth key is disabled only when
        // the cursor lands on FIRST.
        switch (passCodeState) {
            case INPUT_PASS_CODE_DIGIT_FIRST:
            case INPUT_PASS_CODE_DIGIT_SECOND:
                textPassCodeArea = viewBinding.thirteenthLabel;
                passCodeState = PassCodeState.INPUT_PASS_CODE_DIGIT_FIRST;
                confirmEnabled = false;
                break;
            case INPUT_PASS_CODE_DIGIT_THIRD:
                textPassCodeArea = viewBinding.fifteenthLabel;
                passCodeState = PassCodeState.INPUT_PASS_CODE_DIGIT_SECOND;
                break;
            case INPUT_PASS_CODE_DIGIT_FOURTH:
                textPassCodeArea = viewBinding.sixteenthLabel;
                passCodeState = PassCodeState.INPUT_PASS_CODE_DIGIT_THIRD;
                break;
        }
        if (textPassCodeArea == null) {
            Logger.info(TAG, "textPassCodeArea is null");
            return;
        }
        textPassCodeArea.setText("");
        setConfirmEnabled(confirmEnabled);
    }

    private void inputDigit(TextView numberTextView) {
        TextView textPassCodeArea = null;
        String currentDigit = numberTextView.getText().toString();
        boolean confirmEnabled = true;
        // Writes the tapped key's text into the field at the cursor and advances it; the fourth
        // key wraps the cursor to FIRST, which is the cue below to check the full code. E.g. if
        // the keys show 1, 2, 3 and 4, the fourth tap makes getCurrentPassCode return 1234 for
        // hashing.
        switch (passCodeState) {
            case INPUT_PASS_CODE_DIGIT_FIRST:
                textPassCodeArea = viewBinding.thirteenthLabel;
                passCodeState = PassCodeState.INPUT_PASS_CODE_DIGIT_SECOND;
                break;
            case INPUT_PASS_CODE_DIGIT_SECOND:
                textPassCodeArea = viewBinding.fifteenthLabel;
                passCodeState = PassCodeState.INPUT_PASS_CODE_DIGIT_THIRD;
                break;
            case INPUT_PASS_CODE_DIGIT_THIRD:
                textPassCodeArea = viewBinding.sixteenthLabel;
                passCodeState = PassCodeState.INPUT_PASS_CODE_DIGIT_FOURTH;
                break;
            case INPUT_PASS_CODE_DIGIT_FOURTH:
                textPassCodeArea = viewBinding.fourteenthLabel;
                passCodeState = PassCodeState.INPUT_PASS_CODE_DIGIT_FIRST;
                confirmEnabled = false;
                break;
        }
        if (textPassCodeArea == null) {
            Logger.info(TAG, "textPassCodeArea is null");
            return;
        }
        textPassCodeArea.setText(currentDigit);
        setConfirmEnabled(confirmEnabled);
        if (passCodeState.equals(PassCodeState.INPUT_PASS_CODE_DIGIT_FIRST)) {
            if (matchesSavedPassCode(getCurrentPassCode())) {
                verifyPassCode();
                return;
            } else {
                // On a mismatch ErrorDialogs.showSyncError runs as well as the inline message;
                // showErrorMessage then clears the fields, and the cursor is already at FIRST for
                // the next try.
                ErrorDialogs.showSyncError(this);
                showErrorMessage(getString(R.string.minovan_app_lock_pass_code_error));
            }
        }
    }

    private void setClickListeners() {
        // Registers this activity for all twelve keys; onClick sends eleven of them to inputDigit
        // and twelfthLabel to deleteLastDigit.
        viewBinding.firstLabel.setOnClickListener(this);
        viewBinding.secondLabel.setOnClickListener(this);
        viewBinding.thirdLabel.setOnClickListener(this);
        viewBinding.fourthLabel.setOnClickListener(this);
        viewBinding.fifthLabel.setOnClickListener(this);
        viewBinding.sixthLabel.setOnClickListener(this);
        viewBinding.seventhLabel.setOnClickListener(this);
        viewBinding.eighthLabel.setOnClickListener(this);
        viewBinding.ninthLabel.setOnClickListener(this);
        viewBinding.tenthLabel.setOnClickListener(this);
        viewBinding.eleventhLabel.setOnClickListener(this);
        viewBinding.twelfthLabel.setOnClickListener(this);
    }

    /**
     * twelfthLabel is the key onClick routes to deleteLastDigit, so this turns deletion on once a
     * field is filled and off when the cursor is back at FIRST.
     */
    private void setConfirmEnabled(boolean enabled) {
        viewBinding.twelfthLabel.setEnabled(enabled);
    }

    private void showErrorMessage(final String message) {
        // The keys listed here are disabled at once so no input arrives while the code is being
        // reset.
        viewBinding.firstLabel.setEnabled(false);
        viewBinding.secondLabel.setEnabled(false);
        viewBinding.thirdLabel.setEnabled(false);
        viewBinding.fourthLabel.setEnabled(false);
        viewBinding.fifthLabel.setEnabled(false);
        viewBinding.sixthLabel.setEnabled(false);
        viewBinding.seventhLabel.setEnabled(false);
        viewBinding.eighthLabel.setEnabled(false);
        viewBinding.ninthLabel.setEnabled(false);
        viewBinding.tenthLabel.setEnabled(false);
        viewBinding.twelfthLabel.setEnabled(false);
        // Posted to the main looper, so after 100 ms the UI thread shows the message, clears the
        // fields and re-enables the ten keys below, keeping twelfthLabel off because the fields
        // are now empty.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                viewBinding.seventeenthLabel.setText(message);
                clearPassCodeFields();
                viewBinding.firstLabel.setEnabled(true);
                viewBinding.secondLabel.setEnabled(true);
                viewBinding.thirdLabel.setEnabled(true);
                viewBinding.fourthLabel.setEnabled(true);
                viewBinding.fifthLabel.setEnabled(true);
                viewBinding.sixthLabel.setEnabled(true);
                viewBinding.seventhLabel.setEnabled(true);
                viewBinding.eighthLabel.setEnabled(true);
                viewBinding.ninthLabel.setEnabled(true);
                viewBinding.tenthLabel.setEnabled(true);
                viewBinding.twelfthLabel.setEnabled(false);
            }
        }, 100);
    }

    private boolean matchesSavedPassCode(String passCode) {
        String passCodeHash;
        try {
            // Hashes the UTF-8 bytes and compares them with the stored value after
            // AesCipher.decrypt, so the stored data holds only a hash, never the passcode; an
            // encoding failure counts as a mismatch.
            passCodeHash = Sha256Util.sha256Base64(passCode.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Logger.printError(e);
            return false;
        }
        return passCodeHash.equals(AesCipher.decrypt(PreferenceStore.getSettingsPassCodeHash()));
    }

    @Override
    protected void handleMessage(Message message) {
        super.handleMessage(message);
        Logger.info(TAG, "onProcessMessage：" + message.what);
        Object[] msgObjects = (Object[]) message.obj;
        // Only message 11001 is handled; the first element of obj is the push type passed to the
        // current-state API request.
        if (message.what == 11001) {
            int pushType = (int) msgObjects[0];
            Logger.info(TAG, "NOTIFY_CODE_RECIEVED_UPDATE_STATE_NOTIFICATION_ON_FG pushType：" + pushType);
            notificationHandler.sendGetCurrentStateApiRequest(pushType);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.first_label:
            case R.id.second_label:
            case R.id.third_label:
            case R.id.fourth_label:
            case R.id.fifth_label:
            case R.id.sixth_label:
            case R.id.seventh_label:
            case R.id.eighth_label:
            case R.id.ninth_label:
            case R.id.tenth_label:
            case R.id.eleventh_label:
                inputDigit((TextView) view);
                return;
            case R.id.twelfth_label:
                deleteLastDigit();
                return;
            default:
                return;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        Logger.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        viewBinding = (DetailBinding) DataBindingUtil.setContentView(this, R.layout.activity_app_lock);
        notificationHandler = new ApiRequestDispatcher(getApplicationContext());
        // Listeners are attached only after the binding is set, because setClickListeners reads
        // its views.
        startPassCodeInput();
    }

    /**
     * One cursor position per passcode field, in entry order.
     */
    private enum PassCodeState {
        INPUT_PASS_CODE_DIGIT_FIRST,
        INPUT_PASS_CODE_DIGIT_SECOND,
        INPUT_PASS_CODE_DIGIT_THIRD,
        INPUT_PASS_CODE_DIGIT_FOURTH
    }
}
