/*
 * Builds the registration-status call. The constructor fixes the path and the base request
 * settings. buildRequestParams turns a RegistrationParam into a single "phoneUuid" parameter, and
 * parseResult hands the reply to RegistrationStatusTask.
 */
package app.registration;

import app.api.ProcessListener;
import app.api.ApiResponseListener;
import app.api.ApiResultCallback;
import app.api.BaseApiRequest;
import app.model.SecurityState2;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class RegistrationStatusRequest extends BaseApiRequest {

    public RegistrationStatusRequest(Context context, ApiResponseListener responseListener) {
        super(context, responseListener, 14, "gc-gw/1.0/apltocenter/registration_status", false);
    }

    @Override
    public ApiResultCallback parseResult(ProcessListener requestData, String responsePath) {
        return new RegistrationStatusTask(requestData);
    }

    @Override
    protected HashMap buildParams(Object params, SecurityState2 targetHouse) {
        return buildRequestParams((RegistrationParam) params, targetHouse);
    }

    protected HashMap buildRequestParams(RegistrationParam params, SecurityState2 targetHouse) {
        HashMap httpParams = new HashMap();
        String pushId = params.getPushId();
        // A null or empty push id throws before any parameter map is returned, so nothing is sent
        // without it.
        if (TextUtils.isEmpty(pushId)) {
            throw new RuntimeException("pushId is empty!");
        }
        httpParams.put("phoneUuid", pushId);
        return httpParams;
    }
}
