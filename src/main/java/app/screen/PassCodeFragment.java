/*
 * Registers a four-digit passcode by having the user type it twice on an on-screen keypad. Digit
 * keys fill four labels in turn, tracked by digit. When the fourth digit is in, the code is read
 * back: in initial mode it is saved to enteredPassCode, and in re-input mode it is compared with
 * that saved code. A match stores the lock way and an AES-encrypted Base64 SHA-256 hash in
 * PreferenceStore, then notifies the PassCodeController callback after 100 ms. A mismatch shows an
 * error and restarts from initial entry. Every mode change goes through showMessageAndUnlock,
 * which disables the keys, then after 100 ms shows the prompt, clears the labels and re-enables
 * them.
 */
package app.screen;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;

import app.controller.PassCodeController;
import app.crypto.AesCipher;
import app.databinding.LargeFormBinding;
import app.model.PreferenceStore;
import app.util.ErrorDialogs;
import app.util.Logger;
import app.util.Sha256Util;
import jp.co.minovan.sp.homesecurityApp.R;

public class PassCodeFragment extends CallbackFragment implements View.OnClickListener {
    private static final String TAG = "l0";
    /**
     * Holds the first entry while the user types the confirmation; it is reset to "" each time the
     * screen returns to initial mode.
     */
    private String enteredPassCode;

    private LargeFormBinding binding = null;
    private InputMode inputMode = InputMode.MODE_INIT_INPUT;

    /**
     * Points at the next slot to fill. It wraps back to FIRST after the fourth digit, and that
     * wrap is the signal that a full code has been typed.
     */
    private PassCodeDigit digit = PassCodeDigit.INPUT_PASS_CODE_DIGIT_FIRST;

    private enum PassCodeDigit {
        INPUT_PASS_CODE_DIGIT_FIRST,
        INPUT_PASS_CODE_DIGIT_SECOND,
        INPUT_PASS_CODE_DIGIT_THIRD,
        INPUT_PASS_CODE_DIGIT_FOURTH
    }

    private enum InputMode {
        MODE_INIT_INPUT,
        MODE_RE_INPUT
    }

    /**
     * The controller class is passed to the base, and getCallback's result is cast to it in
     * submitPassCode.
     */
    public PassCodeFragment() {
        super(PassCodeController.class);
    }

    private void setInputMode(InputMode nextMode) {
        switch (nextMode) {
            case MODE_INIT_INPUT:
                resetToInitInput();
                break;
            case MODE_RE_INPUT:
                startReInput();
                break;
            default:
                break;
        }
    }

    /**
     * Clears the saved first entry, so a failed attempt can never be matched against later.
     */
    private void resetToInitInput() {
        inputMode = InputMode.MODE_INIT_INPUT;
        enteredPassCode = "";
        showMessageAndUnlock(getString(R.string.label_enter_new_password_message));
    }

    private void startReInput() {
        inputMode = InputMode.MODE_RE_INPUT;
        showMessageAndUnlock(getString(R.string.label_reply_password_message));
    }

    //暗証番号表示ラベルの初期化
    private void clearPassCodeText(){
        binding.labelOne.setText("");
        binding.labelThree.setText("");
        binding.labelFour.setText("");
        binding.labelTwo.setText("");
    }

