/*
 * Builds the parameters for the event media call and creates the handler for its reply.
 * buildEventVideoMap copies the event time and media type into fields that parseResult later hands
 * to EventVideoHandler, so the map must be built first. parseResult passes its response argument
 * as the handler's device id.
 */
package app.frame;

import app.api.ApiResponseListener;
import app.api.ApiResultCallback;
import app.api.BaseApiRequest;
import app.api.ProcessListener;
import app.model.SecurityState2;
import app.util.Logger;

import android.content.Context;

import java.util.HashMap;

import jp.co.minovan.sp.homesecurityApp.HSApplication;

/**
 * イベント映像リクエスト
 *
 */
public class EventVideoRequest extends BaseApiRequest {

    /**ログ出力用タグ文字列*/
    private static final String logTag5 = "k";

    /**イベント映像時刻*/
    private String eventDateTime;
    /**イベント映像種別*/
    private String eventVideoType;

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param listener APIレスポンスリスナー
     */
    public EventVideoRequest(Context context, ApiResponseListener listener) {
        super(context, listener,
                12, "greal-stream/1.0/apltocenter/getEventVideo", false);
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

        return new EventVideoHandler(listener, eventVideoType, eventDateTime, response);
    }

    /**
     * リクエストデータ用のパラメータを生成する。
     *
     * @param apiParam APIリクエストデータ
     * @return リクエストデータ用のパラメータマップ
     */
    @Override
    protected HashMap buildParams(Object apiParam, SecurityState2 securityState2) {

        // The cast requires an EventVideoInput; any other parameter type throws
        // ClassCastException.
        return buildEventVideoMap((EventVideoInput) apiParam, securityState2);
    }

    /**
     * リクエストデータ用のパラメータを生成する。
     *
     * @param apiParam APIリクエストデータ
     * @return リクエストデータ用のパラメータマップ
     */
    protected HashMap buildEventVideoMap(EventVideoInput apiParam, SecurityState2 securityState2) {

        HashMap resultMap = new HashMap<>();
        HSApplication.getPreferenceCache();

        // Kept in a field as well as in the map because parseResult later reads it as the
        // handler's event time.
        eventDateTime = apiParam.getEventDateTime();
        String kikiAddress = apiParam.getKikiAddress();
        // Holds 01, 02 or null, as set by EventVideoInput; the same value goes into the map and
        // later becomes the handler's media type.
        eventVideoType = apiParam.getEventVideoType();

        // パラメータをマップに格納
        resultMap.put("phoneUuid", securityState2.getTertiaryAddress());
        // The hash key is sent in full but masked as *** in the log below.
        resultMap.put("gkHmac", securityState2.getHashKey());
        resultMap.put("eventDateTime", eventDateTime);
        resultMap.put("kikiAddress", kikiAddress);
        resultMap.put("eventVideoType", eventVideoType);

        // LOGログ文字列
        Logger.info(logTag5, "イベント映像取得APIリクエスト UUID= " + securityState2.getTertiaryAddress());
        Logger.info(logTag5, "イベント映像取得APIリクエスト GKコードハッシュ= ***");
        Logger.info(logTag5, "イベント映像取得APIリクエスト イベント発生時刻= " + eventDateTime);
        Logger.info(logTag5, "イベント映像取得APIリクエスト 機器アドレス= " + kikiAddress);
        Logger.info(logTag5, "イベント映像取得APIリクエスト イベント映像種別= " + eventVideoType);

        return resultMap;
    }



}
