/*
 * Turns a push message's data map into a ResultRecord, validates it, and converts validated
 * records into notification history or stored push news. parsePush builds the record and keeps it
 * only if isValidPush accepts it. buildNotifications then sorts records by push type: sensor and
 * house alerts are written to PushNewsRepository, while the other known types become HistoryEntry
 * objects returned to the caller and also update the account link state in PreferenceStore.
 * Lookups use the selected TCode from PreferenceStore and house data from HouseInfoRepository.
 */
package app.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

import app.database.HouseInfoRepository;
import app.database.PushNewsRepository;
import app.model.DeviceInfo;
import app.model.HistoryEntry;
import app.model.PreferenceStore;
import app.model.ResultRecord;
import app.model.SecurityState2;

import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.R;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PushMessageHelper {
    private static String logTag = "q";

    /**
     * Returns the id after the stored one but does not store it, so the caller must save it. A
     * stored Integer.MAX_VALUE restarts the sequence at 1 instead of overflowing.
     */
    public static int nextNotificationId() {
        int lastId = PreferenceStore.getNotificationId();
        Logger.info(logTag, "NotificationID\uff1a"+lastId);
        if (lastId >= Integer.MAX_VALUE) {
            lastId = 0;
        }
        return lastId + 1;
    }

    /**
     * sendDateTime and pushType are required: a missing one throws JSONException, which the outer
     * catch turns into null. pushMessage falls back to null and phoneUuid to an empty string.
     */
    public static ResultRecord parsePush(Map remoteField) {
        try {
            JSONObject unpacker = new JSONObject(remoteField);
            Logger.info(logTag, "payload json = " + unpacker.toString());
            String finishTime = unpacker.getString("sendDateTime");
            String alertTypeId = unpacker.getString("pushType");

            String commandJsonString;
            try {
                commandJsonString = unpacker.getString("pushMessage");
            } catch (JSONException e) {
                Logger.printError(e);
                commandJsonString = null;
            }

            String uCode = "";
            try {
                uCode = unpacker.getString("phoneUuid");
            } catch (JSONException e) {
                Logger.printError(e);
            }

            // Arguments go in the constructor's order: send time, push type, message, phone UUID.
            ResultRecord record = new ResultRecord(finishTime, alertTypeId, commandJsonString, uCode);
            if (isValidPush(record)) {
                return record;
            } else {
                return null;
            }

        } catch (Exception e) {
            Logger.printError(e);
        }
        return null;
    }

    /**
     * A record passes only if all of these hold. Its type text and time text are non-empty. Its
     * type is one of the listed ids. Its time text is exactly 17 digits. It has a message, except
     * for types 1 and 13. Any exception from the record's getters yields false.
     */
    public static boolean isValidPush(ResultRecord pushMessage) {
        if (pushMessage == null) return false;

        try {

            if (TextUtils.isEmpty(pushMessage.getSystemKbnText()) || TextUtils.isEmpty(pushMessage.getFinishDateTimeText())) {
                Logger.info(logTag, "empty pushType or sendDateTime");
                return false;
            } else {

                // check alertTypeId
                int alertTypeId = pushMessage.getSystemKbn();
                // The accepted ids are 1, 2, 3, 4, 6, 8, 10, 12 and 13.
                if (alertTypeId != 1 &&
                        alertTypeId != 13 &&
                        alertTypeId != 2 &&
                        alertTypeId != 3 &&
                        alertTypeId != 4 &&
                        alertTypeId != 6 &&
                        alertTypeId != 8 &&
                        alertTypeId != 10 &&
                        alertTypeId != 12

                ) {
                    Logger.info(logTag, "unknown pushType = " + alertTypeId);
                    return false;
                }

                // has valid sendDateTime ?

                long sendDateTime = pushMessage.getFinishDateTime();
                // The numeric time is read before the digit and length checks, so an exception
                // here ends in the catch and false.
                Logger.info(logTag, "ok getSendDataTimeLong() =" + sendDateTime);

                // Together with the next check, this rejects anything but a 17-character all-digit
                // string. A 16-digit value fails on length.
                if (!TextUtils.isDigitsOnly(pushMessage.getFinishDateTimeText())) {
                    Logger.info(logTag, "no digitsOnly sendDateTime " + pushMessage.getFinishDateTimeText());
                    return false;
                }

                // is valid sendDateTime ?
                if (pushMessage.getFinishDateTimeText().length() != 17) {
                    Logger.info(logTag, "bad length sendDateTime " + pushMessage.getFinishDateTimeText().length());
                    return false;
                }


                // check push message
                String pushString = pushMessage.getTCode();

                // Types 1 and 13 may arrive without a message; every other type needs one.
                if (alertTypeId != 1 &&
                        alertTypeId != 13 &&
                        TextUtils.isEmpty(pushString)) {
                    Logger.info(logTag, "empty pushMessage");
                    return false;
                }

                return true;
            }

        } catch (Exception ex) {
            Logger.printError(ex);
        }
        return false;
    }

    /**
     * Maps each push type to a history type and sender name. Type 2 maps to 4 and type 3 to 5, and
     * both are stored as push news. Types 6 to 12 map to 8 and are returned as HistoryEntry
     * objects. Types 1, 4 and 13 pass isValidPush but hit the default branch here and are skipped.
     */
    public static ArrayList buildNotifications(ArrayList messages) {
        ArrayList historyEntries = new ArrayList();

        for (ResultRecord message : (ArrayList<ResultRecord>) messages) {
            int alertTypeId = message.getSystemKbn();
            String senderName;
            int type;
            boolean isEnabled = true;
            switch (alertTypeId) {
                // Sensor detection uses the localized sensor string as its sender name.
                case 2:
                    senderName = HSApplication.getAppContext().getString(R.string.text_sensor_detection);
                    type = 4;
                    break;
                case 3:
                    // A selected TCode with no matching house gives an empty sender name.
                    SecurityState2 house = new HouseInfoRepository(HSApplication.getAppContext()).getHouseInfoByTCode(PreferenceStore.getSelectedTCode());
                    senderName = house != null ? house.getDisplayText() : "";
                    type = 5;
                    break;
                // These types set link state 1, type 8 sets 2, and types 10 and 12 set 0, so the
                // last such message in the list decides the stored state.
                case 6:
                case 7:
                case 9:
                case 11:
                    senderName = HSApplication.getAppContext().getString(R.string.text_aisear_notification);
                    type = 8;
                    PreferenceStore.setAiboAccountLinkState(1);
                    break;
                case 8:
                    senderName = HSApplication.getAppContext().getString(R.string.text_aisear_notification);
                    type = 8;
                    PreferenceStore.setAiboAccountLinkState(2);
                    break;
                case 10:
                case 12:
                    senderName = HSApplication.getAppContext().getString(R.string.text_aisear_notification);
                    type = 8;
                    PreferenceStore.setAiboAccountLinkState(0);
                    break;
                default:
                    Logger.info(logTag, "unknown pushType=" + alertTypeId);
                    continue;
            }

            // isEnabled stays true for every entry built here.
            if (type != 4 && type != 5) {
                HistoryEntry historyEntry = new HistoryEntry.HistoryEntryBuilder()
                        .setHistoryType(type)
                        .setEnabled(isEnabled)
                        .setSenderName(senderName)
                        .setSendDateTime(message.getFinishDateTime())
                        .setPushMessage(message.getTCode())
                        .setTCode(PreferenceStore.getSelectedTCode())
                        .build();
                historyEntries.add(historyEntry);
            } else {
                // types 4 and 5 are stored as push news instead of history entries
                DeviceInfo history = new DeviceInfo();
                history.setName(message.getTCode());
                history.setLastTimestamp(message.getFinishDateTime());

                String uuid = message.getUCode();
                String address;
                // With no phone UUID the main-property TCode is used. Otherwise the address is the
                // token of the house registered to that UUID, or an empty string when no house
                // matches.
                if(TextUtils.isEmpty(uuid)) {
                    address = PreferenceStore.getTCodeMainProperty();
                } else {
                    SecurityState2 state = new HouseInfoRepository(HSApplication.getAppContext()).getHouseInfoBySmartphoneUuid(uuid);
                    address = state != null ? state.getToken() : "";
                }
                history.setAddress(address);

                // Each push-news record is inserted at once, one repository per message, rather
                // than being returned.
                PushNewsRepository pushNewsRepository = new PushNewsRepository(HSApplication.getAppContext());
                pushNewsRepository.insertMessage(history);
            }
        }
        return historyEntries;
    }
}
