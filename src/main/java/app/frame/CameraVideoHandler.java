/*
 * Reports the outcome of the camera video receive call without reading a successful body. Success
 * always yields 21001. On failure, a body of exactly 5003 yields 21003, and anything else,
 * including no response, yields 21002.
 */
package app.frame;

import app.api.ApiResultCallback;
import app.api.ApiTransaction;
import app.api.ProcessListener;
import app.util.Logger;

/**
 * カメラ映像受信APIのレスポンス解析処理を行うリスナー
 *
 */
public class CameraVideoHandler extends ApiResultCallback {

    /**ログ出力用タグ文字列*/
    private static final String logTag = "h";

    /**
     * Set by onSuccessInBG and sent by onSuccessOnPost; it is 0 if the background step did not
     * run.
     */
    private int resultCode;

    /**
     * コンストラクタ。
     *
     * @param listener 処理リスナー
     */
    public CameraVideoHandler(ProcessListener listener) {
        // 呼び出し元をスーパクラスに格納
        super(listener);
    }

    /**
     * 通信成功時の処理を行う。
     *
     * @param transaction APIトランザクションデータ
     */
    @Override
    public void onSuccessInBG(ApiTransaction transaction) {
        Logger.info(logTag, "doSuccessProcessInBG");

        resultCode = 21001;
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

        notifyListener(resultCode, new Object[]{ transaction });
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

        // A null response becomes an empty string, so no body is read from it and the code falls
        // through to 21002.
        String response = transaction.getResponse() != null ? transaction.getResponse().getBody() : "";
        // レスポンスが"5003"の場合
        if ("5003".equals(response)) {
            notifyListener(21003, new Object[]{ transaction });
            return;
        }
        notifyListener(21002, new Object[]{ transaction });
    }

}
