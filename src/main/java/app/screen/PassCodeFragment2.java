/*
 * Collects a four-digit passcode twice from an on-screen keypad. When both entries match, it
 * stores the passcode as an encrypted SHA-256 hash and closes the screen. onClick routes key taps
 * to inputDigit and deleteDigit, which move digitState through four display slots. After the
 * fourth digit, inputDigit either saves the first entry and switches to re-entry, or compares the
 * re-entry with the saved one. Each mode change locks the keypad, then 100 ms later on the main
 * looper shows the prompt, clears the slots and unlocks it, all through binding, which
 * onActivityCreated must set first.
 */
package app.screen;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.io.UnsupportedEncodingException;

import app.crypto.AesCipher;
import app.databinding.ScreenBinding;
import app.model.PreferenceStore;
import app.util.ErrorDialogs;
import app.util.Logger;
import app.util.Sha256Util;
import jp.co.minovan.sp.homesecurityApp.R;

public class PassCodeFragment2 extends SettingsBaseFragment implements View.OnClickListener {

    private ScreenBinding binding = null;

    private static final String logTag = "w";

    /**
     * Which pass is in progress: the first entry, or the re-entry that is checked against
     * passCode.
     */
    private enum InputMode {
        MODE_INIT_INPUT, MODE_RE_INPUT
    }

    private InputMode inputMode = InputMode.MODE_INIT_INPUT;

    /**
     * The four display slots, filled in the order thirteenthText, fifteenthText, sixteenthText,
     * fourteenthText.
     */
    private enum DigitSlot {
        INPUT_PASS_CODE_DIGIT_FIRST, INPUT_PASS_CODE_DIGIT_SECOND, INPUT_PASS_CODE_DIGIT_THIRD, INPUT_PASS_CODE_DIGIT_FOURTH
    }

    /**
     * Names the slot the next digit goes into, not the last one filled; it wraps back to FIRST
     * once the fourth digit is written.
     */
    private DigitSlot digitState = DigitSlot.INPUT_PASS_CODE_DIGIT_FIRST;

    /**
     * The first complete entry, saved when the fourth digit of the first pass lands; showInitMode
     * resets it to "".
     */
    private String passCode;

    private void setMode(InputMode mode) {
        switch (mode) {
            case MODE_INIT_INPUT: {
                showInitMode();
                break;
            }
            case MODE_RE_INPUT: {
                showReinputMode();
                break;
            }
        }
    }

    /**
     * Clearing passCode here means a failed or restarted attempt never compares a new re-entry
     * against an old first entry.
     */
    private void showInitMode() {
        inputMode = InputMode.MODE_INIT_INPUT;
        passCode = "";
        showMessageTemporarily(getString(R.string.settings_lock_input_pass_code));
    }

    /**
     * passCode is kept so the re-entry can be compared with it.
     */
    private void showReinputMode() {
        inputMode = InputMode.MODE_RE_INPUT;
        showMessageTemporarily(getString(R.string.settings_lock_reinput_pass_code));
    }

