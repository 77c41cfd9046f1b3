/*
 * Maps the reply to request 5 onto one of four listener codes. onSuccessInBG reads the second line
 * of a two-line body as an integer and records the mapped code, and onSuccessOnPost reports it. A
 * failed request reports 15004.
 */
package app.telralin;

import app.api.ApiResultCallback;
import app.api.ApiTransaction;
import app.api.ProcessListener;
import app.util.Logger;

public class TelraLin5Handler extends ApiResultCallback {
    private static final String logTag = "b";
    private int resultCode;

    public TelraLin5Handler(ProcessListener processListener) {
        super(processListener);
    }

    // Maps the status value from the server to a listener result code.
    private int mapResultCode(int i) {
        // 0 gives 15001, 1 gives 15002, 2 gives 15003, and any other value, including the 3
        // returned for a bad body, gives 15004.
        if (i == 0) {
            return 15001;
        }
        if (i == 1) {
            return 15002;
        }
        return i != 2 ? 15004 : 15003;
    }

    /**
     * Returns 3 for an empty body or a line count other than two. For "ok\n1" it returns 1; a
     * non-numeric second line throws NumberFormatException to the caller.
     */
    private int parseResponseBody(String str) {
        Logger.info(logTag, "parseResponseBody");
        if (str.length() == 0) {
            Logger.info(logTag, "respnse data is nothing.");
            return 3;
        }
        String[] split = str.split("\n", 0);
        if (split.length == 2) {
            return Integer.parseInt(split[1]);
        }
        Logger.info(logTag, "respnse data is broken.");
        return 3;
    }

    @Override
    public void onFailureInBG(ApiTransaction apiTransaction) {
        Logger.info(logTag, "doFailureProcessInBG");
    }

    @Override
    public void onFailureOnPost(ApiTransaction apiTransaction) {
        Logger.info(logTag, "doFailureProcessOnPost");
        notifyListener(15004, new Object[]{apiTransaction});
    }

    @Override
    public void onSuccessInBG(ApiTransaction apiTransaction) {
        Logger.info(logTag, "doSuccessProcessInBG");
        try {
            try {
                Logger.info(logTag, "result = " + apiTransaction.getResponse().getBody());
                this.resultCode = mapResultCode(parseResponseBody(apiTransaction.getResponse().getBody()));
            } catch (NumberFormatException e) {
                Logger.printError(e);
                // A non-numeric second line ends here and reports 15004, the same code as a bad
                // body.
                this.resultCode = 15004;
            } catch (Exception e2) {
                Logger.printError(e2);
                this.resultCode = 15004;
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
