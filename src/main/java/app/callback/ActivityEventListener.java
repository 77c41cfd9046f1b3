/*
 * Declares the callbacks a screen uses to report visibility, menu state and sub-screen closing,
 * and to request state or camera control.
 */
package app.callback;

import app.frame.CameraCtrlInput;

/**
 * What MainFragment asks of its activity (HSMainActivity implements it).
 */
public interface ActivityEventListener {
    void notifyScreenVisible(boolean isVisible);
    void onSubScreenClosed();
    void requestCurrentState();
    void sendCameraControl(CameraCtrlInput input);
    void setMenuOpened(boolean opened);
}
