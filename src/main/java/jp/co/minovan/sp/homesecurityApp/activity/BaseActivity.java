/*
 * Base for the app's fragment activities: it routes application-wide notifications onto the main
 * thread and handles a few shared message and dialog cases. The listener is registered with
 * HSApplication in onCreate and removed in onDestroy, so an activity receives notifications only
 * between those two calls. Each notification goes from onNotify to postNotification, which wraps
 * the ID and parameters in a Message for the main-looper handler, and the handler then calls
 * handleMessage. The handler is paused in onPause and resumed in onResume. Subclasses override
 * handleMessage or postNotification to change this path.
 */
package jp.co.minovan.sp.homesecurityApp.activity;

import app.util.ErrorDialogs;
import app.util.AppUtils;
import app.util.Logger;

import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowInsetsController;

import androidx.fragment.app.FragmentActivity;

import jp.co.minovan.sp.homesecurityApp.HSApplication;

import app.core.ActivityHandler;
import app.core.NotifyListener;
import app.core.ResultCallback;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * アクティビティ基底クラス
 */
public abstract class BaseActivity extends FragmentActivity implements ResultCallback {

    /** ログを出力するためのタグ */
    private static final String TAG = "a";

    /**
     * イベント通知を監視するリスナ
     */
    protected NotifyListener notifyListener = new NotifyListener() {
        @Override
        public void onNotify(int notifyID, Object[] tag) {
            Logger.info(TAG, "onNotify() notifyID：" + notifyID);
            Logger.info(TAG, "getForegroundActivityName():" + HSApplication.getCurrentActivityName());
            Logger.info(TAG, "this:" + BaseActivity.this.getClass().getSimpleName());

            // 通知ID 11001 は自身のアクティビティがフォアグラウンドのときのみ処理する
            if (!BaseActivity.this.getClass().getSimpleName().equals(HSApplication.getCurrentActivityName())
                    && notifyID == 11001) {
                return;
            }

            postNotification(notifyID, tag);
        }
    };

    /**
     * Built on the main looper, so handleMessage runs on the UI thread even when onNotify is
     * called from another thread.
     */
    protected ActivityHandler handler = new ActivityHandler(Looper.getMainLooper()) {
        @Override
        protected void onMessage(Message msg) {
            BaseActivity.this.handleMessage(msg);
        }
    };

    @Override
    public void onDialogResult(int requestId, int resultCode) {
        // Request 5001 with result code 1 closes this activity; any other combination is ignored.
        if (requestId == 5001 && resultCode == 1) {
            finish();
        }
    }

    /**
     * {コールバック} 通知のメッセージを処理.<br>
     * 独自の処理が必要な場合は上書き.
     *
     * @param msg メッセージデータ
     */
    protected void handleMessage(Message msg) {
        Logger.info(TAG, "onProcessMessage：" + msg.what);
        // msg.obj is the parameter array from postNotification; case 6001 expects a String at
        // index 0, so a null array or another type there throws.
        Object[] param = (Object[]) msg.obj;

        switch (msg.what) {
            case 6001:
                String title = (String) param[0];

                showMessage(title);
                break;
            case 6002:
                // 6002 only dismisses the wait dialog; the activity keeps running.
                closeApp();
                break;
            default:
                break;
        }
    }

    /**
     * 待機ダイアログを閉じます.<br>
     */
    private void closeApp() {
        ErrorDialogs.dismissWaitDialog(this);
    }

    private void showMessage(String message) {

        // TextUtils.isEmpty treats null and empty alike, so both fall back to the generic message.
        if(TextUtils.isEmpty(message)) {
            // メッセージが空の場合は汎用メッセージを表示させる。
            ErrorDialogs.showGenericMessage(this);
        }else {
            //　待ち受け用ダイアログの表示
            ErrorDialogs.showWaitDialog(this,message);
        }
    }

    /**
     * {コールバック} 通知を呼び出す.<br>
     * 独自の処理が必要な場合は上書き.
     *
     * @param notifyID 通知ID
     * @param param パラメータ
     */
    protected void postNotification(int notifyID, Object[] param) {
        // obtainMessage puts the notification ID in what and the array in obj, which is how
        // handleMessage gets them back.
        Message msg = handler.obtainMessage(notifyID, param);
        handler.sendMessage(msg);
    }

    /**
     * {コールバック} アクティビティが作成された場合に呼び出されます.<br>
     * 独自の処理が必要な場合は上書き.
     *
     * @param savedInstanceState 保存フラグ
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        // 独自の処理
        // 通知リスナの登録
        HSApplication.addListener(this.notifyListener);

        // API levels  >= 26
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 the status bar takes the status_bar color directly; on older
            // Lollipop-or-later devices the content is laid out full screen behind the status bar
            // instead.
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar, getTheme()));
        } else if (AppUtils.isAtLeastLollipop()) {
            findViewById(android.R.id.content).setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // Limited to API 30 through 34; the mask argument restricts the change to
        // APPEARANCE_LIGHT_STATUS_BARS, so other appearance bits stay as they were.
        if (30 <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < 35) {
            WindowInsetsController windowInsetsController = getWindow().getDecorView().getWindowInsetsController();
            if (windowInsetsController != null) {
                // APPEARANCE_LIGHT_STATUS_BARS を 0 にしてアイコンを明るく設定。位置指定のため8を引数とする必要がある。
                windowInsetsController.setSystemBarsAppearance(
                        0,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            }
        }
    }

    /**
     * {コールバック} アクティビティが終了した場合に呼び出されます.<br>
     * 独自の処理が必要な場合は上書き.
     *
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 独自の処理
        // 通知リスナの解除
        HSApplication.removeListener(this.notifyListener);
    }

    /**
     * {コールバック} 端末のキーイベントが発生した場合に、呼び出されます。<br>
     * 独自の処理が必要な場合は上書き.
     *
     * @param keyCode キーコード
     * @param event キーイベントオブジェクト
     * @return true:リスナはキーイベントを処理した場合</br>
     *         false:リスナはキーイベントを処理しない場合
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and shows the timeout error dialog instead of leaving; all other keys
        // get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ErrorDialogs.showTimeoutError(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * {コールバック} ユーザが一時的な操作の途中（ Activity が終了するわけではない ）でポーズ状態に入った場合に呼び出されます。<br>
     * 独自の処理が必要な場合は上書き.
     *
     */
    @Override
    protected void onPause() {
        Logger.info(TAG, "onPause");
        super.onPause();

        // 独自の処理
        handler.pause();
    }

    /**
     * {コールバック} ユーザがアクティビティを開始した場合に呼び出されます。<br>
     * 独自の処理が必要な場合は上書き.
     *
     */
    @Override
    protected void onResume() {
        Logger.info(TAG, "onResume");
        super.onResume();

        // 独自の処理
        handler.resume();
    }

    /**
     * {コールバック} アクティビティに入る直前に呼び出されます。<br>
     * 独自の処理が必要な場合は上書き.
     */
    @Override
    protected void onStart() {
        Logger.info(TAG, "onStart");
        super.onStart();
    }

    /**
     * {コールバック} アクティビティが停止された場合に呼び出されます。<br>
     * 独自の処理が必要な場合は上書き.
     */
    @Override
    protected void onStop() {
        Logger.info(TAG, "onStop");
        super.onStop();
    }
}
