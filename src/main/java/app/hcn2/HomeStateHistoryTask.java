/*
 * Turns the text body of a home-state response into history entries, a current security state and,
 * when present, notices; stores them; and reports a result code to the listener. onSuccessInBG
 * loads the house info for tCode. While its scale is 0.0 it runs firstParseResponseBody, which
 * reads only 21-column history lines. Depending on the version found, it may then fetch the
 * response again and run parseResponseBody, which picks 21, 22 or 24 columns. The parsers fill the
 * historyEntries, notices and currentState fields, which onSuccessInBG then reads. onSuccessInBG
 * also sets resultCode for onSuccessOnPost, so the background callback has to finish before the
 * post callback runs.
 */
package app.hcn2;

import app.model.BlockInfo;
import app.model.HistoryEntry;
import app.model.ResultRecord;
import app.model.SecurityState;
import app.model.SecurityState2;

import app.database.HistoryRepository;
import app.database.HouseInfoRepository;
import app.database.ItemSyncTask;

import app.api.ApiException;
import app.api.ApiResultCallback;
import app.api.ApiTransaction;
import app.api.InvalidValueException;
import app.api.ProcessListener;

import app.util.AppUtils;
import app.util.Logger;
import app.util.PushMessageHelper;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * Splits one response across two callbacks: the background callbacks parse and persist, and the
 * post callbacks only report to the listener through notifyListener.
 */
public class HomeStateHistoryTask extends ApiResultCallback {

    private static final String TAG = "b";

    /**
     * HistoryEntry objects from the parser that ran last, in response order. onSuccessInBG saves
     * them and reads the send time of the last one.
     */
    private ArrayList historyEntries;

    private ArrayList notices;

    /**
     * State built from the current-state line by the last parse. onSuccessInBG applies it to the
     * house info.
     */
    private SecurityState currentState;

    /**
     * Code worked out in onSuccessInBG and sent to the listener by onSuccessOnPost. It stays 0 if
     * the background step ends with an uncaught throwable.
     */
    private int resultCode;

    /**
     * Identifies the house whose info is loaded and updated. It is also stamped on every history
     * entry built here.
     */
    private String tCode;

    /**
     * Keeps the listener in the superclass for notifyListener. tCode picks the house record used
     * in every later callback.
     */
    public HomeStateHistoryTask(ProcessListener processListener, String tCode) {
        super(processListener);
        this.tCode = tCode;
    }

    /**
     * Maps a "changed" column to a detail code: "0" gives 1 and "1" gives 2. An empty or any other
     * value throws, which rejects the whole response. For example, "1" returns 2, which is the
     * value the type-6 checks in both parsers test for.
     */
    private int parseStateChanged(String value) throws InvalidValueException {
        if (value.length() <= 0) {
            throw new InvalidValueException("history line stateChanged item is empty");
        } else if (value.equals("0")) {
            return 1;
        } else {
            if (value.equals("1")) {
                return 2;
            }
            throw new InvalidValueException("history line stateChanged item unknown value=" + value);
        }
    }

    /**
     * Takes the middle of a dash-separated version line. It returns null unless the line splits
     * into exactly three parts. Because String.split drops trailing empty parts, "a-0.66-" counts
     * as two parts and gives null.
     */
    private String extractHcnVersion(String versionLine) {
        String hcnVersion;
        Logger.info(TAG, "extractHcnVersion start");
        // Only the count is checked here, and the middle part is read through indexOf. For
        // example, "X-0.66-Y" gives rest "0.66-Y" and then "0.66".
        if (versionLine.split("-").length == 3) {
            String rest = versionLine.substring(versionLine.indexOf("-") + 1);
            hcnVersion = rest.substring(0, rest.indexOf("-"));
        } else {
            Logger.info(TAG, "HcnVersion is Invalid : " + versionLine);
            hcnVersion = null;
        }
        return hcnVersion;
    }

