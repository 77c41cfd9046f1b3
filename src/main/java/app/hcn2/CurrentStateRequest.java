/*
 * Request class whose parameter map holds one comma-joined telraLinValue string, built from the
 * house info stored for the caller's token; the response string is handed to HomeStateHistoryTask.
 * buildParams is the entry point: it casts the params object to HcnRequestParams and delegates to
 * createRequestMap, which also writes the house's timestamp back into those params.
 */
package app.hcn2;

import app.api.ApiResponseListener;
import app.api.ApiResultCallback;
import app.api.BaseApiRequest;
import app.api.ProcessListener;
import app.database.HouseInfoRepository;
import app.model.SecurityState2;
import app.util.AppUtils;
import app.util.Logger;

import android.content.Context;

import java.util.HashMap;

import jp.co.minovan.sp.homesecurityApp.HSApplication;

public class CurrentStateRequest extends BaseApiRequest {

    private static final String TAG = "a";

    public CurrentStateRequest(Context context, ApiResponseListener api) {
        super(context, api, 3, "gc-gw/apltocenter/hcn_ctrl/1.1", false);
    }

    @Override
    public ApiResultCallback parseResult(ProcessListener listener, String s) {
        return new HomeStateHistoryTask(listener, s);
    }

    @Override
    protected HashMap buildParams(Object params, SecurityState2 securityInfo) {
        // Any params object that is not an HcnRequestParams causes a ClassCastException here.
        return createRequestMap((HcnRequestParams) params, securityInfo);
    }

    /**
     * Builds telraLinValue as "1,<timestamp>" followed by zero, one or two ",1" fields. If no house
     * info is stored for the token, an empty map is returned.
     */
    protected HashMap createRequestMap(HcnRequestParams params, SecurityState2 securityInfo) {
        String token = securityInfo.getToken();
        // A new repository is built on every call, and the token is used as the T-code for the
        // lookup.
        HouseInfoRepository houseInfoRepo = new HouseInfoRepository(HSApplication.getAppContext());
        SecurityState2 houseInfoData = houseInfoRepo.getHouseInfoByTCode(token);
        // This early return leaves params untouched, so its timestamp is only set when house info
        // exists.
        if (houseInfoData == null) {
            return new HashMap<String, String>();
        }

        long timestamp = houseInfoData.getLastUpdated();
        houseInfoData.getDisplayText();
        float hcnVersion = houseInfoData.getScale();
        // The threshold is derived from the retry count, while the scale field is the value
        // compared against it below.
        float thresholdHcnVersion = AppUtils.getThresholdHcnVersion(houseInfoData.getRetryCount());
        // The caller's params gets the same timestamp that goes into the request.
        params.setTimestamp(timestamp);

        HashMap<String, String> paramsMap = new HashMap<>();
        StringBuilder hcnVersionSb = new StringBuilder();
        hcnVersionSb.append("1");
        hcnVersionSb.append(",");
        hcnVersionSb.append(timestamp + "");

        // Retry count 3 uses the fixed 0.66 threshold and adds two fields. For example, timestamp
        // 1000 with scale 0.7 gives "1,1000,1,1". A scale of 0 never adds a field.
        if (houseInfoData.getRetryCount() == 3 && hcnVersion != 0 && 0.66F <= hcnVersion) {
            hcnVersionSb.append(",");
            hcnVersionSb.append("1");
            hcnVersionSb.append(",");
            hcnVersionSb.append("1");
        } else if (hcnVersion != 0 && thresholdHcnVersion <= hcnVersion) {
            Logger.info(TAG, "HcnVersion is " + hcnVersion + "," + "deliverboxRequest send");
            hcnVersionSb.append(",");
            hcnVersionSb.append("1");
        }

        paramsMap.put("telraLinValue", hcnVersionSb.toString());
        return paramsMap;
    }
}
