/*
 * notifyCode is written in onSuccessInBG and read in onSuccessOnPost, so the background step must
 * run first; otherwise it is still 0. On failure nothing is removed and only 23002 is reported.
 */
package app.subproperty;

import app.api.ApiResultCallback;
import app.api.ApiTransaction;
import app.api.ProcessListener;
import app.database.HouseDataRemover;
import app.database.HouseInfoRepository;
import app.util.Logger;
import jp.co.minovan.sp.homesecurityApp.HSApplication;

/**
 * When the server deleted the sub-property, its rows and files go (HouseDataRemover) and the
 * result is 23001, 23003 (corrupt database) or 23002; an error code from the server is 23002.
 * The transaction and the deleted tCode go to the listener.
 */
public class DeleteSubPropertyTask extends ApiResultCallback {
    private static final String TAG = "b";
    private final String subProperty;
    /**
     * Carries the removal result from the background step to the listener call.
     */
    private int notifyCode;

    public DeleteSubPropertyTask(ProcessListener listener, String subProperty) {
        super(listener);
        this.subProperty = subProperty;
    }

    @Override
    public void onSuccessInBG(ApiTransaction transaction) {
        Logger.info(TAG, "doSuccessProcessInBG");
        // The house id is looked up before removal, since removeHouseData takes both the tCode and
        // the id.
        long houseId = new HouseInfoRepository(HSApplication.getAppContext()).getHouseInfoByTCode(this.subProperty).getId();
        int result = new HouseDataRemover(HSApplication.getAppContext()).removeHouseData(this.subProperty, houseId);
        // Remover result 0 maps to 23001, 1 to 23003, and any other value to 23002.
        this.notifyCode = result == 0 ? 23001 : result == 1 ? 23003 : 23002;
    }

    @Override
    public void onSuccessOnPost(ApiTransaction transaction) {
        Logger.info(TAG, "doSuccessProcessOnPost");
        // The success payload has two elements; the failure payload has only the transaction, so
        // listeners must check the code before reading index 1.
        notifyListener(this.notifyCode, new Object[]{transaction, this.subProperty});
    }

    @Override
    public void onFailureInBG(ApiTransaction transaction) {
        Logger.info(TAG, "doFailureProcessInBG");
    }

    @Override
    public void onFailureOnPost(ApiTransaction transaction) {
        Logger.info(TAG, "doFailureProcessOnPost");
        notifyListener(23002, new Object[]{transaction});
    }
}
