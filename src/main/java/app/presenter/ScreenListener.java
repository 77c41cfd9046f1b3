/*
 * Requests go one way, from screen to activity; the answers do not come back through these calls.
 * Parameters carry all the input, so the activity needs no reference to the calling screen.
 */
package app.presenter;

import app.frame.CameraCtrlInput;
import app.hcn.HcnControlState;
import app.model.SecurityState2;

/**
 * Requests the screens make of their activity through BaseFragment's callback (HSMainActivity
 * implements it).
 */
public interface ScreenListener {
    void selectProperty(SecurityState2 property);
    void reload(boolean isMainProperty);
    void requestEew();
    void cancelEew();
    void stopEew();
    void sendCameraControl(CameraCtrlInput input);
    /**
     * Carries only a boolean, so the caller's identity is not passed along.
     */
    void onResult(boolean result);
    /** OperationFragment: send this set/release operation (hcn_ctrl "2,..."). */
    void onControlStateRequested(HcnControlState state);
}
