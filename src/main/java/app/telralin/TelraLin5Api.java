/*
 * Defines request number 5 on the shared hcn_ctrl path. buildParams sends telraLinValue as 5, a
 * comma and the integer from TelraLin5Params. parseResult passes the reply to a TelraLin5Handler
 * and does not pass on the key string.
 */
package app.telralin;

import app.api.ApiResultCallback;
import app.api.ApiResponseListener;
import app.api.BaseApiRequest;
import app.api.ProcessListener;
import app.model.SecurityState2;

import android.content.Context;

import java.util.HashMap;

public class TelraLin5Api extends BaseApiRequest {
    public TelraLin5Api(Context context, ApiResponseListener apiResponseListener) {
        // Uses the shared hcn_ctrl endpoint; the number 5 and telraLinValue set this request apart.
        super(context, apiResponseListener, 5, "gc-gw/apltocenter/hcn_ctrl/1.1", false);
    }

    @Override
    public ApiResultCallback parseResult(ProcessListener processListener, String str) {
        return new TelraLin5Handler(processListener);
    }

    @Override
    protected HashMap buildParams(Object obj, SecurityState2 securityState2) {
        return createRequestMap((TelraLin5Params) obj, securityState2);
    }

    protected HashMap createRequestMap(TelraLin5Params telraLin5Params, SecurityState2 securityState2) {
        HashMap hashMap = new HashMap();
        StringBuilder sb = new StringBuilder();
        sb.append("5,");
        // Example: a value of 2 gives "5,2"; if the value was never set, the int field defaults to
        // 0 and gives "5,0".
        sb.append(telraLin5Params.getValue());
        hashMap.put("telraLinValue", sb.toString());
        return hashMap;
    }
}
