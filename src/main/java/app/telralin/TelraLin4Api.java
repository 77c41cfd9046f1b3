/*
 * Defines request number 4 on the shared hcn_ctrl path. buildParams sends telraLinValue=4 whatever
 * its arguments, and parseResult passes the reply and its key to a TelraLin4Handler.
 */
package app.telralin;

import app.api.ApiResultCallback;
import app.api.ApiResponseListener;
import app.api.BaseApiRequest;
import app.api.ProcessListener;
import app.model.SecurityState2;

import android.content.Context;

import java.util.HashMap;

public class TelraLin4Api extends BaseApiRequest {
    public TelraLin4Api(Context context, ApiResponseListener apiResponseListener) {
        super(context, apiResponseListener, 4, "gc-gw/apltocenter/hcn_ctrl/1.1", false);
    }

    @Override
    public ApiResultCallback parseResult(ProcessListener processListener, String str) {
        return new TelraLin4Handler(processListener, str);
    }

    @Override
    protected HashMap buildParams(Object obj, SecurityState2 securityState2) {
        // Any argument other than a TelraLin4Params throws ClassCastException here.
        return createRequestMap((TelraLin4Params) obj, securityState2);
    }

    protected HashMap createRequestMap(TelraLin4Params telraLin4Params, SecurityState2 securityState2) {
        HashMap hashMap = new HashMap();
        // The builder holds only the constant, so the value sent is always the string 4.
        StringBuilder sb = new StringBuilder();
        sb.append("4");
        hashMap.put("telraLinValue", sb.toString());
        return hashMap;
    }
}
