/*
 * Builds the parameter map for the camera control call and creates the handler that parses its
 * reply. buildCameraCtrlMap turns the control type and operation numbers into two-digit codes. It
 * joins the control value, the operation code and a trailing field with commas into telraLinValue,
 * and records both numbers in fields. parseResult hands those fields to CameraCtrlHandler, so the
 * map must be built before the handler is created.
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

/**
 * カメラ制御APIのリクエスト処理を行うAPIリクエスター。
 *
 */
public class CameraCtrlRequest extends BaseApiRequest {

    /**ログ出力用タグ文字列*/
    private static final String logTag2 = "a";
    /**
     * Written by buildCameraCtrlMap and read by parseResult; both stay 0 if parseResult runs
     * first.
     */
    private int cameraCtrlOpe = 0;
    private int liveOpeType = 0;

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param listener APIレスポンスリスナー
     */
    public CameraCtrlRequest(Context context, ApiResponseListener listener) {
        super(context, listener,
                10, "greal-stream/1.0/apltocenter/camera_ctrl", false);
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

        return new CameraCtrlHandler(listener, liveOpeType, cameraCtrlOpe);
    }

    /**
     * リクエストデータ用のパラメータを生成する。
     *
     * @param apiParam APIリクエストデータ
     * @return リクエストデータ用のパラメータマップ
     */
    @Override
    protected HashMap buildParams(Object apiParam, SecurityState2 securityState2) {

        // The cast requires a CameraCtrlInput; any other parameter type throws ClassCastException.
        return buildCameraCtrlMap((CameraCtrlInput) apiParam, securityState2);
    }

    /**
     * リクエストデータ用のパラメータを生成する。
     *
     * @param apiParam APIリクエストデータ
     * @return リクエストデータ用のパラメータマップ
     */
    protected HashMap buildCameraCtrlMap(CameraCtrlInput apiParam, SecurityState2 securityState2) {

        HashMap resultMap = new HashMap();
        StringBuilder valStr = new StringBuilder();

        // 制御種別
        String contByte = "";
        liveOpeType = apiParam.getLiveOpeType();
        // Types 1 to 3 become 01 to 03; any other type leaves telraLinType empty.
        switch(liveOpeType) {
            case 1:
                contByte = "01";
                break;
            case 2:
                contByte = "02";
                break;
            case 3:
                contByte = "03";
                break;
            default:
                break;
        }


        // 制御内容
        String value = apiParam.getValue();

        // 制御
        String cmdByte = "";
        cameraCtrlOpe = apiParam.getCameraCtrlOpe();
        switch(cameraCtrlOpe) {
            case 1:
                cmdByte = "01";
                break;
            case 2:
                cmdByte = "02";
                break;
            case 3:
                cmdByte = "03";
                break;
            default:
                break;
        }

        // 制御コード"01"、"02"の場合の付加値
        String playTypeByte = "";
        // Sets the trailing field for operations 1 and 2. Operation 1 gives 01 for type 1, 02 for
        // type 2 and empty otherwise; operation 2 always gives 01.
        switch (cmdByte) {
            case "01":
                if(contByte.equals("01")) {
                    playTypeByte = "01";
                } else if(contByte.equals("02")) {
                    playTypeByte = "02";
                }
                break;
            case "02":
                playTypeByte = "01";
                break;
            default:
                break;
        }

        // 画像受信通知結果の判定値
        String judgeResultCode = "";

        // 制御コード"03"の場合
        if (cmdByte.equals("03")) {

            if(apiParam.isResultRequired()) {
                // 画像受信通知結果が"00"以外の場合はその値を付加する
                judgeResultCode = "00";

                valStr.append(value + ",");
                valStr.append(cmdByte + ",");
                // The result code is sent as given: value V with result 05 gives V,03,05, and
                // result 00 gives V,03,00.
                if(!apiParam.getResultCode().equals(judgeResultCode)) {
                    valStr.append(apiParam.getResultCode());
                } else {
                    valStr.append(judgeResultCode);
            }

            } else {

                valStr.append(value + ",");
                valStr.append(cmdByte + ",");
                // 画像受信通知結果を要求しない場合
                valStr.append("99");
            }

        } else {
            // Operations other than 3 end with the trailing field. With value V, type 1 and
            // operation 1 give V,01,01, type 2 gives V,01,02, and an unknown operation gives V,,
            // with both codes empty.
            valStr.append(value + ",");
            valStr.append(cmdByte + ",");
            valStr.append(playTypeByte);
        }

        Logger.info(logTag2, "API_PARAM_CAMERA_CTRL_VALUE = " + valStr.toString());

        // telraLinType carries only the type code; the value, the operation and the trailing field
        // all travel in telraLinValue.
        resultMap.put("telraLinType", contByte);
        resultMap.put("telraLinValue", valStr.toString());
        Logger.info(logTag2, "カメラ制御APIリクエスト 制御種別= " + contByte + " 制御内容= " + valStr.toString());

        return resultMap;
    }

}
