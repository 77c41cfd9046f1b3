/*
 * Declares two requests: send intensity settings packed in TelraLin6Params, and open the alert
 * information.
 */
package app.callback;

import app.telralin.TelraLin6Params;

/**
 * EEW requests the screens make of their activity through BaseFragment's eewRequester
 * (HSMainActivity implements it).
 */
public interface ActivityRequestListener {
    void sendSeismicIntensity(TelraLin6Params params);
    void openEewInfo();
}
