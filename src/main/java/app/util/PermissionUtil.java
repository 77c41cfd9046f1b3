/*
 * Runs runtime permission requests and interprets their results. requestPermissions2 narrows the
 * request to permissions not yet granted, may show a rationale dialog instead of asking, and
 * otherwise sends the system request and calls HSApplication.recordStartTime. When the result
 * comes back, handlePermissionResult compares the elapsed time since HSApplication.getStartTime to
 * judge whether the system dialog was shown, and shows its own dialog when it was not.
 * requestCallPhonePermission picks the request and dialog codes for CALL_PHONE and delegates to
 * requestPermissions2.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * パーミッションユーティリティ.
 */
public abstract class PermissionUtil {

    private static final String TAG = "t";

    /**
     * パーミッションのリクエストをユーザーへ確認します.
     *
     * @param activity アプリケーションのActivity
     * @param reqPermissions リクエストするパーミッションの配列
     * @param reqeustCode パーミッションリクエスト時にonRequestPermissionsResultで返却する番号
     * @param shouldRationale trueの場合リクエストを拒否を承諾済みの場合はダイアログを再表示.falseの場合はダイアログを再表示せずにリクエスト
     * @param shouldErrorDialogId shouldRationaleがtrueの場合にのみ使う。dialogId
     * @param stringId shouldRationaleがtrueの場合にのみ使う。Dialogに表示する文言のリソースID
     * @return 結果 すべてのパーミッションが許可の場合はtrue それ以外はfalse。ただしfalseの場合でもすべてのパーミッションが未許可とは限らない
     */
    public static boolean requestPermissions2(FragmentActivity activity, String[] reqPermissions,
                                              int reqeustCode, boolean shouldRationale, int shouldErrorDialogId, int stringId) {
        // 確認して権限が未許可のものに絞る
        String[] ungrantedPermissions = filterUngrantedPermissions(
                activity.getApplicationContext(), reqPermissions);
        // すべてのパーミッションが許可済の場合、trueを返す
        if (ungrantedPermissions.length == 0) {
            // Nothing is requested in this case, so no onRequestPermissionsResult callback
            // follows.
            return true;
        }
        // 以前に拒否されたパーミッションがあれば説明ダイアログを表示する
        if (shouldRationale) {
            for (String permission : ungrantedPermissions) {
                // One permission needing a rationale is enough to show the dialog and skip the
                // request entirely; none of the other permissions are asked for either.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    Logger.info(TAG, "show Rationale dialog");
                        ErrorDialogs.showAlertDialog(activity, shouldErrorDialogId, "",
                            HSApplication.getAppContext().getString(stringId));
                    // False here means the request was not sent, so the caller gets no result
                    // callback.
                    return false;
                }
            }
        }
        //パーミッションリクエストを送信
        ActivityCompat.requestPermissions(activity, ungrantedPermissions, reqeustCode);

        Logger.info(TAG, "called requestPermissions() reqeustCode=" + reqeustCode
            + ", reqPermissionNum=" + ungrantedPermissions.length);
        // This call comes after the request because handlePermissionResult measures the response
        // delay from this point.
        HSApplication.recordStartTime();
        // False means the outcome is still pending; it arrives later through the activity's
        // onRequestPermissionsResult.
        return false;
    }

    /**
     * 権限インストールを確認します。
     *
     * @param ctx アプリケーションのコンテキスト
     * @param reqPermissions リクエストするパーミッションの配列
     * @return パーミッションが未許可の配列
     */
    private static String[] filterUngrantedPermissions(Context ctx, String[] reqPermissions) {

        // Android 6.0未満であれば問答無用で許可されている
        if (!AppUtils.isAtLeastMarshmallow()) {
            // Below Marshmallow, permissions are granted at install, so none are reported as
            // missing. This check runs before the null check, so null arguments pass on older
            // versions.
            return new String[0];
        }

        if (ctx == null || reqPermissions == null) {
            throw new RuntimeException("checkPermissions() param error");
        }

        List<String> ungrantedList = new ArrayList<>();
        for (final String reqPerm : reqPermissions) {
            if (ContextCompat.checkSelfPermission(ctx, reqPerm) != PackageManager.PERMISSION_GRANTED) {
                ungrantedList.add(reqPerm);
                Logger.info(TAG, reqPerm + " permission is not granted.");
            }
        }
        // The input order is kept; a permission listed twice appears twice if it is not granted.
        return ungrantedList.toArray(new String[ungrantedList.size()]);
    }

    /**
     * 電話をかけるパーミッションのリクエストをユーザーへ確認します.
     *
     * @param activity アプリケーションのActivity
     * @param callDialogType ダイアログ種別
     * @param shouldRationale trueの場合リクエストを拒否を承諾済みの場合はダイアログを再表示.falseの場合はダイアログを再表示せずにリクエスト
     * @return 結果：権限未許可の場合はfalse。すべての権限が許可済みの場合はtrue
     */
    public static boolean requestCallPhonePermission(FragmentActivity activity,
                                                     int callDialogType, boolean shouldRationale) {
        int dialogId;
        int reqeustCode;
        // Each dialog type maps to its own request code and dialog id: type 1 gives 1000 and 2000,
        // and type 2 gives 1001 and 2001.
        switch (callDialogType) {
            case 1:
                reqeustCode = 1000;
                dialogId = 2000;
                break;
            case 2:
                reqeustCode = 1001;
                dialogId = 2001;
                break;
            default:
                // Any other type returns false without requesting or showing anything.
                return false;
        }

        String[] reqPermissions = { Manifest.permission.CALL_PHONE };
        return requestPermissions2(activity, reqPermissions, reqeustCode, shouldRationale,
            dialogId, R.string.text_rationale_call_phone_permission);
    }

    /**
     * PermissionRequestの履歴を表示させないハンドリングを行う.
     *
     * @param activity 画面のActivity
     * @param requestCode パーミッション許可結果要求コード
     * @param permissions パーミッション名の配列
     * @param grantResults パーミッション結果の配列
     * @return すべてのパーミッションが許可されていればtrue、１つでも未許可であればfalse
     */
    public static boolean handlePermissionResult(FragmentActivity activity, int requestCode,
                                                 String[] permissions, int[] grantResults) {
        // A result that arrives this quickly is taken to mean the system answered without showing
        // its dialog, as it does once the user has chosen not to be asked again.
        final long HANDLE_THRESHOLD_MILLIS = 750L;
        Date now = new Date();
        Date startTime = HSApplication.getStartTime();
        boolean isNotDisplay = false;
        //リクエストしてから設定された時間以内に結果が返った場合はダイアログが表示されなかったとみなす
        if(startTime != null &&
            now.getTime() - startTime.getTime() <= HANDLE_THRESHOLD_MILLIS) {
            isNotDisplay = true;
        }
        Logger.info(TAG, "onRequestPermissionsResultHandle() isNotDisplay=" + isNotDisplay);

        // An empty permissions array, as when the request is interrupted, counts as denied.
        if(permissions.length > 0) {
            for(int res : grantResults) {
                // The first denied result decides the outcome; dialog 1025 appears only when the
                // system dialog was judged not to have been shown.
                if(res != PackageManager.PERMISSION_GRANTED) {
                    //拒否設定をされていた場合
                    if (isNotDisplay){
                        ErrorDialogs.showAlertDialog(activity, 1025, "",
                        activity.getString(R.string.text_rationale_all_permission));
                    }
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }
}