    /**
     * Parses a response whose version is not yet stored. History lines must have exactly 21
     * columns, and notices are ignored. It sets the house scale and returns the parsed version,
     * which onSuccessInBG compares with the threshold to decide on a second fetch.
     */
    private float firstParseResponseBody(String body, SecurityState2 houseInfo) throws ApiException, InvalidValueException {
        Logger.info(TAG, "start firstParseResponseBody()");
        // Android's TextUtils.split keeps trailing empty strings. Blank trailing columns therefore
        // still count in the later column checks.
        String[] lines = TextUtils.split(body, "\n");
        // Fixed header lines: 2 is the version, 3 the current state, 4 and 5 the two operation
        // flags, and 6 the history count. History lines start at index 7.
        if (lines.length < 8) {
            throw new ApiException("parseResponseBody() lines count error. count=" + lines.length);
        }
        String hcnVersion = extractHcnVersion(lines[2]);
        Logger.info(TAG, "HCN Version = " + hcnVersion);
        // The scale is set here, before any history line is checked. The house info already
        // carries the version when a later step throws and onSuccessInBG resets it.
        houseInfo.setScale(Float.parseFloat(hcnVersion));
        String currStateLine = lines[3];
        String unsetOpePossible = lines[4];
        String waitingHomeOpePossible = lines[5];
        // Non-numeric text makes Integer.parseInt throw NumberFormatException, which onSuccessInBG
        // reports as 4999. A count within range but with fewer lines after it overruns the array,
        // which also ends in 4999.
        int historyCount = Integer.parseInt(lines[6]);
        Logger.info(TAG, "historyCount=" + historyCount);
        if (historyCount < 0 || 300 < historyCount) {
            throw new InvalidValueException("parseResponseBody() history count is invalid value. value=" + historyCount);
        }
        // Seeds the previous state used in the type-6 check for the first line, because that line
        // has no earlier line to compare with.
        int previousSystemState = houseInfo.getDeliveryMode();
        ArrayList entries = new ArrayList();
        int lineIndex = 7;
        for (int line = 0; line < historyCount; line++) {
            String[] items = TextUtils.split(lines[lineIndex++], "\t");
            // Columns: 0 is the date-time; 1 the system state; 2–6 the five block states; 7 the
            // waiting-home state; 8 the system-changed flag; 9–13 the block-changed flags; 14 the
            // waiting-home-changed flag; 15 the sender; 16 operatorGpHmac; 17 the operating
            // location; 19 smartPhoneUuid.
            if (items.length != 21) {
                throw new ApiException("parseResponseBody() history items count error. count=" + items.length + ", line=" + line);
            }
            String dateTime = items[0];
            // Accepts only exactly 17 digit characters, so Long.parseLong cannot fail on it. The
            // resulting long is what validateParsedValue compares with the request timestamp.
            if (dateTime.length() != 17 || !TextUtils.isDigitsOnly(dateTime)) {
                throw new InvalidValueException("parseResponseBody() history line datetime is invalid value. value=" + dateTime + ", line=" + line);
            }
            long sendDateTime = Long.parseLong(dateTime);
            String systemStateItem = items[1];
            ArrayList blockStateItems = new ArrayList();
            blockStateItems.add(items[2]);
            blockStateItems.add(items[3]);
            blockStateItems.add(items[4]);
            blockStateItems.add(items[5]);
            blockStateItems.add(items[6]);
            String waitingHomeStateItem = items[7];
            String systemStateChangedItem = items[8];
            ArrayList blockStateChangedItems = new ArrayList();
            blockStateChangedItems.add(items[9]);
            blockStateChangedItems.add(items[10]);
            blockStateChangedItems.add(items[11]);
            blockStateChangedItems.add(items[12]);
            blockStateChangedItems.add(items[13]);
            String waitingHomeStateChangedItem = items[14];
            String senderName = items[15];
            // An empty sender falls back to the house's display text, so every entry carries a
            // name.
            if (TextUtils.isEmpty(senderName)) {
                senderName = houseInfo.getDisplayText();
            }
            String operatorGpHmac = items[16];
            String operatingLocationItem = items[17];
            String smartPhoneUuid = items[19];
            int systemState;
            // Shifts the wire codes up by one: "0" to "3" become 1 to 4. An empty value throws
            // ApiException (result 4020) and an unknown value throws InvalidValueException (result
            // 4030).
            if (systemStateItem.length() <= 0) {
                throw new ApiException("history line systemState is empty, line=" + line);
            } else if (systemStateItem.equals("0")) {
                systemState = 1;
            } else if (systemStateItem.equals("1")) {
                systemState = 2;
            } else if (systemStateItem.equals("2")) {
                systemState = 3;
            } else if (systemStateItem.equals("3")) {
                systemState = 4;
            } else {
                throw new InvalidValueException("history line systemState item unknown value=" + systemStateItem + ", line=" + line);
            }
            ArrayList blockStates = new ArrayList();
            ArrayList changedBlockStates = new ArrayList();
            // Builds the five blocks numbered 1 to 5 with null names. Names are filled in from the
            // current-state line after every line has been parsed. A block state maps "0" to 1 and
            // "1" to 2, and keeps "9" as 9.
            for (int item = 0; item < 5; item++) {
                String blockStateItem = (String) blockStateItems.get(item);
                int blockState;
                if (blockStateItem.length() <= 0) {
                    throw new ApiException("history line blockState is empty, line=" + line + ", item=" + item);
                } else if (blockStateItem.equals("0")) {
                    blockState = 1;
                } else if (blockStateItem.equals("1")) {
                    blockState = 2;
                } else if (blockStateItem.equals("9")) {
                    blockState = 9;
                } else {
                    throw new InvalidValueException("history line blockState item unknown value=" + blockStateItem + ", line=" + line + ", item=" + item);
                }
                blockStates.add(new BlockInfo(item + 1, null, null, blockState));
                // Keeps the changed-detail list index-aligned with blockStates, so position k in
                // both lists describes block k+1.
                changedBlockStates.add(Integer.valueOf(parseStateChanged((String) blockStateChangedItems.get(item))));
            }
            int waitingHomeState;
            // Unlike the system and block states, an empty waiting-home column is allowed and
            // gives 0.
            if (waitingHomeStateItem.length() > 0) {
                if (waitingHomeStateItem.equals("0")) {
                    waitingHomeState = 1;
                } else if (waitingHomeStateItem.equals("1")) {
                    waitingHomeState = 2;
                } else {
                    throw new InvalidValueException("history line waitingHomeState item unknown value=" + waitingHomeStateItem + ", line=" + line);
                }
            } else {
                waitingHomeState = 0;
            }
            int systemStateChanged = parseStateChanged(systemStateChangedItem);
            int waitingHomeStateChanged = parseStateChanged(waitingHomeStateChangedItem);
            int operatingLocation;
            // An empty operating location is likewise allowed and gives 0. "0" gives 1 and "1"
            // gives 2.
            if (operatingLocationItem.length() > 0) {
                if (operatingLocationItem.equals("0")) {
                    operatingLocation = 1;
                } else if (operatingLocationItem.equals("1")) {
                    operatingLocation = 2;
                } else {
                    throw new InvalidValueException("history line operatingLocation item unknown value=" + operatingLocationItem + ", line=" + line);
                }
            } else {
                operatingLocation = 0;
            }
            // The main entry is history type 2 and is built disabled. The same builder is reused
            // below, so the later entries start from these values.
            HistoryEntry.HistoryEntryBuilder builder = new HistoryEntry.HistoryEntryBuilder();
            builder.setHistoryType(2).setEnabled(false).setSenderName(senderName).setSendDateTime(sendDateTime)
                    .setSystemState(systemState).setBlockStateList(blockStates).setWaitingHomeState(waitingHomeState)
                    .setSystemStateDetail(systemStateChanged).setChangedBlockStateList(changedBlockStates)
                    .setWaitingHomeStateDetail(waitingHomeStateChanged).setOperatingLocation(operatingLocation)
                    .setOperatorGpHmac(operatorGpHmac).setSmartPhoneUuid(smartPhoneUuid).setTCode(this.tCode);
            HistoryEntry entry = builder.build();
            // The row counts as the house's own device when operatorGpHmac equals the stored
            // device code.
            boolean isOwnDevice = houseInfo.getDeviceCode().equals(operatorGpHmac);
            // When the row is the house's own but the phone UUID differs from the stored address,
            // a type-1 entry goes in before the main entry. Its nickname comes from the preference
            // cache, and its operation fields are copied from the built main entry.
            if (isOwnDevice && !houseInfo.getTertiaryAddress().equals(smartPhoneUuid)) {
                entries.add(builder.setHistoryType(1).setUserNickname(HSApplication.getPreferenceCache().getUuidName())
                        .setOpeType(entry.getStatusCode()).setMainOpe(entry.getSystemStateKind())
                        .setWaitingHomeOpe(entry.getWaitingHomeKind()).setTCode(this.tCode).build());
            }
            entries.add(entry);
            // Adds a type-6 entry after the main entry for the own device when the system state
            // changed (detail 2) to 2 or 3, or to 1 from 2. For example, previous 2 with current
            // "0" and changed "1" qualifies. Because the builder is reused, this entry also
            // carries any fields set for type 1.
            if (isOwnDevice && systemStateChanged == 2 && ((systemState == 1 && previousSystemState == 2) || systemState == 2 || systemState == 3)) {
                entries.add(builder.setHistoryType(6).setSenderName(houseInfo.getDisplayText()).setTCode(this.tCode).build());
            }
            // Updated only after a line is accepted, so each line compares with the line just
            // before it.
            previousSystemState = systemState;
        }
        // Starts at 3 because the chain below sets no value for "2". The value 3 is left in place
        // for that case.
        int currSystemState = 3;
        ArrayList currBlocks = new ArrayList();
        // Layout: indexes 0–9 are name pairs for blocks 1–5; 10 is the system state; 11–15 are the
        // block states; 16 is the waiting-home state. A shorter line overruns the array and ends
        // in result 4999.
        String[] currItems = TextUtils.split(currStateLine, "\t");
        int index = 0;
        for (int block = 0; block < 5; block++) {
            String name1 = currItems[index++];
            String name2 = currItems[index++];
            currBlocks.add(new BlockInfo(block + 1, name1, name2, 0));
        }
        String currSystemStateItem = currItems[index++];
        if (currSystemStateItem.equals("0")) {
            currSystemState = 1;
        } else if (currSystemStateItem.equals("1")) {
            currSystemState = 2;
        } else if (!currSystemStateItem.equals("2")) {
            if (!currSystemStateItem.equals("3")) {
                throw new InvalidValueException("currState line systemState item unknown value=" + currSystemStateItem);
            }
            currSystemState = 4;
        }
        // States are set on the BlockInfo objects created just above, so each block keeps its name
        // pair.
        for (int block = 0; block < 5; block++) {
            String blockStateItem = currItems[index++];
            int blockState;
            if (blockStateItem.equals("0")) {
                blockState = 1;
            } else if (blockStateItem.equals("1")) {
                blockState = 2;
            } else if (blockStateItem.equals("9")) {
                blockState = 9;
            } else {
                throw new InvalidValueException("currState line blockState" + (block + 1) + " item unknown value=" + blockStateItem);
            }
            ((BlockInfo) currBlocks.get(block)).setState(blockState);
        }
        // Defaults to true and becomes false only for "0". "1" keeps it true, and any other value
        // throws.
        boolean isWaitingHomeOpePossible = true;
        String currWaitingHomeStateItem = currItems[index];
        int currWaitingHomeState;
        if (currWaitingHomeStateItem.equals("0")) {
            currWaitingHomeState = 1;
        } else if (currWaitingHomeStateItem.equals("1")) {
            currWaitingHomeState = 2;
        } else {
            throw new InvalidValueException("currState line waitingHomeState item unknown value=" + currWaitingHomeStateItem);
        }
        // This flag is only checked to be "0" or "1". Its value is not passed on.
        if (!unsetOpePossible.equals("0") && !unsetOpePossible.equals("1")) {
            throw new InvalidValueException("isUnsetOpePossible unknown value=" + unsetOpePossible);
        }
        if (waitingHomeOpePossible.equals("0")) {
            isWaitingHomeOpePossible = false;
        } else if (!waitingHomeOpePossible.equals("1")) {
            throw new InvalidValueException("isWaitingHomeOpePossible unknown value=" + waitingHomeOpePossible);
        }
        // The fourth argument is always true here, whatever the unset flag said.
        this.currentState = new SecurityState(currBlocks, currSystemState, currWaitingHomeState, true, isWaitingHomeOpePossible);
        Logger.info(TAG, "currentState=" + this.currentState.toString());
        // History entries take the block names of the current state
        for (HistoryEntry entry : (ArrayList<HistoryEntry>) entries) {
            ArrayList entryBlocks = entry.getBlockStateList();
            for (int block = 0; block < 5; block++) {
                BlockInfo currBlock = (BlockInfo) currBlocks.get(block);
                BlockInfo entryBlock = (BlockInfo) entryBlocks.get(block);
                entryBlock.setName1(currBlock.getName1());
                entryBlock.setName2(currBlock.getName2());
            }
        }
        this.historyEntries = entries;
        String endTag = TAG;
        Logger.info(endTag, "historyEntryList=" + entries.toString());
        Logger.info(endTag, "end firstParseResponseBody()");
        // Parses the version text a second time, giving the same value stored as the scale.
        return Float.parseFloat(hcnVersion);
    }

