/*
 * Defines request number 7 on the shared hcn_ctrl path. buildParams sends telraLinValue=7 whatever
 * its arguments, and parseResult passes the reply to a TelraLin7Handler without the key string.
 */
package app.telralin;

import app.api.ApiResultCallback;
import app.api.ApiResponseListener;
import app.api.BaseApiRequest;
import app.api.ProcessListener;
import app.model.SecurityState2;

import android.content.Context;

import java.util.HashMap;

public class TelraLin7Api extends BaseApiRequest {
    public TelraLin7Api(Context context, ApiResponseListener apiResponseListener) {
        // Uses the same path and trailing false as requests 4 to 6; only the number 7 and the
        // parameter value differ.
        super(context, apiResponseListener, 7, "gc-gw/apltocenter/hcn_ctrl/1.1", false);
    }

    @Override
    public ApiResultCallback parseResult(ProcessListener processListener, String str) {
        return new TelraLin7Handler(processListener);
    }

    @Override
    protected HashMap buildParams(Object obj, SecurityState2 securityState2) {
        return createRequestMap((TelraLin7Params) obj, securityState2);
    }

    protected HashMap createRequestMap(TelraLin7Params telraLin7Params, SecurityState2 securityState2) {
        HashMap hashMap = new HashMap();
        StringBuilder sb = new StringBuilder();
        sb.append("7");
        hashMap.put("telraLinValue", sb.toString());
        return hashMap;
    }
}
