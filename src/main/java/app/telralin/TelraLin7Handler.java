/*
 * Reports the outcome of request 7. onSuccessInBG logs the body and records 17001, and
 * onSuccessOnPost sends that code to the listener. A failed request sends 17002 from
 * onFailureOnPost and does no background work.
 */
package app.telralin;

import app.api.ApiResultCallback;
import app.api.ApiTransaction;
import app.api.ProcessListener;
import app.util.Logger;

public class TelraLin7Handler extends ApiResultCallback {
    private static final String logTag = "e";
    /**
     * Stays 0 until onSuccessInBG sets it.
     */
    private int resultCode;

    public TelraLin7Handler(ProcessListener processListener) {
        super(processListener);
    }

    @Override
    public void onFailureInBG(ApiTransaction apiTransaction) {
    }

    @Override
    public void onFailureOnPost(ApiTransaction apiTransaction) {
        Logger.info(logTag, "doFailureProcessOnPost");
        notifyListener(17002, new Object[]{apiTransaction});
    }

    @Override
    public void onSuccessInBG(ApiTransaction apiTransaction) {
        Logger.info(logTag, "doSuccessProcessInBG");
        try {
            try {
                // The content of the body does not affect the code; it is only logged.
                Logger.info(logTag, "result = " + apiTransaction.getResponse().getBody());
                this.resultCode = 17001;
            } catch (NumberFormatException e) {
                Logger.printError(e);
                this.resultCode = 17002;
            } catch (Exception e2) {
                Logger.printError(e2);
                this.resultCode = 17002;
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