    /**
     * Opens a repository on the application context for each call. The boolean result decides
     * between 1001 and 4999 in onSuccessInBG.
     */
    private boolean saveHistories(ArrayList entries) {
        return new HistoryRepository(HSApplication.getAppContext()).saveHistories(entries);
    }

    private void parseResponseBody(String body, SecurityState2 houseInfo) throws ApiException, InvalidValueException {
        Logger.info(TAG, "start parseResponseBody()");
        String[] lines = TextUtils.split(body, "\n");
        if (lines.length < 8) {
            throw new ApiException("parseResponseBody() lines count error. count=" + lines.length);
        }
        String hcnVersion = extractHcnVersion(lines[2]);
        Logger.info(TAG, "HCN Version = " + hcnVersion);
        houseInfo.setScale(Float.parseFloat(hcnVersion));
        float parseFloat = Float.parseFloat(hcnVersion);
        // The threshold depends on the house's retry count. Both the 22-column test and
        // onSuccessInBG's second-fetch test use it.
        float thresholdHcnVersion = AppUtils.getThresholdHcnVersion(houseInfo.getRetryCount());
        // Number of items in a history line, depending on the HCN version
        int itemCount;
        // The first test wins. With retry count 3 and version 0.66 or higher, the line has 24
        // columns even if the threshold test would give 22. Otherwise a version at or above the
        // threshold gives 22, and anything else gives 21.
        if (houseInfo.getRetryCount() == 3 && 0.66f <= parseFloat) {
            itemCount = 24;
        } else if (thresholdHcnVersion <= parseFloat) {
            itemCount = 22;
        } else {
            itemCount = 21;
        }
        String currStateLine = lines[3];
        String unsetOpePossible = lines[4];
        String waitingHomeOpePossible = lines[5];
        int historyCount = Integer.parseInt(lines[6]);
        Logger.info(TAG, "historyCount=" + historyCount);
        if (historyCount < 0 || 300 < historyCount) {
            throw new InvalidValueException("parseResponseBody() history count is invalid value. value=" + historyCount);
        }
        // Same seeding as in the first parse, for the type-6 check on the first line.
        int previousSystemState = houseInfo.getDeliveryMode();
        ArrayList entries = new ArrayList();
        int lineIndex = 7;
        for (int line = 0; line < historyCount; line++) {
            String[] items = TextUtils.split(lines[lineIndex++], "\t");
            // Every history line must match the chosen count exactly. A single 22-column line in a
            // 21-column response fails the whole parse with ApiException (result 4020).
            if (items.length != itemCount) {
                throw new ApiException("parseResponseBody() history items count error. count=" + items.length + ", line=" + line);
            }
            String dateTime = items[0];
            if (dateTime.length() != 17 || !TextUtils.isDigitsOnly(dateTime)) {
                throw new InvalidValueException("parseResponseBody() history line datetime is invalid value. value=" + dateTime + ", line=" + line);
            }
            long sendDateTime = Long.parseLong(dateTime);
            String systemStateItem = items[1];
            ArrayList blockStateItems = new ArrayList();
            blockStateItems.add(items[2]);
            blockStateItems.add(items[3]);
            blockStateItems.add(items[4]);
            blockStateItems.add(items[5]);
            blockStateItems.add(items[6]);
            String waitingHomeStateItem = items[7];
            String systemStateChangedItem = items[8];
            ArrayList blockStateChangedItems = new ArrayList();
            blockStateChangedItems.add(items[9]);
            blockStateChangedItems.add(items[10]);
            blockStateChangedItems.add(items[11]);
            blockStateChangedItems.add(items[12]);
            blockStateChangedItems.add(items[13]);
            String waitingHomeStateChangedItem = items[14];
            String senderName = items[15];
            if (TextUtils.isEmpty(senderName)) {
                senderName = houseInfo.getDisplayText();
            }
            String operatorGpHmac = items[16];
            String operatingLocationItem = items[17];
            String smartPhoneUuid = items[19];
            int itemIndex;
            String deliveryboxStateItem;
            // Column 21 holds the delivery-box state when present. itemIndex then points at the
            // first event column, 22, or at 21 when there is no delivery-box column.
            if (itemCount >= 22) {
                deliveryboxStateItem = items[21];
                itemIndex = 22;
            } else {
                deliveryboxStateItem = "";
                itemIndex = 21;
            }
            int eventImage;
            String cameraAddress;
            // Only the 24-column format has event columns. Integer.parseInt throws
            // NumberFormatException on a non-numeric value, which gives 4999. The camera address
            // column is read only when the event value is nonzero.
            if (itemCount == 24) {
                eventImage = Integer.parseInt(items[itemIndex]);
                Logger.info(TAG, "イベント映像有無 = " + eventImage);
                if (eventImage != 0) {
                    cameraAddress = items[itemIndex + 1];
                    Logger.info(TAG, "カメラ機器アドレス = " + cameraAddress);
                } else {
                    cameraAddress = "";
                }
            } else {
                cameraAddress = "";
                eventImage = 0;
            }
            int systemState;
            if (systemStateItem.length() <= 0) {
                throw new ApiException("history line systemState is empty, line=" + line);
            } else if (systemStateItem.equals("0")) {
                systemState = 1;
            } else if (systemStateItem.equals("1")) {
                systemState = 2;
            } else if (systemStateItem.equals("2")) {
                systemState = 3;
            } else if (systemStateItem.equals("3")) {
                systemState = 4;
            } else {
                throw new InvalidValueException("history line systemState item unknown value=" + systemStateItem + ", line=" + line);
            }
            ArrayList blockStates = new ArrayList();
            ArrayList changedBlockStates = new ArrayList();
            for (int item = 0; item < 5; item++) {
                String blockStateItem = (String) blockStateItems.get(item);
                int blockState;
                if (blockStateItem.length() <= 0) {
                    throw new ApiException("history line blockState is empty, line=" + line + ", item=" + item);
                } else if (blockStateItem.equals("0")) {
                    blockState = 1;
                } else if (blockStateItem.equals("1")) {
                    blockState = 2;
                } else if (blockStateItem.equals("9")) {
                    blockState = 9;
                } else {
                    throw new InvalidValueException("history line blockState item unknown value=" + blockStateItem + ", line=" + line + ", item=" + item);
                }
                blockStates.add(new BlockInfo(item + 1, null, null, blockState));
                changedBlockStates.add(Integer.valueOf(parseStateChanged((String) blockStateChangedItems.get(item))));
            }
            int waitingHomeState;
            if (waitingHomeStateItem.length() > 0) {
                if (waitingHomeStateItem.equals("0")) {
                    waitingHomeState = 1;
                } else if (waitingHomeStateItem.equals("1")) {
                    waitingHomeState = 2;
                } else {
                    throw new InvalidValueException("history line waitingHomeState item unknown value=" + waitingHomeStateItem + ", line=" + line);
                }
            } else {
                waitingHomeState = 0;
            }
            int systemStateChanged = parseStateChanged(systemStateChangedItem);
            int waitingHomeStateChanged = parseStateChanged(waitingHomeStateChangedItem);
            int operatingLocation;
            if (operatingLocationItem.length() > 0) {
                if (operatingLocationItem.equals("0")) {
                    operatingLocation = 1;
                } else if (operatingLocationItem.equals("1")) {
                    operatingLocation = 2;
                } else {
                    throw new InvalidValueException("history line operatingLocation item unknown value=" + operatingLocationItem + ", line=" + line);
                }
            } else {
                operatingLocation = 0;
            }
            int deliveryboxState;
            // An empty or missing delivery-box value counts as 0. "1" gives 1 and "0" gives 0, and
            // a value other than "0", "1" or "2" throws.
            if (itemCount >= 22 && deliveryboxStateItem.length() > 0) {
                if (deliveryboxStateItem.equals("1")) {
                    deliveryboxState = 1;
                } else if (deliveryboxStateItem.equals("2")) {
                    // Such a line is not added to the history and keeps the previous system state
                    continue;
                } else if (deliveryboxStateItem.equals("0")) {
                    deliveryboxState = 0;
                } else {
                    throw new InvalidValueException("history line deliverboxState item unknown value=" + deliveryboxStateItem + ", line=" + line);
                }
            } else {
                deliveryboxState = 0;
            }
            HistoryEntry.HistoryEntryBuilder builder = new HistoryEntry.HistoryEntryBuilder();
            // The three branches differ only in what they set. 22 adds the delivery-box state. 24
            // adds the event flag and camera address, and makes the entry type 9 only when the
            // event value is exactly 1, so a value of 2 keeps type 2 and still carries a camera
            // address.
            if (itemCount == 21) {
                builder.setHistoryType(2).setEnabled(false).setSenderName(senderName).setSendDateTime(sendDateTime)
                        .setSystemState(systemState).setBlockStateList(blockStates).setWaitingHomeState(waitingHomeState)
                        .setSystemStateDetail(systemStateChanged).setChangedBlockStateList(changedBlockStates)
                        .setWaitingHomeStateDetail(waitingHomeStateChanged).setOperatingLocation(operatingLocation)
                        .setOperatorGpHmac(operatorGpHmac).setSmartPhoneUuid(smartPhoneUuid).setTCode(this.tCode);
            } else if (itemCount == 22) {
                builder.setHistoryType(2).setEnabled(false).setSenderName(senderName).setSendDateTime(sendDateTime)
                        .setSystemState(systemState).setBlockStateList(blockStates).setWaitingHomeState(waitingHomeState)
                        .setSystemStateDetail(systemStateChanged).setChangedBlockStateList(changedBlockStates)
                        .setWaitingHomeStateDetail(waitingHomeStateChanged).setOperatingLocation(operatingLocation)
                        .setOperatorGpHmac(operatorGpHmac).setSmartPhoneUuid(smartPhoneUuid)
                        .setDeliverboxState(deliveryboxState).setTCode(this.tCode);
            } else if (itemCount == 24) {
                builder.setHistoryType(eventImage == 1 ? 9 : 2).setEnabled(false).setSenderName(senderName)
                        .setSendDateTime(sendDateTime).setSystemState(systemState).setBlockStateList(blockStates)
                        .setWaitingHomeState(waitingHomeState).setSystemStateDetail(systemStateChanged)
                        .setChangedBlockStateList(changedBlockStates).setWaitingHomeStateDetail(waitingHomeStateChanged)
                        .setOperatingLocation(operatingLocation).setOperatorGpHmac(operatorGpHmac)
                        .setSmartPhoneUuid(smartPhoneUuid).setDeliverboxState(deliveryboxState).setEventFlag(eventImage)
                        .setCameraAddress(cameraAddress).setTCode(this.tCode);
            }
            HistoryEntry entry = builder.build();
            boolean isOwnDevice = houseInfo.getDeviceCode().equals(operatorGpHmac);
            // Same own-device test as the first parse. Here the sender name also becomes the
            // stored display name and the type-1 nickname, in place of the preference-cache name.
            if (isOwnDevice && !houseInfo.getTertiaryAddress().equals(smartPhoneUuid)) {
                // The in-memory name and preference cache change only if the repository update
                // reports success. If it fails, the entry is still added with senderName.
                if (new HouseInfoRepository(HSApplication.getAppContext()).updateHouseDisplayName(this.tCode, senderName, houseInfo)) {
                    houseInfo.setDisplayName(senderName);
                    HSApplication.resetPreferenceCache();
                }
                entries.add(builder.setHistoryType(1).setUserNickname(senderName).setOpeType(entry.getStatusCode())
                        .setMainOpe(entry.getSystemStateKind()).setWaitingHomeOpe(entry.getWaitingHomeKind())
                        .setTCode(this.tCode).build());
            }
            entries.add(entry);
            // Same type-6 rule as in the first parse. senderName comes from the display text,
            // which the rename above may just have changed.
            if (isOwnDevice && systemStateChanged == 2 && ((systemState == 1 && previousSystemState == 2) || systemState == 2 || systemState == 3)) {
                entries.add(builder.setHistoryType(6).setSenderName(houseInfo.getDisplayText()).setTCode(this.tCode).build());
            }
            previousSystemState = systemState;
        }
        // Notices follow the "@sep@" line
        if (Arrays.asList(lines).contains("@sep@")) {
            // Uses the first exact "@sep@" line. The line after it holds the notice count, and the
            // notices follow from sepIndex + 2.
            int sepIndex = Arrays.asList(lines).indexOf("@sep@");
            int noticeLineIndex = sepIndex + 2;
            // A missing count line, or too few notice lines, overruns the array and ends in 4999.
            // Non-numeric text throws NumberFormatException, with the same result.
            int noticeCount = Integer.parseInt(lines[sepIndex + 1]);
            this.notices = new ArrayList();
            for (int line = 0; line < noticeCount; line++) {
                String[] items = TextUtils.split(lines[noticeLineIndex++], "\t");
                // Each notice has exactly three columns: a 17-digit date-time, a kind and a
                // message. The message goes through convertLineFeeds before it is stored.
                if (items.length != 3) {
                    throw new ApiException("parseResponseBody() notice items count error. count=" + items.length + ", line=" + line);
                }
                String dateTime = items[0];
                if (dateTime.length() != 17 || !TextUtils.isDigitsOnly(dateTime)) {
                    throw new InvalidValueException("parseResponseBody() notice line datetime is invalid value. value=" + dateTime + ", line=" + line);
                }
                String noticeKind = items[1];
                String message = AppUtils.convertLineFeeds(items[2]);
                ResultRecord notice = new ResultRecord(dateTime, noticeKind, message, houseInfo.getTertiaryAddress());
                this.notices.add(notice);
            }
            // Runs the sync task synchronously on this thread, and only when buildNotifications
            // returns something. It happens before the current-state line is checked, so a later
            // parse failure does not undo it.
            ArrayList notifications = PushMessageHelper.buildNotifications(this.notices);
            if (!notifications.isEmpty()) {
                new ItemSyncTask(notifications, HSApplication.getAppContext().getString(R.string.sec_alert_0144)).run();
            }
        }
        // Same current-state layout as in the first parse, except that "2" maps explicitly to 3.
        // When the column count is 22 or more, a delivery-box value follows the waiting-home state
        // at index 17.
        ArrayList currBlocks = new ArrayList();
        String[] currItems = TextUtils.split(currStateLine, "\t");
        Logger.info(TAG, "currStateItems：" + Arrays.toString(currItems));
        int index = 0;
        for (int block = 0; block < 5; block++) {
            String name1 = currItems[index++];
            String name2 = currItems[index++];
            currBlocks.add(new BlockInfo(block + 1, name1, name2, 0));
        }
        String currSystemStateItem = currItems[index++];
        int currSystemState;
        if (currSystemStateItem.equals("0")) {
            currSystemState = 1;
        } else if (currSystemStateItem.equals("1")) {
            currSystemState = 2;
        } else if (currSystemStateItem.equals("2")) {
            currSystemState = 3;
        } else if (currSystemStateItem.equals("3")) {
            currSystemState = 4;
        } else {
            throw new InvalidValueException("currState line systemState item unknown value=" + currSystemStateItem);
        }
        for (int block = 0; block < 5; block++) {
            String blockStateItem = currItems[index++];
            int blockState;
            if (blockStateItem.equals("0")) {
                blockState = 1;
            } else if (blockStateItem.equals("1")) {
                blockState = 2;
            } else if (blockStateItem.equals("9")) {
                blockState = 9;
            } else {
                throw new InvalidValueException("currState line blockState" + (block + 1) + " item unknown value=" + blockStateItem);
            }
            ((BlockInfo) currBlocks.get(block)).setState(blockState);
        }
        // index is advanced here, unlike in the first parse, so it points at the delivery-box
        // position afterwards.
        String currWaitingHomeStateItem = currItems[index++];
        int currWaitingHomeState;
        if (currWaitingHomeStateItem.equals("0")) {
            currWaitingHomeState = 1;
        } else if (currWaitingHomeStateItem.equals("1")) {
            currWaitingHomeState = 2;
        } else {
            throw new InvalidValueException("currState line waitingHomeState item unknown value=" + currWaitingHomeStateItem);
        }
        // The delivery-box value must be "0" or "1" but is not stored. The column is checked only
        // when the history format is 22 or 24 columns.
        if (itemCount >= 22) {
            String deliveryboxStateItem = currItems[index];
            if (!deliveryboxStateItem.equals("0") && !deliveryboxStateItem.equals("1")) {
                throw new InvalidValueException("currState line deliveryboxState item unknown value=" + deliveryboxStateItem);
            }
        }
        // As in the first parse, only the format of this flag is checked.
        if (!unsetOpePossible.equals("0") && !unsetOpePossible.equals("1")) {
            throw new InvalidValueException("isUnsetOpePossible unknown value=" + unsetOpePossible);
        }
        boolean isWaitingHomeOpePossible;
        if (waitingHomeOpePossible.equals("0")) {
            isWaitingHomeOpePossible = false;
        } else if (waitingHomeOpePossible.equals("1")) {
            isWaitingHomeOpePossible = true;
        } else {
            throw new InvalidValueException("isWaitingHomeOpePossible unknown value=" + waitingHomeOpePossible);
        }
        // Built the same way as in the first parse, with true as the fourth argument.
        this.currentState = new SecurityState(currBlocks, currSystemState, currWaitingHomeState, true, isWaitingHomeOpePossible);
        Logger.info(TAG, "currentState=" + this.currentState.toString());
        // History entries take the block names of the current state
        for (HistoryEntry entry : (ArrayList<HistoryEntry>) entries) {
            ArrayList entryBlocks = entry.getBlockStateList();
            for (int block = 0; block < 5; block++) {
                BlockInfo currBlock = (BlockInfo) currBlocks.get(block);
                BlockInfo entryBlock = (BlockInfo) entryBlocks.get(block);
                entryBlock.setName1(currBlock.getName1());
                entryBlock.setName2(currBlock.getName2());
            }
        }
        // Replaces any earlier list. onSuccessInBG sets the field to null before the second fetch.
        this.historyEntries = entries;
        String endTag = TAG;
        Logger.info(endTag, "historyEntryList=" + entries.toString());
        Logger.info(endTag, "end parseResponseBody()");
    }

