/*
 * Defines request number 6 on the shared hcn_ctrl path. buildParams sends telraLinValue as 6, a
 * comma and the integer from TelraLin6Params. parseResult passes the reply to a TelraLin6Handler
 * without the key string.
 */
package app.telralin;

import app.api.ApiResultCallback;
import app.api.ApiResponseListener;
import app.api.BaseApiRequest;
import app.api.ProcessListener;
import app.model.SecurityState2;

import android.content.Context;

import java.util.HashMap;

public class TelraLin6Api extends BaseApiRequest {
    public TelraLin6Api(Context context, ApiResponseListener apiResponseListener) {
        // Uses the shared hcn_ctrl endpoint; the number 6 and telraLinValue set this request apart.
        super(context, apiResponseListener, 6, "gc-gw/apltocenter/hcn_ctrl/1.1", false);
    }

    @Override
    public ApiResultCallback parseResult(ProcessListener processListener, String str) {
        return new TelraLin6Handler(processListener);
    }

    @Override
    protected HashMap buildParams(Object obj, SecurityState2 securityState2) {
        return createRequestMap((TelraLin6Params) obj, securityState2);
    }

    protected HashMap createRequestMap(TelraLin6Params telraLin6Params, SecurityState2 securityState2) {
        HashMap hashMap = new HashMap();
        // Example: a value of 3 gives "6,3", and -1 gives "6,-1", since the int is appended as it
        // is.
        StringBuilder sb = new StringBuilder();
        sb.append("6");
        sb.append(",");
        sb.append(telraLin6Params.getValue());
        hashMap.put("telraLinValue", sb.toString());
        return hashMap;
    }
}
