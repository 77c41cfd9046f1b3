package app.subproperty;

import app.api.ApiResultCallback;
import app.api.ApiTransaction;
import app.api.ProcessListener;
import app.util.Logger;

/**
 * Reports 23001 when the server deleted the sub-property, 23002 when it answered with an error
 * code. The transaction and the deleted tCode go to the listener.
 */
public class DeleteSubPropertyTask extends ApiResultCallback {
    private static final String TAG = "b";
    private final String subProperty;

    public DeleteSubPropertyTask(ProcessListener listener, String subProperty) {
        super(listener);
        this.subProperty = subProperty;
    }

    @Override
    public void onSuccessInBG(ApiTransaction transaction) {
        Logger.info(TAG, "doSuccessProcessInBG");
    }

    @Override
    public void onSuccessOnPost(ApiTransaction transaction) {
        Logger.info(TAG, "doSuccessProcessOnPost");
        notifyListener(23001, new Object[]{transaction, this.subProperty});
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
