/*
 * Sends the device's push id to the server. The constructor fixes the endpoint, and buildParams
 * turns a PushIdParams into a one-entry form map with the id base64url-encoded. parseResult then
 * hands the response to a PushResultTask, which saves the id and reports a result code.
 */
package app.push;

import app.api.ApiResponseListener;
import app.api.ApiResultCallback;
import app.api.BaseApiRequest;
import app.api.ProcessListener;
import app.model.SecurityState2;
import app.util.Logger;
import app.util.UrlUtils;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class PhonePushIdRequest extends BaseApiRequest
{
    private static final String TAG = "a";

    public PhonePushIdRequest(Context context, ApiResponseListener callback)
    {
        super(context, callback, 1, "/gc-gw/1.0/apltocenter/phone_push_id",
                false);
    }

    @Override
    public ApiResultCallback parseResult(ProcessListener listener, String actionName)
    {
        // The same callback type is returned whatever actionName is passed.
        return new PushResultTask(listener);
    }

    @Override
    protected HashMap buildParams(Object params, SecurityState2 securityInfo)
    {
        // Callers must pass a PushIdParams; any other TaskParams fails here with
        // ClassCastException.
        return createRequestMap2((PushIdParams) params, securityInfo);
    }

    protected HashMap createRequestMap2(PushIdParams params, SecurityState2 securityInfo)
    {
        HashMap<String, String> paramsMap = new HashMap<>();

        String pushId = params.getPushId();
        // A null or empty id aborts the request with a RuntimeException before any map is built.
        if (TextUtils.isEmpty(pushId))
        {
            throw new RuntimeException("pushId is empty!");
        }

        String pushIdBase64urlenc;
        try {
            // The id is turned into UTF-8 bytes first, so non-ASCII characters survive the
            // base64url step.
            pushIdBase64urlenc = UrlUtils.encodeBase64Url(pushId.getBytes("UTF-8"));
            Logger.info(TAG, "createRequestMap() pushIdBase64urlenc:" + pushIdBase64urlenc);
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new RuntimeException("failed pushIdBase64urlenc " + e.getMessage());
        }

        paramsMap.put("phonePushId", pushIdBase64urlenc);

        return paramsMap;
    }
}
