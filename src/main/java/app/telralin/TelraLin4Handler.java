/*
 * Turns the reply to request 4 into an on/off flag stored under the key given at construction. In
 * the background, a two-line body whose second line parses to 1 stores true and any other number
 * stores false; both record 14001. An empty or wrongly shaped body, or a non-number, stores
 * nothing and records 14002. A failed request stores false in both failure steps and reports
 * 14002, while onSuccessOnPost reports the recorded code.
 */
package app.telralin;

import app.api.ApiResultCallback;
import app.api.ApiTransaction;
import app.api.ProcessListener;
import app.database.HouseInfoRepository;
import app.util.Logger;

import jp.co.minovan.sp.homesecurityApp.HSApplication;

public class TelraLin4Handler extends ApiResultCallback {
    private static final String logTag = "h";
    private int resultCode;
    private String settingKey;

    public TelraLin4Handler(ProcessListener processListener, String str) {
        super(processListener);
        this.settingKey = str;
    }

    /**
     * Returns the second line of a two-line body and null for an empty body or any other line
     * count; for example, "ok\n1" returns "1".
     */
    private String extractResponseValue(String str) {
        Logger.info(logTag, "result = " + str);
        if (str.length() == 0) {
            Logger.info(logTag, "respnse data is nothing.");
            return null;
        }
        // With a limit of 0, trailing empty strings are dropped, so "ok\n1\n" still gives two
        // lines.
        String[] split = str.split("\n", 0);
        if (split.length == 2) {
            return split[1];
        }
        Logger.info(logTag, "respnse data is broken.");
        return null;
    }

    @Override
    public void onFailureInBG(ApiTransaction apiTransaction) {
        Logger.info(logTag, "doFailureProcessInBG");
        new HouseInfoRepository(HSApplication.getAppContext()).updateHouseFlag(this.settingKey, false);
    }

    @Override
    public void onFailureOnPost(ApiTransaction apiTransaction) {
        Logger.info(logTag, "doFailureProcessOnPost");
        new HouseInfoRepository(HSApplication.getAppContext()).updateHouseFlag(this.settingKey, false);
        notifyListener(14002, new Object[]{apiTransaction});
    }

    @Override
    public void onSuccessInBG(ApiTransaction apiTransaction) {
        Logger.info(logTag, "doSuccessProcessInBG");
        // Starts at the failure code and changes only after the flag is stored, so every parse
        // problem leaves 14002.
        int code = 14002;
        try {
            try {
                String extractResponseValue = extractResponseValue(apiTransaction.getResponse().getBody());
                if (extractResponseValue != null) {
                    // A value of 1 turns the flag on.
                    new HouseInfoRepository(HSApplication.getAppContext()).updateHouseFlag(this.settingKey, Integer.parseInt(extractResponseValue) == 1);
                    code = 14001;
                }
            } catch (NumberFormatException e) {
                Logger.printError(e);
            } catch (Exception e2) {
                Logger.printError(e2);
            }
        } catch (Throwable th) {
            this.resultCode = 0;
            throw th;
        }
        this.resultCode = code;
    }

    @Override
    public void onSuccessOnPost(ApiTransaction apiTransaction) {
        Logger.info(logTag, "doSuccessProcessOnPost");
        notifyListener(this.resultCode, new Object[]{apiTransaction});
    }
}