    /**
     * Rejects the whole parse if any entry's send time is at or before the request timestamp. For
     * example, a timestamp of 100 with an entry at 100 throws, and an entry at 101 passes. With no
     * entries, nothing is checked.
     */
    private void validateParsedValue(ApiTransaction apiTransaction) throws InvalidValueException {
        Logger.info(TAG, "start validateParsedValue()");
        // Reads the timestamp from the client account of the given transaction, so the second
        // fetch is checked against its own transaction.
        long requestDateTime = ((HcnRequestParams) apiTransaction.getClient().getAccount()).getTimestamp();
        if (!this.historyEntries.isEmpty()) {
            for (int i = 0; i < this.historyEntries.size(); i++) {
                HistoryEntry entry = (HistoryEntry) this.historyEntries.get(i);
                if (requestDateTime >= entry.getSendDateTime()) {
                    throw new InvalidValueException("history dateTime(" + entry.getSendDateTime() + ") is past the requestDateTime(" + requestDateTime + "). history index=" + i);
                }
            }
        }
        Logger.info(TAG, "end validateParsedValue()");
    }

    /**
     * Runs in the background when the request fails. It resets state and stores nothing from the
     * response.
     */
    @Override
    public void onFailureInBG(ApiTransaction apiTransaction) {
        Logger.info(TAG, "doFailureProcessInBG");
        // Every stored house's security state is reset, not only the one for tCode.
        SecurityState2 houseInfo = new SecurityState2();
        houseInfo.reset();
        new HouseInfoRepository(HSApplication.getAppContext()).resetHouseStates(houseInfo);
    }

