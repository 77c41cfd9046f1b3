/*
 * Carries the push identifier that RegistrationStatusRequest sends as "phoneUuid".
 */
package app.registration;

import app.api.TaskParams;

public class RegistrationParam extends TaskParams {
    private String pushId;

    public String getPushId() {
        return this.pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
}
