/*
 * Defines the contact information request. The base class gets request number 8 and the hcn_ctrl
 * path, buildParams sends the single parameter telraLinValue=3, and parseResult passes the reply
 * and its key to a ContactInfoHandler.
 */
package app.contact;

import app.api.ApiResultCallback;
import app.api.ApiResponseListener;
import app.api.BaseApiRequest;
import app.api.ProcessListener;
import app.model.SecurityState2;
import app.util.Logger;

import android.content.Context;

import java.util.HashMap;

public class ContactInfoRequest extends BaseApiRequest {
    private static final String logTag6 = "b";

    public ContactInfoRequest(Context context, ApiResponseListener apiResponseListener) {
        // Uses the same hcn_ctrl endpoint as the TelraLin requests. Only the number 8 and
        // telraLinValue set this request apart.
        super(context, apiResponseListener, 8, "gc-gw/apltocenter/hcn_ctrl/1.1", false);
    }

    @Override
    public ApiResultCallback parseResult(ProcessListener processListener, String str) {
        return new ContactInfoHandler(processListener, str);
    }

    @Override
    protected HashMap buildParams(Object obj, SecurityState2 securityState2) {
        // Any argument other than a ContactInfoParam throws ClassCastException here.
        return createRequestMap((ContactInfoParam) obj, securityState2);
    }

    protected HashMap createRequestMap(ContactInfoParam contactInfoParam, SecurityState2 securityState2) {
        Logger.info(logTag6, "createRequestMap");
        // The parameter object and security state are not read, so every call builds the same map.
        HashMap hashMap = new HashMap();
        hashMap.put("telraLinValue", "3");
        return hashMap;
    }
}
