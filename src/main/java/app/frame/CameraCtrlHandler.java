/*
 * Parses the reply to a camera control call and reports a result code to the process listener. The
 * owning request passes in the control type and operation. onSuccessInBG reads the
 * newline-separated body, stores or clears route and video start values in PreferenceStore for
 * control types 1 and 2, and leaves its outcome in resultCode and historyData. onSuccessOnPost
 * then sends that code, so it depends on onSuccessInBG having run first. The failure pair only
 * logs in the background step and derives its code from the control type at post time.
 */
package app.frame;

import app.api.ApiResultCallback;
import app.api.ApiTransaction;
import app.api.ProcessListener;
import app.model.PreferenceStore;
import app.util.Logger;

import android.text.TextUtils;

import java.util.Arrays;

/**
 * カメラ制御APIのレスポンス解析処理を行うリスナー
 *
 */
public class CameraCtrlHandler extends ApiResultCallback {

    /**ログ出力用タグ文字列*/
    private static final String logTag = "b";

    /**
     * Set only by onSuccessInBG and read by onSuccessOnPost; it stays 0 if the background step
     * never ran, which onSuccessOnPost treats like a success code.
     */
    private int resultCode;
    // レスポンス6行目
    private String historyData;
    // カメラ制御種別
    private int liveOpeType = 0;
    // カメラ制御内容
    private int cameraCtrlOpe = 0;

    /**
     * コンストラクタ。
     *
     * @param listener 処理リスナー
     * @param liveOpeType カメラ制御種別
     * @param cameraCtrlOpe カメラ制御内容
     */
    public CameraCtrlHandler(ProcessListener listener, int liveOpeType, int cameraCtrlOpe) {
        // 呼び出し元をスーパクラスに格納
        super(listener);

        this.liveOpeType = liveOpeType;
        this.cameraCtrlOpe = cameraCtrlOpe;
        Logger.info(logTag, "HSCameraControlHandler LiveOpeType = " + liveOpeType + " cameraCtrlOpe = " + cameraCtrlOpe);
    }

    /**
     * 通信成功時の処理を行う。
     *
     * @param transaction APIトランザクションデータ
     */
    @Override
    public void onSuccessInBG(ApiTransaction transaction) {
        Logger.info(logTag, "doSuccessProcessInBG");
        // ＜レスポンスの解析/＞
        String response = transaction.getResponse().getBody();
        // TextUtils.split keeps trailing empty strings, so a five-line body ending in a newline
        // yields six elements and passes the check below with an empty historyData.
        String[] lines = TextUtils.split(response, "\n");
        Logger.info(logTag, "カメラ制御APIレスポンス= " + Arrays.toString(lines));
        try {
            // 最小はレスポンス行6行
            if (lines.length >= 6) {

                String transmissionId = "";
                String streamingId = "";
                String ctrlResultCode = "";
                String resCode = "";

                int index = 1;
                for (String j : lines) {
                    switch (index) {
                        case 1:
                            resCode = j;
                            break;
                        case 2:
                            transmissionId = j;
                            break;
                        case 3:
                            streamingId = j;
                            break;
                        case 5:
                            ctrlResultCode = j;
                            break;
                        case 6:
                            historyData = j;
                            break;
                    }
                    index++;
                }

                // 制御要求結果コード  正常の場合
                if (ctrlResultCode.equals("0000")) {
                    switch (liveOpeType) {
                        case 1:
                            PreferenceStore.setRouteId(transmissionId);
                            PreferenceStore.setVideoStartNo(streamingId);
                            resultCode = 20001;
                            break;
                        case 2:
                            PreferenceStore.clearRouteId();
                            PreferenceStore.clearVideoStartNo();
                            resultCode = 20002;
                            break;
                        case 3:
                            resultCode = 20003;
                            break;
                        // An unknown control type yields 0, which is below 20004, so
                        // onSuccessOnPost still sends the operation and history pair.
                        default:
                            resultCode = 0;
                            break;
                    }
                } else {
                    // 制御要求結果コード異常
                    Logger.info(logTag, "response ctrlResultCode error = " + ctrlResultCode + " resCode\u3000= " + resCode);
                    resultCode = exceptionResultCode();
                }

            } else {
                // レスポンス行数異常
                Logger.info(logTag, "response code error lines = " + (lines.length));
                resultCode = exceptionResultCode();
            }

        } catch (Exception ex) {
            Logger.info(logTag, "response error " + ex);
            resultCode = exceptionResultCode();
        }

    }

    /**
     * 通信失敗時の処理を行う。
     *
     * @param transaction APIトランザクションデータ
     */
    @Override
    public void onFailureInBG(ApiTransaction transaction) {

        Logger.info(logTag, "doFailureProcessInBG");
    }

    /**
     * 通信成功の後処理を行う。
     * <p>
     * ここで取得した処理コードを通知先に通知する
     *
     * @param transaction APIトランザクションデータ
     */
    @Override
    public void onSuccessOnPost(ApiTransaction transaction) {

        Logger.info(logTag, "doSuccessProcessOnPost");

        // historyData is null unless a response of at least six lines was read; the error codes carry the transaction, as on failure.
        notifyListener(resultCode, resultCode < 20004 ? new Object[]{cameraCtrlOpe, historyData} : new Object[]{transaction});
    }

    /**
     * 通信失敗の後処理を行う。
     * <p>
     * 後処理として通知を実行する
     *
     * @param transaction APIトランザクションデータ
     */
    @Override
    public void onFailureOnPost(ApiTransaction transaction) {

        Logger.info(logTag, "doFailureProcessOnPost");

        // Failure codes match exceptionResultCode for types 1 to 3, but an unknown type gives 4010
        // here instead of 20004.
        int result = failureResultCode();
        notifyListener(result, new Object[]{ transaction });
    }

    /**
    * 通信失敗ケースの各戻り値
    */
    private int failureResultCode() {

        switch (liveOpeType) {
            case 1:
                return 20005;
            case 2:
                return 20006;
            case 3:
                return 20004;
            default:
                return 4010;
        }
    }
    /**
     * 例外発生の各戻り値
     */
    private int exceptionResultCode() {
        switch (liveOpeType) {
            case 1:
                return 20005;
            case 2:
                return 20006;
            default:
                return 20004;
        }
    }

}
