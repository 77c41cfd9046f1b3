/*
 * Gates the app behind a lock: while the lock setting is on, it starts either the in-app passcode
 * screen HSAppLockActivity (request 1002) or KeyguardUtil's unlock intent (request 1001), chosen
 * by PreferenceStore.getSettingsLockWay(), and finishes with RESULT_OK once either succeeds.
 * isLockRequest marks that a lock should be shown and isAppLockStarted stops a second lock screen
 * from being launched while one is up; onCreate and onPause set isLockRequest, each lock result
 * clears both. If the device itself is locked, onResume waits for the USER_PRESENT broadcast
 * before showing the lock, and Back is swallowed.
 */
package jp.co.minovan.sp.homesecurityApp.activity;

import app.api.ApiRequestDispatcher;
import app.databinding.BaseBinding;
import app.core.ResultCallback;
import app.model.KeyguardUtil;
import app.model.PreferenceStore;
import app.util.ErrorDialogs;
import app.util.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import androidx.databinding.DataBindingUtil;

import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.R;

public class HSAppAuthActivity extends BaseActivity implements ResultCallback {
    private static final String TAG = HSAppAuthActivity.class.getSimpleName();
    private BaseBinding viewBinding;
    private ApiRequestDispatcher notificationHandler;
    private boolean isLockRequest;
    private boolean isAppLockStarted;
    /**
     * Registered in onResume only while the keyguard is locked and unregistered in onPause; on
     * USER_PRESENT it calls showLockScreen, which does nothing unless a lock is requested and none
     * is running.
     */
    private BroadcastReceiver unlockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.info(TAG, "onReceive:" + "KeyguardUnlock");
            Logger.info(TAG, "mIsLockRequest=" + isLockRequest + ", mIsAppLockStarted=" + isAppLockStarted);
            showLockScreen();
        }
    };

    private void showLockScreen() {
        if (isLockRequest && !isAppLockStarted) {
            // Lock way 1 is the in-app passcode and 2 the device unlock; any other value shows
            // nothing and leaves the activity waiting.
            switch (PreferenceStore.getSettingsLockWay()) {
                case 1:
                    Logger.info(TAG, "showAppLock");
                    startAppLock();
                    break;
                case 2:
                    Logger.info(TAG, "showDeviceLock");
                    startDeviceLock();
            }
        }
    }

    private void finishWithResult(int resultCode) {
        setResult(resultCode);
        finish();
    }

    private void startAppLock() {
        startActivityForResult(new Intent(this, HSAppLockActivity.class), 1002);
        isAppLockStarted = true;
    }

    private void startDeviceLock() {
        // Without a secure keyguard the activity finishes as canceled; a null unlock intent starts
        // nothing and leaves isAppLockStarted false, so a later showLockScreen can try again.
        if (KeyguardUtil.isKeyguardSecure2()) {
            Intent unlockIntent = KeyguardUtil.createUnlockIntent();
            if (unlockIntent != null) {
                startActivityForResult(unlockIntent, 1001);
                isAppLockStarted = true;
            }
        } else {
            finishWithResult(RESULT_CANCELED);
        }
    }

    @Override
    public void onDialogResult(int requestCode, int resultCode) {
        // For dialog 5001, result 1 drops the pending lock request and sends the task to the back;
        // any other result goes straight to the device unlock, whatever the lock-way setting says.
        switch (requestCode) {
            case 5001:
                if (resultCode == 1){
                    isLockRequest = false;
                    moveTaskToBack(true);
                    return;
                }
                startDeviceLock();
                return;
            default:
                return;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info(TAG, "onActivityResult() requestCode=" + requestCode + ", resultCode=" + resultCode);
        switch (requestCode) {
            // Device unlock result: canceled broadcasts 6003 through
            // HSApplication.notifyListeners, a code handleMessage below answers by re-arming
            // isLockRequest and showing the timeout error; result codes other than OK and canceled
            // only clear the flags.
            case 1001:
                isAppLockStarted = false;
                isLockRequest = false;
                switch (resultCode) {
                    case RESULT_CANCELED:
                        HSApplication.notifyListeners(6003, null);
                        return;
                    case RESULT_OK:
                        finishWithResult(resultCode);
                        return;
                    default:
                        return;
                }
            // App lock result: canceled sends the task to the back instead of finishing, so
            // onPause re-arms the request and the next onResume shows the passcode screen again.
            case 1002:
                isAppLockStarted = false;
                isLockRequest = false;
                switch (resultCode) {
                    case RESULT_CANCELED:
                        moveTaskToBack(true);
                        return;
                    case RESULT_OK:
                        finishWithResult(resultCode);
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        Logger.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        viewBinding = (BaseBinding) DataBindingUtil.setContentView(this, R.layout.activity_app_auth);
        notificationHandler = new ApiRequestDispatcher(getApplicationContext());
        //初期化時、applockまたはdevicelockをかけるようにする
        this.isLockRequest = true;
        this.isAppLockStarted = false;
        // Restores isAppLockStarted after recreation so a lock screen still running isn't launched
        // twice; isLockRequest is set to true regardless.
        if (savedInstanceState != null) {
            this.isAppLockStarted = savedInstanceState.getBoolean("SAVED_IS_APP_LOCK_STARTED", false);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed so the gate can't be left without unlocking.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onPause() {
        super.onPause();
        Logger.info(TAG, "onPause");
        // Any pause re-arms the request, so returning here prompts again unless a lock screen is
        // already running.
        this.isLockRequest = true;

        // unregisterReceiver throws when the receiver was never registered, which is the case
        // whenever onResume took the unlocked path; the exception is ignored.
        try {
            unregisterReceiver(unlockReceiver);
        } catch (Exception e) {
        }

    }

    protected void onResume() {
        Logger.info(TAG, "onResume");
        super.onResume();
        // With locking turned off in settings the gate passes at once with RESULT_OK.
        if (!PreferenceStore.isSettingsLocked()) {
            finishWithResult(RESULT_OK);
            return;
        }
        //端末がロック中の場合は解除を待つ
        if (KeyguardUtil.isKeyguardLocked2()) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.USER_PRESENT");

            registerReceiver(this.unlockReceiver, filter);
        } else {
            Logger.info(TAG, "mIsLockRequest=" + this.isLockRequest + ", mIsAppLockStarted=" + this.isAppLockStarted);
            showLockScreen();

        }
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("SAVED_IS_APP_LOCK_STARTED", this.isAppLockStarted);
    }

    protected void onStop() {
        super.onStop();
        Logger.info(TAG, "onStop");
    }


    @Override
    protected void handleMessage(Message message) {
        Logger.info(TAG, "onProcessMessage：" + message.what);
        super.handleMessage(message);
        // obj is cast for every message before the switch, so each message reaching here must
        // carry an Object[] or null.
        Object[] msgObjects = (Object[]) message.obj;
        switch (message.what) {
            // These codes all just retry showLockScreen, which acts only if a lock is requested
            // and none is running.
            case 1001:
            case 4020:
            case 4030:
            case 4999:
            case 5001:
                showLockScreen();
                return;
            case 6003:
                isLockRequest = true;
                ErrorDialogs.showTimeoutError(this);
                return;
            case 11001:
                // The push type is the first element of obj and must be an Integer for the
                // unboxing cast.
                int pushType = (int) msgObjects[0];
                Logger.info(TAG, "NOTIFY_CODE_RECIEVED_UPDATE_STATE_NOTIFICATION_ON_FG pushType：" + pushType);
                notificationHandler.sendGetCurrentStateApiRequest(pushType);
                return;
            default:
                return;
        }
    }
}
