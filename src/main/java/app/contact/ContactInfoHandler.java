/*
 * Handles the reply to the contact information request. onSuccessInBG parses the body in the
 * background, stores the result and records a code, and onSuccessOnPost later passes that code and
 * the transaction to the listener. The body must split into exactly two lines, and the second line
 * must hold four non-empty tab-separated fields; otherwise nothing is stored and 18002 is
 * recorded. A good reply updates the house record under the key given at construction and records
 * 18001. A failed request only logs in the background and reports 18002.
 */
package app.contact;

import app.api.ApiResultCallback;
import app.api.ApiTransaction;
import app.api.ProcessListener;
import app.database.HouseInfoRepository;
import app.model.PreferenceStore;
import app.util.Logger;

import jp.co.minovan.sp.homesecurityApp.HSApplication;

public class ContactInfoHandler extends ApiResultCallback {
    private static final String logTag = "c";
    /**
     * Set in onSuccessInBG and read in onSuccessOnPost, so the background step must run first;
     * until then it is 0.
     */
    private int resultCode;
    /**
     * Key under which the repository stores the parsed contact.
     */
    private String key;

    public ContactInfoHandler(ProcessListener processListener, String str) {
        super(processListener);
        this.key = str;
    }

    private boolean hasEmptyField(String[] strArr) {
        for (String field : strArr) {
            if (field.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onFailureInBG(ApiTransaction apiTransaction) {
        Logger.info(logTag, "doFailureProcessInBG");
    }

    @Override
    public void onFailureOnPost(ApiTransaction apiTransaction) {
        Logger.info(logTag, "doFailureProcessOnPost");
        notifyListener(18002, new Object[]{apiTransaction});
    }

    @Override
    public void onSuccessInBG(ApiTransaction apiTransaction) {
        Logger.info(logTag, "doSuccessProcessInBG");
        try {
            try {
                Logger.info(logTag, "getApiResultCode : " + apiTransaction.getResultCode());
                Logger.info(logTag, "getApiResponseCode : " + apiTransaction.getResponseCode());
                Logger.info(logTag, "getHttpResponseBody : " + apiTransaction.getResponse().getBody());
                // Example: a header line, a newline and "T1\tName\tAddr\tTel" give two lines and
                // four fields; a third line or no newline at all gives 18002.
                String[] split = apiTransaction.getResponse().getBody().split("\n");
                if (split.length != 2) {
                    Logger.info(logTag, "response data size is wrong.");
                    this.resultCode = 18002;
                    return;
                }
                // The second line holds the four tab-separated contact fields.
                String[] fields = split[1].split("\t");
                if (fields.length != 4) {
                    Logger.info(logTag, "contact info data size is wrong.");
                    this.resultCode = 18002;
                    return;
                } else if (hasEmptyField(fields)) {
                    Logger.info(logTag, "contact info data include empty.");
                    this.resultCode = 18002;
                    return;
                } else {
                    HouseInfoRepository houseInfoRepository = new HouseInfoRepository(HSApplication.getAppContext());
                    StringBuilder sb = new StringBuilder();
                    sb.append("restoreSelectedTCode Tコード：");
                    sb.append(PreferenceStore.getSelectedTCode());
                    sb.append(" サンプル連絡先情報取得API取得Tコード：");
                    sb.append(fields[0]);
                    Logger.info(logTag, sb.toString());
                    // Fields are passed in the order code, name, address, phone, matching the
                    // ContactInfo constructor.
                    houseInfoRepository.updateHouseInfoFromPush(this.key, new ContactInfo(fields[0], fields[1], fields[2], fields[3]));
                    this.resultCode = 18001;
                }
            } catch (Exception e) {
                Logger.printError(e);
                this.resultCode = 18002;
            }
        } catch (Throwable th) {
            this.resultCode = 0;
            throw th;
        }
    }

    @Override
    public void onSuccessOnPost(ApiTransaction apiTransaction) {
        Logger.info(logTag, "doSuccessProcessOnPost");
        notifyListener(this.resultCode, new Object[]{apiTransaction});
    }
}
