/*
 * Carries the video start number that CameraVideoRequest sends as the videoStartNo parameter.
 */
package app.frame;

import app.api.TaskParams;

/**
 * カメラ映像受信API用のリクエストデータ。
 *
 */
public class VideoStartInput extends TaskParams {

    /**映像開始No*/
    private String videoStartNo;

    public String getVideoStartNo() {
        return videoStartNo;
    }

    public void setVideoStartNo(String videoStartNo) {
        this.videoStartNo = videoStartNo;
    }
}
