/*
 * Handles the push-id registration response in two phases. The background step saves the sent id
 * and picks a code, and the post step forwards that code with the transaction to the listener. A
 * failure skips saving and reports 4010.
 */
package app.push;

import app.api.ApiResultCallback;
import app.api.ApiTransaction;
import app.api.ProcessListener;
import app.model.PreferenceStore;
import app.util.Logger;

public class PushResultTask extends ApiResultCallback
{
    private static final String TAG = "b";

    /**
     * Written by onSuccessInBG and read by onSuccessOnPost, so the background step must run first;
     * otherwise 0 is sent.
     */
    private int resultCode;

    public PushResultTask(ProcessListener listener)
    {
        super(listener);
    }

    @Override
    public void onFailureInBG(ApiTransaction transaction)
    {
        Logger.info(TAG, "doFailureProcessInBG");
    }

    @Override
    public void onFailureOnPost(ApiTransaction transaction)
    {
        Logger.info(TAG, "doFailureProcessOnPost");
        notifyListener(4010,
                new Object[]{transaction});
    }

    @Override
    public void onSuccessInBG(ApiTransaction transaction)
    {
        Logger.info(TAG, "doSuccessProcessInBG");
        int code = 0;
        try {
            // Reads back the PushIdParams given to the request; a failed cast or a null lands in
            // the catch and yields 4999.
            PushIdParams params = (PushIdParams) transaction.getClient().getAccount();
            PreferenceStore.setSentFcmToken(params.getPushId());
            code = 3001;
        } catch (Exception e) {
            Logger.printError(e);
            // 異常通知登録失敗
            code = 4999;
        } finally {
            resultCode = code;
        }
    }

    @Override
    public void onSuccessOnPost(ApiTransaction transaction)
    {
        Logger.info(TAG, "doSuccessProcessOnPost");
        notifyListener(resultCode, new Object[]{transaction});
    }
}
