/*
 * Reports the outcome of request 6 without reading the content of the body. A successful
 * transaction records 16001 in the background, and onSuccessOnPost later sends that code to the
 * listener. A failed request reports 16002.
 */
package app.telralin;

import app.api.ApiResultCallback;
import app.api.ApiTransaction;
import app.api.ProcessListener;
import app.util.Logger;

public class TelraLin6Handler extends ApiResultCallback {
    private static final String logTag = "k";
    private int resultCode;

    public TelraLin6Handler(ProcessListener processListener) {
        super(processListener);
    }

    /**
     * Nothing is done in the background on failure; the code is sent from onFailureOnPost.
     */
    @Override
    public void onFailureInBG(ApiTransaction apiTransaction) {
    }

    @Override
    public void onFailureOnPost(ApiTransaction apiTransaction) {
        notifyListener(16002, new Object[]{apiTransaction});
    }

    @Override
    public void onSuccessInBG(ApiTransaction apiTransaction) {
        Logger.info(logTag, "doSuccessProcessInBG");
        try {
            try {
                // The body is only logged, so 16002 is recorded only if reading it throws.
                Logger.info(logTag, "result = " + apiTransaction.getResponse().getBody());
                this.resultCode = 16001;
            } catch (Exception e) {
                Logger.printError(e);
                this.resultCode = 16002;
            }
        } catch (Throwable th) {
            this.resultCode = 0;
            throw th;
        }
    }

    @Override
    public void onSuccessOnPost(ApiTransaction apiTransaction) {
        notifyListener(this.resultCode, new Object[]{apiTransaction});
    }
}