    private void submitPassCode() {
        // Reached only after both entries match. Exactly four characters are needed; anything else
        // goes back to initial entry instead of storing.
        if (!TextUtils.isEmpty(enteredPassCode) && (enteredPassCode.length() == 4)) {
            // 暗証番号登録済みにする
            PreferenceStore.setSettingsLockWay(1);
            //ハッシュ化
            String passcodeHash = null;
            try {
                // Hashes the UTF-8 bytes of the digits and encodes the 32-byte SHA-256 digest as
                // Base64 before encrypting it.
                passcodeHash = Sha256Util.sha256Base64(enteredPassCode.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                Logger.printError(e);
                return;
            }

            // 暗号化
            String passcodeEncrypt = AesCipher.encrypt(passcodeHash);

            // データ保存.暗号化した暗証番号を記録する
            PreferenceStore.setSettingsPassCodeHash(passcodeEncrypt);


            // call complete
            Handler refreshhandler = new Handler(Looper.getMainLooper());
            // Notifies on the main thread after 100 ms, and skips the call if getCallback returns
            // null by then.
            refreshhandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (getCallback() != null) {
                        ((PassCodeController) getCallback()).onPassCodeRegistered();
                    }
                }
            }, 100);
        } else {
            setInputMode(InputMode.MODE_INIT_INPUT);
        }
    }

    /**
     * Reads the labels in the order One, Three, Four, Two, which is the order enterDigit fills
     * them, so the result matches the typing order: typing 1, 2, 3, 4 gives "1234".
     */
    private String currentPassCodeText() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(binding.labelOne.getText().toString());
        stringBuilder.append(binding.labelThree.getText().toString());
        stringBuilder.append(binding.labelFour.getText().toString());
        stringBuilder.append(binding.labelTwo.getText().toString());
        Logger.info(TAG, "getCurrentInputPassCode");
        return stringBuilder.toString();
    }

    /**
     * Needs binding, so it runs from onActivityCreated; it applies the current inputMode, which
     * onCreate sets to initial entry.
     */
    private void initPassCodeInput() {

        bindKeyListeners();

        setInputMode(inputMode);
    }

    /**
     * Because digit points at the next empty slot, this clears the label filled before it: at
     * FOURTH it clears labelFour and steps back to THIRD, and at THIRD it clears labelThree. At
     * SECOND or FIRST it clears labelOne and disables delete, since nothing is left to remove.
     */
    private void deleteLastDigit() {
        //変更する描画クラス
        TextView showRightNumber = null;
        boolean setConfirmEnabled = true;

        //仮で今クリックしてる場所を代入
        switch (digit) {
            case INPUT_PASS_CODE_DIGIT_FIRST:
            case INPUT_PASS_CODE_DIGIT_SECOND:

                showRightNumber = binding.labelOne;
                digit = PassCodeDigit.INPUT_PASS_CODE_DIGIT_FIRST;
                setConfirmEnabled = false;
                break;
            case INPUT_PASS_CODE_DIGIT_THIRD:

                showRightNumber = binding.labelThree;
                digit = PassCodeDigit.INPUT_PASS_CODE_DIGIT_SECOND;
                break;
            case INPUT_PASS_CODE_DIGIT_FOURTH:

                showRightNumber = binding.labelFour;
                digit = PassCodeDigit.INPUT_PASS_CODE_DIGIT_THIRD;
                break;
        }

        if (showRightNumber == null) {
            Logger.info(TAG, "textPassCodeArea is null");
            return;
        }

        showRightNumber.setText("");
        setConfirmEnabled(setConfirmEnabled);

    }

    private void enterDigit(TextView source) {
        // Stores the key's own text, so the character shown on the key is the digit that gets
        // recorded.
        String enteredDatatext = source.getText().toString();
        //変更する描画クラス
        TextView showRightNumber = null;
        boolean setConfirmEnabled = true;

        //仮で今クリックしてる場所を代入
        switch (digit) {
            case INPUT_PASS_CODE_DIGIT_FIRST:

                showRightNumber = binding.labelOne;
                digit = PassCodeDigit.INPUT_PASS_CODE_DIGIT_SECOND;
                break;
            case INPUT_PASS_CODE_DIGIT_SECOND:

                showRightNumber = binding.labelThree;
                digit = PassCodeDigit.INPUT_PASS_CODE_DIGIT_THIRD;
                break;
            case INPUT_PASS_CODE_DIGIT_THIRD:

                showRightNumber = binding.labelFour;
                digit = PassCodeDigit.INPUT_PASS_CODE_DIGIT_FOURTH;
                break;
            case INPUT_PASS_CODE_DIGIT_FOURTH:

             showRightNumber = binding.labelTwo;
                digit = PassCodeDigit.INPUT_PASS_CODE_DIGIT_FIRST;
                // Delete is disabled after the fourth digit because the full code is handled right
                // away below.
                setConfirmEnabled = false;
                break;
        }

        if (showRightNumber == null) {
            Logger.info(TAG, "textPassCodeArea is null");
            return;
        }

        showRightNumber.setText(enteredDatatext);
        setConfirmEnabled(setConfirmEnabled);

        // digit having wrapped back to FIRST means all four labels now hold digits.
        if (digit.equals(PassCodeDigit.INPUT_PASS_CODE_DIGIT_FIRST)) {
            if (inputMode.equals(InputMode.MODE_INIT_INPUT)) {
                // Saves the first entry; the switch to re-input mode then clears the labels, ready
                // for the confirmation.
                enteredPassCode = currentPassCodeText();
                setInputMode(InputMode.MODE_RE_INPUT);
            } else {
                if (enteredPassCode.equals(currentPassCodeText())) {
                    submitPassCode();
                } else {
                    // On a mismatch the first entry is discarded and the user starts over from
                    // initial entry.
                    ErrorDialogs.showOfflineError(getActivity());
                    setInputMode(InputMode.MODE_INIT_INPUT);
                }
            }
        }

    }

    /**
     * suffixText is the delete key, so this enables or disables deleting only.
     */
    private void setConfirmEnabled(final boolean isEnabled) {
        binding.suffixText.setEnabled(isEnabled);
    }

    private void bindKeyListeners() {
        binding.titleText.setOnClickListener(this);
        binding.subtitleText.setOnClickListener(this);
        binding.summaryText.setOnClickListener(this);
        binding.detailText.setOnClickListener(this);
        binding.statusText.setOnClickListener(this);
        binding.captionText.setOnClickListener(this);
        binding.footerText.setOnClickListener(this);
        binding.noteText.setOnClickListener(this);
        binding.hintText.setOnClickListener(this);
        binding.valueText.setOnClickListener(this);
        binding.unitText.setOnClickListener(this);
        binding.suffixText.setOnClickListener(this);
    }


    /**
     * errorMsg is whatever prompt the caller passes, including the normal entry prompts, and it is
     * shown in labelFive.
     */
    private void showMessageAndUnlock(final String errorMsg) {
        // 削除ボタンとキーボードを無効にする
        binding.titleText.setEnabled(false);
        binding.subtitleText.setEnabled(false);
        binding.summaryText.setEnabled(false);
        binding.detailText.setEnabled(false);
        binding.statusText.setEnabled(false);
        binding.captionText.setEnabled(false);
        binding.footerText.setEnabled(false);
        binding.noteText.setEnabled(false);
        binding.hintText.setEnabled(false);
        binding.valueText.setEnabled(false);
        binding.suffixText.setEnabled(false);

        // 100ms後にメッセージ表示、キーボードを有効にする（削除ボタンは無効のまま）
        Handler refreshhandler = new Handler(Looper.getMainLooper());
        // The 100 ms delay leaves the just-typed digits visible briefly before the labels are
        // cleared. When called from enterDigit, digit is already back at FIRST, so the cleared
        // labels line up with the next slot.
        refreshhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.labelFive.setText(errorMsg);

                clearPassCodeText();

                binding.titleText.setEnabled(true);
                binding.subtitleText.setEnabled(true);
                binding.summaryText.setEnabled(true);
                binding.detailText.setEnabled(true);
                binding.statusText.setEnabled(true);
                binding.captionText.setEnabled(true);
                binding.footerText.setEnabled(true);
                binding.noteText.setEnabled(true);
                binding.hintText.setEnabled(true);
                binding.valueText.setEnabled(true);
                // Delete stays off until a digit is typed, since there is nothing to remove yet.
                binding.suffixText.setEnabled(false);
            }
        }, 100);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info(TAG, "onCreateView");
        return inflater.inflate(R.layout.large_form, container, false);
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleText:
            case R.id.detailText:
            case R.id.subtitleText:
            case R.id.summaryText:
            case R.id.statusText:
            case R.id.captionText:
            case R.id.footerText:
            case R.id.noteText:
            case R.id.hintText:
            // unitText is listed with the digit keys, so a tap on it also goes to enterDigit.
            case R.id.unitText:
            // These eleven views are the digit keys. suffixText is the delete key.
            case R.id.valueText:

                enterDigit((TextView) v);

                break;
                // 一文字削除
            case R.id.suffixText:
                deleteLastDigit();
                break;
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger.info(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // Binding is created here, after the view exists, because initPassCodeInput needs it.
        binding = LargeFormBinding.bind(getView());
        initPassCodeInput();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each creation starts at initial entry, even when the fragment is being restored.
        inputMode = InputMode.MODE_INIT_INPUT;
    }
}
