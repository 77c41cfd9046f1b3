/*
 * Carries the push id that PhonePushIdRequest sends and PushResultTask later saves.
 */
package app.push;

import app.api.TaskParams;

public class PushIdParams extends TaskParams
{
    private String pushId;

    public PushIdParams(String pushId)
    {
        this.pushId = pushId;
    }

    public String getPushId()
    {
        return pushId;
    }
}
