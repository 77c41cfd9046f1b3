/*
 * Builds the parameters for the camera video receive call and creates a handler that ignores the
 * reply text. The map holds phoneUuid from the security state and videoStartNo from a
 * VideoStartInput; the camera information given to the constructor is passed on to the base
 * request.
 */
package app.frame;

import app.api.ApiResponseListener;
import app.api.ApiResultCallback;
import app.api.BaseApiRequest;
import app.api.ProcessListener;
import app.camera.CameraInfo;
import app.model.SecurityState2;
import app.model.TCodeCache;
import app.util.Logger;

import android.content.Context;

import java.util.HashMap;

import jp.co.minovan.sp.homesecurityApp.HSApplication;

/**
 * カメラ映像受信APIのリクエスト
 *
 */
public class CameraVideoRequest extends BaseApiRequest {

    /**ログ出力用タグ文字列*/
    private static final String logTag4 = "g";

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param listener APIレスポンスリスナー
     * @param apiInput カメラ情報
     */
    public CameraVideoRequest(Context context, ApiResponseListener listener, CameraInfo apiInput) {
        super(context, listener,
                11, "greal-stream/1.0/apltocenter/getCameraVideo", false, apiInput);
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

        // The response argument is not used.
        return new CameraVideoHandler(listener);
    }

    /**
     * リクエストデータ用のパラメータを生成する。
     *
     * @param apiParam APIリクエストデータ
     * @return リクエストデータ用のパラメータマップ
     */
    @Override
    protected HashMap buildParams(Object apiParam, SecurityState2 securityState2) {

        // The cast requires a VideoStartInput; any other parameter type throws ClassCastException.
        return buildCameraVideoMap((VideoStartInput) apiParam, securityState2);
    }

    /**
     * リクエストデータ用のパラメータを生成する。
     *
     * @param apiParam APIリクエストデータ
     * @return リクエストデータ用のパラメータマップ
     */
    protected HashMap buildCameraVideoMap(VideoStartInput apiParam, SecurityState2 securityState2) {

        HashMap resultMap = new HashMap();

        // The cache is read only for the log line below, which prints its pair name under the UUID
        // label, while the phoneUuid sent comes from securityState2.
        TCodeCache tCodeCache = HSApplication.getPreferenceCache();

        String videoStartNo = apiParam.getVideoStartNo();

        resultMap.put("phoneUuid", securityState2.getTertiaryAddress());
        resultMap.put("videoStartNo", videoStartNo);

        Logger.info(logTag4, "カメラ映像受信APIリクエスト UUID= " + tCodeCache.getPairName()
                + " 映像開始NO= " + videoStartNo);

        return resultMap;
    }

}
