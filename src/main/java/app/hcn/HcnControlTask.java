/*
 * Handles the reply to the control request. onSuccessInBG parses the eight-line body into a
 * history entry and, for a nonzero result code, into a second error entry with a readable message.
 * It saves them through HistoryRepository and leaves a notify code in a field. onSuccessOnPost
 * then reports that code together with the transaction and the parsed entry, while onFailureOnPost
 * always reports 4010. Parsing also stores the nickname from the reply as the house's display
 * name.
 */
package app.hcn;

import app.api.ApiException;
import app.api.ProcessListener;
import app.api.ApiResultCallback;
import app.api.ApiTransaction;
import app.api.InvalidValueException;
import app.database.HistoryRepository;
import app.database.HouseInfoRepository;
import app.model.BlockInfo;
import app.model.HistoryEntry;
import app.model.SecurityState;
import app.model.SecurityState2;
import app.util.Logger;

import jp.co.minovan.sp.homesecurityApp.HSApplication;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import jp.co.minovan.sp.homesecurityApp.R;

public class HcnControlTask extends ApiResultCallback {
    private static final String TAG = "b";
    /**
     * Entry built from the reply; it stays null if parsing throws.
     */
    private HistoryEntry currentResult;
    /**
     * Copy of the entry with history type 7 and a resolved message, set only for a nonzero result
     * code.
     */
    private HistoryEntry errorResult;
    /**
     * Code reported to the listener: 2001 on success, 2005 for a nonzero result code, 4020 for API
     * or layout errors, 4030 for bad values and 4999 for save or other failures.
     */
    private int notifyCode;
    /**
     * Code passed in by the request; it is used to look up the house and to tag the saved entries.
     */
    private String userId;

    public HcnControlTask(ProcessListener requestData, String userTCode) {
        super(requestData);
        this.userId = userTCode;
    }

    @Override
    public void onSuccessInBG(ApiTransaction transaction) {
        // Local result that reaches the field only after the history save succeeds, or from the
        // Throwable handler.
        int notifyCode = 0;
        Logger.info(TAG, "doSuccessProcessInBG");
        try {
            parseResponseBody(transaction);
            if (this.currentResult != null) {
                HistoryEntry errorResult;
                // Result code 0 saves only the main entry with code 2001. Any other code yields
                // 2005 and adds the error entry.
                if (this.currentResult.getChangeModeResultCode() == 0) {
                    errorResult = null;
                    notifyCode = 2001;
                } else {
                    notifyCode = 2005;
                    errorResult = this.errorResult;
                }
                // Result code 2 writes no history at all but still reports 2005. Code 3, for
                // example, saves both entries.
                if (this.currentResult.getChangeModeResultCode() != 2) {
                    ArrayList<HistoryEntry> input = new ArrayList<>();
                    input.add(this.currentResult);
                    if (errorResult != null) {
                        input.add(errorResult);
                    }
                    // A failed save overrides the computed code with 4999.
                    if (!new HistoryRepository(HSApplication.getAppContext()).saveHistories(input)) {
                        this.notifyCode = 4999;
                        return;
                    }
                }
                this.notifyCode = notifyCode;
                return;
            }
            // Reached only if parsing returned without building an entry; this is treated like an
            // API error.
            this.notifyCode = 4020;
        } catch (ApiException e) {
            Logger.printError(e);
            this.notifyCode = 4020;
        } catch (InvalidValueException e) {
            Logger.printError(e);
            this.notifyCode = 4030;
        } catch (Exception e) {
            Logger.printError(e);
            this.notifyCode = 4999;
        } catch (Throwable th) {
            this.notifyCode = notifyCode;
            throw th;
        }
    }

    @Override
    public void onSuccessOnPost(ApiTransaction transaction) {
        Logger.info(TAG, "doSuccessProcessOnPost");
        // currentResult may be null here when parsing failed, and the listener receives it as is.
        notifyListener(this.notifyCode, new Object[]{transaction, this.currentResult});
    }

    @Override
    public void onFailureInBG(ApiTransaction transaction) {
        Logger.info(TAG, "doFailureProcessInBG");
    }

    @Override
    public void onFailureOnPost(ApiTransaction transaction) {
        Logger.info(TAG, "doFailureProcessOnPost");
        // Transport failures report a fixed 4010 and parse nothing.
        notifyListener(4010, new Object[]{transaction});
    }

