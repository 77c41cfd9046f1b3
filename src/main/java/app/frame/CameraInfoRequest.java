package app.frame;

import app.api.ApiResponseListener;
import app.api.ApiResultCallback;
import app.api.BaseApiRequest;
import app.api.ProcessListener;
import app.model.SecurityState2;
import app.util.Logger;

import android.content.Context;

import java.util.HashMap;

/**
 * カメラ情報取得APIのリクエスト。
 *
 */
public class CameraInfoRequest extends BaseApiRequest {

    /**ログ出力用タグ文字列*/
    private static final String logTag3 = "d";

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param listener APIレスポンスリスナー
     */
    public CameraInfoRequest(Context context, ApiResponseListener listener) {
        super(context, listener,
                9, "gc-gw/apltocenter/hcn_ctrl/1.1", false);
    }

    /**
     * APIレスポンスを解析し、結果コードを取得するオブジェクトを返却する。
     *
     * @param listener 処理リスナー
     * @param response APIレスポンス
     * @return APIレスポンスパーサ
     */
    @Override
    public ApiResultCallback parseResult(ProcessListener listener, String response) {

        // The handler is built from the response string alone. No state from buildCameraInfoMap is
        // passed on.
        return new CameraInfoHandler(listener, response);
    }

    /**
     * リクエストデータ用のパラメータを生成する。
     *
     * @param apiParam APIリクエストデータ
     * @return リクエストデータ用のパラメータマップ
     */
    @Override
    protected HashMap buildParams(Object apiParam, SecurityState2 securityState2) {

        return buildCameraInfoMap((CameraInfoInput) apiParam, securityState2);
    }

    /**
     * リクエストデータ用のパラメータを生成する。
     *
     * @param apiParam APIリクエストデータ
     * @return リクエストデータ用のパラメータマップ
     */
    protected HashMap buildCameraInfoMap(CameraInfoInput apiParam, SecurityState2 securityState2) {
        // CameraInfoInput carries no fields, so every request is the same.
        Logger.info(logTag3, "createRequestMap");

        HashMap resultMap = new HashMap();
        StringBuilder valStr = new StringBuilder();

        // Only the fixed command "8" is sent. No telraLinType is put in the map.
        valStr.append("8");

        resultMap.put("telraLinValue", valStr.toString());
        Logger.info(logTag3, "カメラ情報取得APIリクエスト カメラ情報取得コマンド= " + valStr.toString());

        return resultMap;
    }

}
