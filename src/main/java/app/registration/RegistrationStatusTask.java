/*
 * Interprets the registration-status reply. The background step turns the body's second line into
 * a notify code or an error code, and the post step passes that code with the transaction to the
 * listener. Transport failures report 24003.
 */
package app.registration;

import app.api.ApiException;
import app.api.ProcessListener;
import app.api.ApiResultCallback;
import app.api.ApiTransaction;
import app.api.InvalidValueException;
import app.util.Logger;

import android.text.TextUtils;

public class RegistrationStatusTask extends ApiResultCallback {
    private static final String TAG = "b";
    /**
     * Two lines are required because index 1 is read.
     */
    private int minLineCount = 2;
    private int notifyCode;

    public RegistrationStatusTask(ProcessListener requestData) {
        super(requestData);
    }

    @Override
    public void onSuccessInBG(ApiTransaction transaction) {
        Logger.info(TAG, "doSuccessProcessInBG");
        String responseBody = transaction.getResponse().getBody();
        Logger.info(TAG, "response : " + responseBody);
        // The finally block copies the code into the field on every exit. If an unchecked
        // exception escapes, the field gets 0 and the exception propagates.
        int notifyCode = 0;
        try {
            notifyCode = parseResponseBody(responseBody);
        } catch (ApiException e) {
            Logger.printError(e);
            notifyCode = 4020;
        } catch (InvalidValueException e) {
            Logger.printError(e);
            notifyCode = 4030;
        } finally {
            this.notifyCode = notifyCode;
            Logger.info(TAG, "doSuccessProcessInBG. mNotifyCode : " + this.notifyCode);
        }
    }

    @Override
    public void onSuccessOnPost(ApiTransaction transaction) {
        Logger.info(TAG, "doSuccessProcessOnPost");
        notifyListener(this.notifyCode, new Object[]{transaction});
    }

    @Override
    public void onFailureInBG(ApiTransaction transaction) {
        Logger.info(TAG, "doFailureProcessInBG");
    }

    @Override
    public void onFailureOnPost(ApiTransaction transaction) {
        Logger.info(TAG, "doFailureProcessOnPost");
        notifyListener(24003, new Object[]{transaction});
    }

    private int parseResponseBody(String responseBody) throws ApiException, InvalidValueException {
        int resultCode;
        Logger.info(TAG, "parseResponseBody");
        String[] responseDatas = TextUtils.split(responseBody, "\n");
        if (responseDatas.length < this.minLineCount) {
            throw new ApiException("parseResponseBody() lines count error. count=" + responseDatas.length);
        }
        // "1" gives 24002 and "0" gives 24001; anything else becomes 4030. For example, the body
        // "x\n1" gives 24002, and lines after the second are ignored.
        String strMailStatus = responseDatas[1];
        if (strMailStatus.equals("1")) {
            resultCode = 24002;
        } else if (strMailStatus.equals("0")) {
            resultCode = 24001;
        } else {
            throw new InvalidValueException("parseResponseBody() mail status unknown value=" + strMailStatus);
        }
        return resultCode;
    }
}