    /**
     * Reports 4010 with the failed transaction so the listener can inspect it.
     */
    @Override
    public void onFailureOnPost(ApiTransaction apiTransaction) {
        Logger.info(TAG, "doFailureProcessOnPost");
        notifyListener(4010, new Object[]{apiTransaction});
    }

    /**
     * Loads the house, parses with the parser chosen by whether a version is stored, validates,
     * applies the state, saves the history and advances the last-updated time. Each outcome maps
     * to a code. The house info is written back at the end in every case, including after the
     * resets done on failure.
     */
    @Override
    public void onSuccessInBG(ApiTransaction apiTransaction) {
        Logger.info(TAG, "doSuccessProcessInBG");
        HouseInfoRepository houseInfoRepository = new HouseInfoRepository(HSApplication.getAppContext());
        SecurityState2 houseInfo = houseInfoRepository.getHouseInfoByTCode(this.tCode);
        int result;
        try {
            try {
                // A scale of 0.0 means no version is stored yet. firstParseResponseBody sets it,
                // so the next call for this house takes the else branch.
                if (houseInfo.getScale() == 0.0f) {
                    float hcnVersion = firstParseResponseBody(apiTransaction.getResponse().getBody(), houseInfo);
                    validateParsedValue(apiTransaction);
                    houseInfo.applyStatus(this.currentState);
                    // Stores the version and state from the first parse right away, before a
                    // second fetch is tried.
                    houseInfoRepository.resetHouseInfo(this.tCode, houseInfo);
                    float thresholdHcnVersion = AppUtils.getThresholdHcnVersion(houseInfo.getRetryCount());
                    Logger.info(TAG, "hcnVersion is DEFAULT : hcnVersion = " + hcnVersion);
                    Logger.info(TAG, "hcnVersion is DEFAULT : thresholdHcnVersion = " + thresholdHcnVersion);
                    // Same condition as the 24-column choice. 19010 is sent straight from the
                    // background callback with no arguments, and the 21-column entries from the
                    // first parse are then saved.
                    if (houseInfo.getRetryCount() == 3 && houseInfo.getScale() >= 0.66f) {
                        notifyListener(19010, null);
                    } else if (thresholdHcnVersion != 0.0f && thresholdHcnVersion <= hcnVersion) {
                        // The version now being known, the response is fetched again in the full format
                        ApiTransaction retryTransaction = apiTransaction.getClient().execute();
                        // Cleared so that a failed reparse cannot leave the first parse's entries
                        // in place. The catch blocks do not read the field.
                        this.historyEntries = null;
                        parseResponseBody(retryTransaction.getResponse().getBody(), houseInfo);
                        validateParsedValue(retryTransaction);
                        houseInfo.applyStatus(this.currentState);
                    }
                } else {
                    parseResponseBody(apiTransaction.getResponse().getBody(), houseInfo);
                    validateParsedValue(apiTransaction);
                    houseInfo.applyStatus(this.currentState);
                }
                // An empty list counts as saved without calling the repository. A failed save
                // gives 4999 and leaves last-updated unchanged.
                boolean saved = this.historyEntries.isEmpty() || saveHistories(this.historyEntries);
                if (saved) {
                    long lastDateTime;
                    // The newest time is taken from the last entry, which assumes response order
                    // is time order. With no entries, 0 is used, so any notice time wins the
                    // comparison below.
                    if (!this.historyEntries.isEmpty()) {
                        lastDateTime = ((HistoryEntry) this.historyEntries.get(this.historyEntries.size() - 1)).getSendDateTime();
                        houseInfo.setLastUpdatedIfNewer(lastDateTime);
                    } else {
                        lastDateTime = 0L;
                    }
                    // Notices move last-updated only when their last finish time is later than the
                    // last history time. Here too, the last notice in the list is the one used.
                    if (this.notices != null && !this.notices.isEmpty()) {
                        long finishDateTime = ((ResultRecord) this.notices.get(this.notices.size() - 1)).getFinishDateTime();
                        if (lastDateTime < finishDateTime) {
                            houseInfo.setLastUpdatedIfNewer(finishDateTime);
                        }
                    }
                    // 1001 is the success code sent in onSuccessOnPost. 4999 below means the save
                    // failed.
                    result = 1001;
                } else {
                    result = 4999;
                }
            } catch (ApiException e) {
                Logger.printError(e);
                // Each handler resets the in-memory house info, so the write-back below stores a
                // reset state. The code records the failure kind: 4020 for ApiException, 4030 for
                // InvalidValueException and 4999 for anything else.
                houseInfo.reset();
                result = 4020;
            } catch (InvalidValueException e) {
                Logger.printError(e);
                houseInfo.reset();
                result = 4030;
            } catch (Exception e) {
                Logger.printError(e);
                houseInfo.reset();
                result = 4999;
            }
        } catch (Throwable t) {
            // Anything that escapes the inner handlers still gets the house info written back,
            // with resultCode 0, before it is rethrown.
            this.resultCode = 0;
            houseInfoRepository.resetHouseInfo(this.tCode, houseInfo);
            throw t;
        }
        // Normal path: the code is recorded, and the house info, whether updated or reset, is
        // persisted for tCode.
        this.resultCode = result;
        houseInfoRepository.resetHouseInfo(this.tCode, houseInfo);
    }

    /**
     * Runs after the background success step and forwards the code that step stored.
     */
    @Override
    public void onSuccessOnPost(ApiTransaction apiTransaction) {
        Logger.info(TAG, "doSuccessProcessOnPost");
        // Passes the original transaction even when a second fetch supplied the parsed data.
        notifyListener(this.resultCode, new Object[]{apiTransaction});
    }
}