    /**
     * Reads the full screen height in pixels, from WindowMetrics bounds on API 30 and above and
     * from Display.getRealSize below that, since WindowMetrics is only available from API 30. For
     * a height of 1280 or less, such as 1280, firstLayout's gravity is replaced with NO_GRAVITY;
     * at 1920 it keeps the gravity from its layout file. Nothing happens when the fragment has no
     * activity.
     */
    private void adjustLayoutForScreen() {
        FragmentActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        int screenHeight;
        if (Build.VERSION.SDK_INT >= 30) {
            WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            // 画面の実サイズを取得
            Rect rect = windowMetrics.getBounds();
            screenHeight = rect.height();
        } else {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Display disp = windowManager.getDefaultDisplay();
            Point dispPoint = new Point();
            // 画面の実サイズを取得
            disp.getRealSize(dispPoint);
            screenHeight = dispPoint.y;
        }
        Logger.info(logTag, "screenHeight:" + screenHeight);
        if (screenHeight <= 1280) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.firstLayout.getLayoutParams();
            layoutParams.gravity = Gravity.NO_GRAVITY;
            binding.firstLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Empties all four slots; showMessageTemporarily calls this on every mode change.
     */
    private void clearDigits() {
        binding.thirteenthText.setText("");
        binding.fifteenthText.setText("");
        binding.sixteenthText.setText("");
        binding.fourteenthText.setText("");
    }

    /**
     * Proceeds only for a non-empty, four-character passCode; otherwise the flow restarts at first
     * entry. The lock way is written as 1 first. The passcode's UTF-8 bytes are then hashed with
     * SHA-256, Base64-encoded, encrypted with AesCipher and stored. If UTF-8 is reported
     * unsupported, the exception is logged and the method returns without storing the hash or
     * closing the screen.
     */
    private void submitPassCode() {
        if (!TextUtils.isEmpty(passCode) && passCode.length() == 4) {
            PreferenceStore.setSettingsLockWay(1);
            String hashedPassCode;
            try {
                hashedPassCode = Sha256Util.sha256Base64(passCode.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                Logger.printError(e);
                return;
            }
            PreferenceStore.setSettingsPassCodeHash(AesCipher.encrypt(hashedPassCode));
            // Passcode設定完了
            Handler handler = new Handler(Looper.getMainLooper());
            // listener.onCloseNestFragment runs on the main looper 100 ms later, after this click has been
            // handled.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onCloseNestFragment(false);
                }
            }, 100L);
        } else {
            setMode(InputMode.MODE_INIT_INPUT);
        }
    }

    /**
     * Concatenates the slots in their fill order, so taps 1, 2, 3, 4 give "1234". An empty slot
     * adds nothing, so the result can be shorter than four characters.
     */
    private String getEnteredPassCode() {
        StringBuilder passCodeBuffer = new StringBuilder();
        passCodeBuffer.append(binding.thirteenthText.getText().toString());
        passCodeBuffer.append(binding.fifteenthText.getText().toString());
        passCodeBuffer.append(binding.sixteenthText.getText().toString());
        passCodeBuffer.append(binding.fourteenthText.getText().toString());
        Logger.info(logTag, "getCurrentInputPassCode");
        return passCodeBuffer.toString();
    }

    /**
     * Listeners are bound first, then setMode shows the prompt for the current inputMode, then the
     * layout is adjusted for the screen height.
     */
    private void setupScreen() {
        bindClickListeners();
        setMode(inputMode);
        adjustLayoutForScreen();
    }

    /**
     * Clears the slot before the one digitState names, which is the last digit entered, and steps
     * digitState back one. From FIRST or SECOND it clears thirteenthText and returns to FIRST with
     * twelfthText disabled, since no digit is left. From THIRD it clears fifteenthText, and from
     * FOURTH it clears sixteenthText. fourteenthText is never cleared here, because filling it
     * wraps digitState to FIRST and ends the entry.
     */
    private void deleteDigit() {
        TextView textPassCodeArea = null;
        boolean isConfirmEnable = true;
        switch (digitState) {
            case INPUT_PASS_CODE_DIGIT_FIRST:
            case INPUT_PASS_CODE_DIGIT_SECOND: {
                textPassCodeArea = binding.thirteenthText;
                digitState = DigitSlot.INPUT_PASS_CODE_DIGIT_FIRST;
                isConfirmEnable = false;
                break;
            }
            case INPUT_PASS_CODE_DIGIT_THIRD: {
                textPassCodeArea = binding.fifteenthText;
                digitState = DigitSlot.INPUT_PASS_CODE_DIGIT_SECOND;
                break;
            }
            case INPUT_PASS_CODE_DIGIT_FOURTH: {
                textPassCodeArea = binding.sixteenthText;
                digitState = DigitSlot.INPUT_PASS_CODE_DIGIT_THIRD;
                break;
            }
        }
        if (textPassCodeArea == null) {
            Logger.info(logTag, "textPassCodeArea is null");
            return;
        }
        textPassCodeArea.setText("");
        setConfirmEnabled(isConfirmEnable);
    }

    /**
     * Writes the tapped key's label into the slot digitState names and advances the state. Trace:
     * from FIRST, taps 1, 2, 3 fill thirteenthText, fifteenthText and sixteenthText and leave
     * digitState at FOURTH with twelfthText enabled. Tap 4 fills fourteenthText, wraps to FIRST
     * and disables twelfthText.
     */
    private void inputDigit(TextView inputNumButton) {
        String inputNumber = inputNumButton.getText().toString();
        TextView textPassCodeArea = null;
        boolean isConfirmEnable = true;
        switch (digitState) {
            case INPUT_PASS_CODE_DIGIT_FIRST: {
                textPassCodeArea = binding.thirteenthText;
                digitState = DigitSlot.INPUT_PASS_CODE_DIGIT_SECOND;
                break;
            }
            case INPUT_PASS_CODE_DIGIT_SECOND: {
                textPassCodeArea = binding.fifteenthText;
                digitState = DigitSlot.INPUT_PASS_CODE_DIGIT_THIRD;
                break;
            }
            case INPUT_PASS_CODE_DIGIT_THIRD: {
                textPassCodeArea = binding.sixteenthText;
                digitState = DigitSlot.INPUT_PASS_CODE_DIGIT_FOURTH;
                break;
            }
            case INPUT_PASS_CODE_DIGIT_FOURTH: {
                textPassCodeArea = binding.fourteenthText;
                digitState = DigitSlot.INPUT_PASS_CODE_DIGIT_FIRST;
                isConfirmEnable = false;
                break;
            }
        }
        if (textPassCodeArea == null) {
            Logger.info(logTag, "textPassCodeArea is null");
            return;
        }
        textPassCodeArea.setText(inputNumber);
        setConfirmEnabled(isConfirmEnable);
        // Being back at FIRST here means four digits were just entered. On the first pass, "1234"
        // becomes passCode and re-entry starts. On re-entry, "1234" submits, while "1235" shows an
        // error dialog and restarts with passCode cleared.
        if (digitState.equals(DigitSlot.INPUT_PASS_CODE_DIGIT_FIRST)) {
            if (inputMode.equals(InputMode.MODE_INIT_INPUT)) {
                passCode = getEnteredPassCode();
                setMode(InputMode.MODE_RE_INPUT);
            } else {
                if (passCode.equals(getEnteredPassCode())) {
                    submitPassCode();
                } else {
                    ErrorDialogs.showOfflineError(getActivity());
                    setMode(InputMode.MODE_INIT_INPUT);
                }
            }
        }
    }

    /**
     * inputDigit and deleteDigit pass false whenever the slots are empty or about to be cleared,
     * and true while a partial entry is shown.
     */
    private void setConfirmEnabled(boolean isConfirmEnable) {
        binding.twelfthText.setEnabled(isConfirmEnable);
    }

    private void bindClickListeners() {
        binding.iconImage.setOnClickListener(this);
        binding.firstText.setOnClickListener(this);
        binding.secondText.setOnClickListener(this);
        binding.thirdText.setOnClickListener(this);
        binding.fourthText.setOnClickListener(this);
        binding.fifthText.setOnClickListener(this);
        binding.sixthText.setOnClickListener(this);
        binding.seventhText.setOnClickListener(this);
        binding.eighthText.setOnClickListener(this);
        binding.ninthText.setOnClickListener(this);
        binding.tenthText.setOnClickListener(this);
        binding.eleventhText.setOnClickListener(this);
        binding.twelfthText.setOnClickListener(this);
    }

    /**
     * Disables the keys at once, so taps in the 100 ms before the slots are cleared are ignored.
     * The runnable posted to the main looper then shows the message in seventeenthText, clears the
     * slots and re-enables the keys. twelfthText stays disabled because no digit is entered yet.
     */
    private void showMessageTemporarily(final String message) {
        binding.firstText.setEnabled(false);
        binding.secondText.setEnabled(false);
        binding.thirdText.setEnabled(false);
        binding.fourthText.setEnabled(false);
        binding.fifthText.setEnabled(false);
        binding.sixthText.setEnabled(false);
        binding.seventhText.setEnabled(false);
        binding.eighthText.setEnabled(false);
        binding.ninthText.setEnabled(false);
        binding.tenthText.setEnabled(false);
        binding.twelfthText.setEnabled(false);

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.seventeenthText.setText(message);
                clearDigits();
                binding.firstText.setEnabled(true);
                binding.secondText.setEnabled(true);
                binding.thirdText.setEnabled(true);
                binding.fourthText.setEnabled(true);
                binding.fifthText.setEnabled(true);
                binding.sixthText.setEnabled(true);
                binding.seventhText.setEnabled(true);
                binding.eighthText.setEnabled(true);
                binding.ninthText.setEnabled(true);
                binding.tenthText.setEnabled(true);
                binding.twelfthText.setEnabled(false);
            }
        }, 100L);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info(logTag, "onCreateView");
        return inflater.inflate(R.layout.fragment_settings_pin2, container, false);
    }

    @Override
    public void onPause() {
        Logger.info(logTag, "onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger.info(logTag, "onResume");
        super.onResume();
    }

    /**
     * Ids first_label through eleventh_label enter the tapped view's text as a digit,
     * twelfth_label removes one, and buttonClose calls setLockState(false).
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonClose: {
                setLockState(false);
                break;
            }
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
            case R.id.eleventh_label: {
                inputDigit((TextView) v);
                break;
            }
            case R.id.twelfth_label: {
                deleteDigit();
                break;
            }
        }
    }

    /**
     * Each new instance starts at first entry, whatever mode a previous instance ended in.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMode = InputMode.MODE_INIT_INPUT;
    }

    /**
     * The header-and-navigation argument defaults to true when absent. When it is false,
     * secondLayout loses its bottom margin and rootLayout is hidden. binding is assigned before
     * setupScreen because every helper reads it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger.info(logTag, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        binding = ScreenBinding.bind(getView());
        Bundle extra = getArguments();
        boolean isShowMenuBar = true;
        if (extra != null) {
            isShowMenuBar = extra.getBoolean("is_show_header_and_bottom_navigation", true);
        }
        if (!isShowMenuBar) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.secondLayout.getLayoutParams();
            layoutParams.bottomMargin = 0;
            binding.secondLayout.setLayoutParams(layoutParams);
            binding.rootLayout.setVisibility(View.GONE);
        }
        setupScreen();
    }
}
