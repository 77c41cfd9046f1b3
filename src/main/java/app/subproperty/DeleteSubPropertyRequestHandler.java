package app.subproperty;

import app.api.ApiResponseListener;
import app.api.ApiResultCallback;
import app.api.BaseApiRequest;
import app.api.ProcessListener;
import app.model.SecurityState2;

import android.content.Context;

import java.util.HashMap;

public class DeleteSubPropertyRequestHandler extends BaseApiRequest {
    private final String subProperty;

    public DeleteSubPropertyRequestHandler(Context context, ApiResponseListener responseListener, String subProperty) {
        super(context, responseListener, 13, "gc-gw/1.0/apltocenter/delete_sub_property", false);
        this.subProperty = subProperty;
    }

    @Override
    public ApiResultCallback parseResult(ProcessListener listener, String tCode) {
        return new DeleteSubPropertyTask(listener, this.subProperty);
    }

    /**
     * Sends the sub-property's tCode and phone uuid; no auth parameters are added for this request.
     */
    @Override
    protected HashMap buildParams(Object params, SecurityState2 targetHouse) {
        HashMap httpParams = new HashMap();
        httpParams.put("uuid", ((DeleteSubPropertyRequest) params).getUuid());
        httpParams.put("tCode", this.subProperty);
        return httpParams;
    }
}
