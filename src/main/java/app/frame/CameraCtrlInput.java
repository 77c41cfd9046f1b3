/*
 * Carries the fields CameraCtrlRequest reads to build the camera control parameters: the control
 * type, the operation, the control value, and the image receipt result options.
 */
package app.frame;

import app.api.TaskParams;

/**
 * カメラ映像制御API用のリクエストデータ。
 *
 */
public class CameraCtrlInput extends TaskParams {

    /**カメラ制御内容*/
    private String value;
    /**制御*/
    private int cameraCtrlOpe;
    /**画像受信通知結果要求フラグ*/
    private boolean resultRequired;
    /**画像受信通知結果(00はOK、それ以外はNG)*/
    private String resultCode;
    /**リクエスト種別*/
    private int liveOpeType;

    /**
     * Placed first in telraLinValue, before the command code.
     */
    public String getValue() {
        return value;
    }

    public int getCameraCtrlOpe() {
        return cameraCtrlOpe;
    }

    public int getLiveOpeType() {
        return liveOpeType;
    }

    /**
     * Read only when the operation is 3 and a result is required; it is then appended as given, so
     * it must be non-null in that case.
     */
    public String getResultCode() {
        return resultCode;
    }

    public boolean isResultRequired() {
        return resultRequired;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setCameraCtrlOpe(int cameraCtrlOpe) {
        this.cameraCtrlOpe = cameraCtrlOpe;
    }

    /**
     * When false with operation 3, the request sends 99 in place of the result code.
     */
    public void setResultRequired(boolean resultRequired) {
        this.resultRequired = resultRequired;
    }

    public void setLiveOpeType(int liveOpeType) {
        this.liveOpeType = liveOpeType;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