    private void parseResponseBody(ApiTransaction transaction) throws ApiException, InvalidValueException {
        Logger.info(TAG, "start parseResponseBody()");
        String[] responseDatas = TextUtils.split(transaction.getResponse().getBody(), "\n");
        if (responseDatas.length != 8) {
            throw new ApiException("parseResponseBody() lines count error. count=" + responseDatas.length);
        }
        HouseInfoRepository houseRepo = new HouseInfoRepository(HSApplication.getAppContext());
        SecurityState2 targetHouse = houseRepo.getHouseInfoByTCode(this.userId);
        int changeModeResultCode = Integer.parseInt(responseDatas[1]);
        // Only result codes 0 to 10 are accepted. Any other code throws InvalidValueException,
        // which becomes 4030.
        switch (changeModeResultCode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                String strSendDateTime = responseDatas[2];
                // The send time must be exactly 17 characters, all digits, or parsing fails with
                // 4030.
                if (strSendDateTime.length() != 17 || !TextUtils.isDigitsOnly(strSendDateTime)) {
                    throw new InvalidValueException("parseResponseBody() datetime is invalid value. value=" + strSendDateTime);
                }
                long sendDateTime = Long.parseLong(strSendDateTime);
                String strChangeModeResultMessage = responseDatas[3];
                String tabList = responseDatas[5];
                String newNickName = responseDatas[6];
                // An empty nickname fails with 4030 before anything is written.
                if (TextUtils.isEmpty(newNickName)) {
                    throw new InvalidValueException("parseResponseBody() nick name is empty");
                }
                // The in-memory house and the preference cache are refreshed only when the
                // repository reports that the name was updated.
                if (houseRepo.updateHouseDisplayName(this.userId, newNickName, targetHouse)) {
                    targetHouse.setDisplayName(newNickName);
                    HSApplication.resetPreferenceCache();
                }
                // The cast assumes the request was built from an HcnControlState. Its fields are
                // whatever HcnControlRequest left after clearing the unsent parts.
                HcnControlState hcnControlState = (HcnControlState) transaction.getClient().getAccount();
                SecurityState sState = targetHouse.toStatus();
                // Records history type 1 and operating location 1, disabled, together with a
                // snapshot of the house's current system, block and waiting-home state.
                HistoryEntry.HistoryEntryBuilder builder = new HistoryEntry.HistoryEntryBuilder().setHistoryType(1).setEnabled(false).setUserNickname(newNickName).setSenderName(targetHouse.getDisplayText()).setSendDateTime(sendDateTime).setChangeModeResultCode(changeModeResultCode).setChangeModeResultMessage(strChangeModeResultMessage).setOpeType(hcnControlState.getStepState()).setMainOpe(hcnControlState.getMainOpe()).setBlockOpeList(hcnControlState.getBlockOpeList()).setWaitingHomeOpe(hcnControlState.getWaitingHomeOpe()).setSystemState(sState.getSystemState()).setBlockStateList(sState.getBlockList()).setWaitingHomeState(sState.getWaitingHomeState()).setOperatingLocation(1).setTCode(this.userId);
                this.currentResult = builder.build();
                if (changeModeResultCode != 0) {
                    // Reuses the same builder, so the error entry differs from the main one only
                    // in history type and message.
                    this.errorResult = builder.setHistoryType(7).setChangeModeResultMessage(getResultMessage(this.currentResult, tabList, targetHouse)).build();
                    Logger.info(TAG, "end parseResponseBody()");
                    return;
                }
                Logger.info(TAG, "end parseResponseBody()");
                return;
            default:
                throw new InvalidValueException("parseResponseBody() change mode ope result unknown valuet=" + changeModeResultCode);
        }
    }

    /**
     * Result code 1 lists the blocks flagged "1" in the tab list, and codes 3 to 10 map to fixed
     * string resources. Any other code, and code 1 with no tab list or a count mismatch, falls
     * back to the server's message.
     */
    private String getResultMessage(HistoryEntry entry, String tabList, SecurityState2 targetDevice) {
        Context context = HSApplication.getAppContext();
        int resId;
        switch (entry.getChangeModeResultCode()) {
            case 1:
                if (tabList != null) {
                    String[] blkDetectStatuses = tabList.split("\t");
                    List<String> zoneMessageList = new ArrayList();
                    List<BlockInfo> blockInfoList = targetDevice.toStatus().getBlockList();
                    // The tab list must have one status per known block. String.split drops
                    // trailing empty fields, so a list ending in empty entries comes out shorter
                    // and falls back to the server message.
                    if (blockInfoList.size() == blkDetectStatuses.length) {
                        int i = 0;
                        for (String blkDectStatus : blkDetectStatuses) {
                            if (blkDectStatus.equals("1")) {
                                // Example: three blocks and "0\t1\t1" give zone messages for
                                // blocks 2 and 3, numbered from 1 as i+1.
                                zoneMessageList.add(context.getString(R.string.hcn_result_zone, ((BlockInfo) blockInfoList.get(i)).getDisplayName(), Integer.valueOf(i + 1)));
                            }
                            i++;
                        }
                        // The heading is followed directly by the first zone message; newlines
                        // separate only the zone messages from each other.
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(context.getString(R.string.hcn_result_zone_heading));
                        String separator = "";
                        for (String zoneMessage : zoneMessageList) {
                            stringBuilder.append(separator);
                            stringBuilder.append(zoneMessage);
                            separator = "\n";
                        }
                        return stringBuilder.toString();
                    }
                    break;
                }
                break;
            case 3:
                resId = R.string.hcn_result_3;
                return context.getString(resId);
            case 4:
                resId = R.string.hcn_result_4;
                return context.getString(resId);
            case 5:
                resId = R.string.hcn_result_5;
                return context.getString(resId);
            case 6:
                resId = R.string.hcn_result_6;
                return context.getString(resId);
            case 7:
                resId = R.string.hcn_result_7;
                return context.getString(resId);
            case 8:
                resId = R.string.hcn_result_8;
                return context.getString(resId);
            case 9:
                resId = R.string.hcn_result_9;
                return context.getString(resId);
            case 10:
                resId = R.string.hcn_result_10;
                return context.getString(resId);
        }
        return entry.getChangeModeResultMessage();
    }
}
