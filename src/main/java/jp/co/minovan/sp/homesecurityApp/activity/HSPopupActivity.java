/*
 * Shows a confirmation dialog for an incoming push payload, also over the lock screen, and can
 * open the main screen with the payloads received. onCreate and onNewIntent both validate the
 * intent's ResultRecord, look up the matching house record into profile and build a message from
 * the record's kind number. The first payload creates the dialog; later payloads are appended to
 * payloads and only replace the dialog text. The dialog result comes back through onDialogResult
 * under request ID 1010 and either opens HSMainActivity with every collected payload or just
 * closes the popup.
 */
package jp.co.minovan.sp.homesecurityApp.activity;

import app.model.PreferenceStore;
import app.model.ResultRecord;
import app.model.SecurityState2;

import app.util.AppUtils;
import app.util.Logger;
import app.util.PushMessageHelper;

import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;

import app.core.ResultCallback;
import app.database.HouseInfoRepository;
import app.dialog.ConfirmDialogFragment;

import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.R;

public class HSPopupActivity
        extends BaseActivity
        implements ResultCallback {
    private static final String TAG = "HSPopupActivity";

    // モデル
    SecurityState2 profile;

    // ダイアログ
    private ConfirmDialogFragment dialog = null;
    /**
     * Holds all payloads received since onCreate, in arrival order; the whole list is handed to
     * HSMainActivity.
     */
    private ArrayList payloads;
    private boolean isKeyguardLocked = false;

    @Override
    public void onDialogResult(int requestId, int resultCode) {
        // The popup finishes for any result; only request 1010 with result code 1 opens the main
        // screen first.
        if (requestId == 1010 && resultCode == 1) {
            openMainScreen();
        }
        finish();
    }


    /**
     * Left empty, so notifications routed through BaseActivity's handler, including 6001 and 6002,
     * do nothing on this screen.
     */
    @Override
    protected void handleMessage(Message msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // These flags turn the screen on and show the popup over the lock screen, so it is visible
        // on a locked device.
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);

        // The lock state is read only once, here, and picks the lockscreen layout; later intents
        // do not read it again.
        isKeyguardLocked = keyguardManager.inKeyguardRestrictedInputMode();

        int layout = R.layout.activity_popup;
        if (isKeyguardLocked) {
            layout = R.layout.activity_popup_lockscreen;
        }

        DataBindingUtil.setContentView(this, layout);

        Intent intent = getIntent();

        // A missing, wrongly typed or push-invalid payload finishes the activity before any dialog
        // is created.
        if (!hasPopupPayload(intent)) {
            Logger.info(TAG, "invalid intent");
            finish();
            return;
        }

        ResultRecord dto = (ResultRecord) intent.getSerializableExtra(" intent_key_popup_payload");

        payloads = new ArrayList();
        payloads.add(dto);

        // 最新のモデル情報の取得
        HouseInfoRepository repository = new HouseInfoRepository(HSApplication.getAppContext());

        String uCode = dto.getUCode();
        // A null or empty UCode falls back to the house record for the stored main T code;
        // otherwise the record is looked up by smartphone UUID.
        if (uCode == null || uCode.isEmpty()) {
            profile = repository.getHouseInfoByTCode(PreferenceStore.getTCodeMainProperty());
        } else {
            profile = repository.getHouseInfoBySmartphoneUuid(dto.getUCode());
        }
        // An empty SecurityState2 replaces a missing record, so later reads of profile always have
        // an object.
        if (profile == null) {
            profile = new SecurityState2();
        }

        String message = buildMessage(dto);
        showPopupDialog2(message);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Logger.info(TAG, "onNewIntent");
        super.onNewIntent(intent);

        // setIntent makes getIntent return the newest intent; profile is looked up again for each
        // payload, so it reflects the latest valid one.
        setIntent(intent);

        if (!hasPopupPayload(intent)) {
            Logger.info(TAG, "invalid intent");
            finish();
            return;
        }

        ResultRecord dto = (ResultRecord) intent.getSerializableExtra(" intent_key_popup_payload");
        payloads.add(dto);

        // 最新のモデル情報の取得
        HouseInfoRepository repository = new HouseInfoRepository(HSApplication.getAppContext());

        String uCode = dto.getUCode();
        if (uCode == null || uCode.isEmpty()) {
            profile = repository.getHouseInfoByTCode(PreferenceStore.getTCodeMainProperty());
        } else {
            profile = repository.getHouseInfoBySmartphoneUuid(dto.getUCode());
        }
        if (profile == null) {
            profile = new SecurityState2();
        }

        String message = buildMessage(dto);
        // Only the message text changes; the existing dialog keeps request 1010 and its buttons.
        updateDialogMessage(message);
    }

    private String buildMessage(ResultRecord dto) {

        // The kind text must be a decimal integer; anything else throws NumberFormatException out
        // of onCreate or onNewIntent.
        int systemKbn = Integer.parseInt(dto.getSystemKbnText());

        int mainres;

        // 区分ごとにメッセージを切り替える
        switch (systemKbn) {
            // Kind 1 returns the record's T code as the message itself. Kind 3 formats the device
            // message with profile's display text, or with an empty string when the token is null
            // or empty. Kinds 6 to 12 share one string, and unknown kinds use the sensor message.
            case 1:
                return dto.getTCode();
            case 2:
                mainres = R.string.popup_sensor_detected;
                break;
            case 3:
                String imeiMin = "";
                if(profile != null) {
                    if (profile.getToken() != null && !profile.getToken().isEmpty()) {
                        imeiMin = profile.getDisplayText();
                    }
                }
                return getString(R.string.popup_device_message, imeiMin);
            case 4:
                mainres = R.string.popup_battery_low;
                break;
            case 5:
                mainres = R.string.popup_alarm;
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                mainres = R.string.msg_robot_link_news;
                break;
            case 13:
                mainres = R.string.popup_power_off;
                break;
            default:
                mainres = R.string.popup_sensor_detected;
                break;
        }

        return getString(mainres);
    }

    private boolean hasPopupPayload(Intent i) {
        if (!i.hasExtra(" intent_key_popup_payload")) {
            return false;
        }
        // payloadがResultRecordでない場合
        if (!(i.getSerializableExtra(" intent_key_popup_payload") instanceof ResultRecord)) {
            return false;
        }
        // After the type check, the final decision comes from PushMessageHelper.isValidPush.
        return PushMessageHelper.isValidPush((ResultRecord) i.getSerializableExtra(" intent_key_popup_payload"));
    }

    private void openMainScreen() {
        Intent nextIntent = null;
        nextIntent = new Intent(this, HSMainActivity.class);
        Bundle data = new Bundle();
        data.putSerializable(" INTENT_KEY_PAYLOAD_TYPE", payloads);
        data.putInt("from", 1);
        nextIntent.putExtras(data);
        // NEW_TASK allows starting HSMainActivity from here; CLEAR_TOP clears any activities above
        // an existing instance of it.
        nextIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // 選択中の番号を更新する
        if (profile != null) {
            final String token = profile.getToken();
            // The profile token is saved as the selected T code only when it is non-empty, so an
            // empty fallback profile leaves the selection unchanged.
            if (token != null && !token.isEmpty()) {
                PreferenceStore.setSelectedTCode(token);
            }
        }
        startActivity(nextIntent);
    }

    private void showPopupDialog2(String message) {
        Logger.info(TAG, "showPopupDialog() message=" + message);

        // Request id 1010 comes back through onDialogResult.
        dialog = ConfirmDialogFragment.newInstance(
                1010,
                getString(R.string.title_home_security),
                message,
                getString(R.string.button_check_now),
                getString(R.string.button_close)
        );

        dialog.show(getSupportFragmentManager(), AppUtils.getClassName(ConfirmDialogFragment.class));
    }

    private void updateDialogMessage(String message) {
        Logger.info(TAG, "updateDialogMessage() message=" + message);
        dialog.setMessage(message);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and does nothing, so the back key cannot close the popup.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // バックキーを無効にする
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
