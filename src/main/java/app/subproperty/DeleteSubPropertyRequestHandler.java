/*
 * Builds the request from the constructor's sub-property tCode, not from the request object's
 * tCode. buildParams reads the sub-property's stored row for the credentials, and parseResult
 * hands the same tCode to DeleteSubPropertyTask, so the deletion and the local cleanup always
 * target one house.
 */
package app.subproperty;

import app.api.ApiResponseListener;
import app.api.ApiResultCallback;
import app.api.BaseApiRequest;
import app.api.ProcessListener;
import app.database.HouseInfoRepository;
import app.model.SecurityState2;
import jp.co.minovan.sp.homesecurityApp.HSApplication;

import android.content.Context;

import java.util.HashMap;

public class DeleteSubPropertyRequestHandler extends BaseApiRequest {
    /**
     * Fixed at construction and used both in the parameters and in the result task.
     */
    private final String subProperty;

    public DeleteSubPropertyRequestHandler(Context context, ApiResponseListener responseListener, String subProperty) {
        super(context, responseListener, 13, "gc-gw/1.0/apltocenter/delete_sub_property", false);
        this.subProperty = subProperty;
    }

    @Override
    public ApiResultCallback parseResult(ProcessListener listener, String tCode) {
        // The tCode argument is ignored; the result task always gets the constructor's
        // sub-property.
        return new DeleteSubPropertyTask(listener, this.subProperty);
    }

    /**
     * Sends the sub-property's tCode and phone uuid with the credentials the other requests send,
     * those of the sub-property itself: BaseApiRequest adds none for this request, since the house
     * it holds is the selected one.
     */
    @Override
    protected HashMap buildParams(Object params, SecurityState2 targetHouse) {
        HashMap httpParams = new HashMap();
        // Reads the row of the sub-property, not targetHouse, which this method does not use.
        SecurityState2 subPropertyInfo = new HouseInfoRepository(HSApplication.getAppContext()).getHouseInfoByTCode(this.subProperty);
        // params must be a DeleteSubPropertyRequest, or the cast throws ClassCastException.
        httpParams.put("uuid", ((DeleteSubPropertyRequest) params).getUuid());
        // Sent from the constructor value; whatever setTCode put in the request is not sent.
        httpParams.put("tCode", this.subProperty);
        httpParams.put("gkHmac", subPropertyInfo.getHashKey());
        httpParams.put("gpHmac", subPropertyInfo.getDeviceCode());
        httpParams.put("phoneId", subPropertyInfo.getPrimaryAddress());
        httpParams.put("phoneUuid", subPropertyInfo.getTertiaryAddress());
        return httpParams;
    }
}
