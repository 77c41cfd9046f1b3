package app.frame;

import app.api.TaskParams;

/**
 * カメラ情報取得API用のリクエストデータ。
 *
 */
public class CameraInfoInput extends TaskParams {
}
