/*
 * Declares the live-stream receiver contract: a liveness check, per-frame delivery, an
 * end-of-stream notice and a way to stop the stream.
 */
package app.camera;

import app.frame.ApiRequestData;

/**
 * The receiver of a live camera stream: BaseApiRequest reads while it is active, hands each
 * frame over, and tells it when the stream ends.
 */
public interface CameraInfo {
    boolean isLiveActive();

    void finishLive();

    void onFrameReceived(ApiRequestData frame);

    void onStreamFinished();
}
