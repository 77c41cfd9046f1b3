/*
 * Declares the activity-side calls a screen makes: status and terms, alert delivery test and
 * history settings, release check, history start, and live view control.
 */
package app.database;

import app.frame.CameraCtrlInput;
import app.telralin.TelraLin5Params;
import app.telralin.TelraLin7Params;

/**
 * Requests the screens make of their activity through BaseFragment's dbStatus (HSMainActivity
 * implements it).
 */
public interface DbStatus {
    /** 1 or 4 when the start-up task may run (see HSMainActivity.checkGooglePlayService). */
    int getStatus();
    void showTerms();
    void sendEewDeliverTestSetting(TelraLin5Params params);
    void sendEewGetHistorySetting(TelraLin7Params params);
    void onReleaseCheckRequested();
    void onHistoryStarted();
    void startLiveView();
    /**
     * Stop and restart name the device by id, while start takes none.
     */
    void stopLiveView(String deviceId);
    void restartLiveView(String deviceId);
    void setLiveViewActive(boolean active);
    void onLiveViewFinished();
    void requestCameraControl(CameraCtrlInput input);
}
