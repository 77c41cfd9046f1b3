/*
 * Stores and reads history entries in the SQLite table histories through a database helper.
 * readHistory and toContentValues map between a table row and a HistoryEntry, including five
 * numbered groups of block columns and the t_code column, which is encrypted on write and
 * decrypted on read. insertHistories writes a batch in one transaction, skipping entries that
 * existsDuplicate matches and numbering entries whose ID is zero upward from getMaxId. Most
 * selectors filter by the encrypted, currently selected TCode from PreferenceStore;
 * selectSpecialHistories does not, and queryHistory and queryIdDatetimeList take the caller's
 * conditions. Methods that open their own handle close it in finally, then log failures and return
 * false or null.
 */
package app.database;

import app.model.BlockInfo;
import app.model.HistoryEntry;
import app.model.PreferenceStore;
import app.model.TimeRange;
import app.crypto.AesCipher;
import app.util.Logger;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 履歴テーブル Data Access Object
 */
public class HistoryDao {
    /**
     * Log tag passed to every Logger.info call in this class.
     */
    private static final String TAG = "m";

    /**
     * Supplies the readable and writable handles; methods that open a handle from it also close
     * that handle before returning.
     */
    private HsAppDatabaseHelper helper;

    /**
     * コンストラクタ
     *
     * @param helper DatabaseHelper
     */
    public HistoryDao(HsAppDatabaseHelper helper) {
        this.helper = helper;
    }

    /**
     * 取得したカーソルから履歴モデルクラスに変換する。
     *
     * @param c カーソル
     * @return 履歴モデルクラス
     */
    private HistoryEntry readHistory(Cursor c) {
        // The cursor must already sit on a row; each column is found by name, so a missing column
        // makes getColumnIndexOrThrow throw instead of reading a wrong index.
        long historyId = c.getLong(c.getColumnIndexOrThrow("id"));
        int historyType = c.getInt(c.getColumnIndexOrThrow("history_type"));
        int isPushHistory = c.getInt(c.getColumnIndexOrThrow("is_push_history"));
        int changeModeResultCode = c.getInt(c.getColumnIndexOrThrow("change_mode_result_code"));
        String changeModeResultMessage = c.getString(c.getColumnIndexOrThrow("change_mode_result_message"));
        String pushMessage = c.getString(c.getColumnIndexOrThrow("push_message"));
        String userNickName = c.getString(c.getColumnIndexOrThrow("user_nickname"));
        String senderName = c.getString(c.getColumnIndexOrThrow("sender_name"));
        long sendDatetime = c.getLong(c.getColumnIndexOrThrow("send_datetime"));
        int opeType = c.getInt(c.getColumnIndexOrThrow("ope_type"));
        int mainOpe = c.getInt(c.getColumnIndexOrThrow("main_ope"));
        int waitingHomeOpe = c.getInt(c.getColumnIndexOrThrow("waiting_home_ope"));
        int systemState = c.getInt(c.getColumnIndexOrThrow("system_state"));
        // The changed_system_state column feeds the entry's systemStateDetail, just as
        // toContentValues writes systemStateDetail back to it.
        int systemStateDetail = c.getInt(c.getColumnIndexOrThrow("changed_system_state"));

        ArrayList<Integer> blockOpeList = new ArrayList<>();
        ArrayList<BlockInfo> blockStateList = new ArrayList<>();
        ArrayList<Integer> changedBlockStateList = new ArrayList<>();
        // Builds three parallel lists in block order, so block N lands at index N-1; for example,
        // block 3 reads block_ope3, block_state3, block_name3_1, block_name3_2 and
        // changed_block_state3 into index 2 of each list.
        for (int blockNo = 1; blockNo <= 5; blockNo++) {
            blockOpeList.add(c.getInt(c.getColumnIndexOrThrow("block_ope" + blockNo)));
            int blockState = c.getInt(c.getColumnIndexOrThrow("block_state" + blockNo));
            String blockName1 = c.getString(c.getColumnIndexOrThrow("block_name" + blockNo + "_1"));
            String blockName2 = c.getString(c.getColumnIndexOrThrow("block_name" + blockNo + "_2"));
            blockStateList.add(new BlockInfo(blockNo, blockName1, blockName2, blockState));
            changedBlockStateList.add(c.getInt(c.getColumnIndexOrThrow("changed_block_state" + blockNo)));
        }

        int waitingHomeState = c.getInt(c.getColumnIndexOrThrow("waiting_home_state"));
        int waitingHomeStateDetail = c.getInt(c.getColumnIndexOrThrow("changed_waiting_home_state"));
        int operatingLocation = c.getInt(c.getColumnIndexOrThrow("operating_location"));
        String operatorGpHmac = c.getString(c.getColumnIndexOrThrow("operator_gphmac"));
        String smartPhoneUuid = c.getString(c.getColumnIndexOrThrow("smartphone_uuid"));
        int deliveryBoxState = c.getInt(c.getColumnIndexOrThrow("deliverybox_state"));
        int eventFlag = c.getInt(c.getColumnIndexOrThrow("is_event"));
        String cameraAddress = c.getString(c.getColumnIndexOrThrow("camera_address"));

        // TCode復号
        String tCode = AesCipher.decrypt(c.getString(c.getColumnIndexOrThrow("t_code")));

        return new HistoryEntry.HistoryEntryBuilder()
                .setHistoryId(historyId)
                .setHistoryType(historyType)
                .setEnabled(isPushHistory == 1)
                .setChangeModeResultCode(changeModeResultCode)
                .setChangeModeResultMessage(changeModeResultMessage)
                .setPushMessage(pushMessage)
                .setUserNickname(userNickName)
                .setSenderName(senderName)
                .setSendDateTime(sendDatetime)
                .setOpeType(opeType)
                .setMainOpe(mainOpe)
                .setBlockOpeList(blockOpeList)
                .setWaitingHomeOpe(waitingHomeOpe)
                .setSystemState(systemState)
                .setBlockStateList(blockStateList)
                .setWaitingHomeState(waitingHomeState)
                .setSystemStateDetail(systemStateDetail)
                .setChangedBlockStateList(changedBlockStateList)
                .setWaitingHomeStateDetail(waitingHomeStateDetail)
                .setOperatingLocation(operatingLocation)
                .setOperatorGpHmac(operatorGpHmac)
                .setSmartPhoneUuid(smartPhoneUuid)
                .setDeliverboxState(deliveryBoxState)
                .setEventFlag(eventFlag)
                .setCameraAddress(cameraAddress)
                .setTCode(tCode)
                .build();
    }

    /**
     * 履歴モデルクラスをContentValuesに変換する。
     *
     * @param history 履歴モデルクラス
     * @return ContentValues
     */
    private ContentValues toContentValues(HistoryEntry history) {
        ContentValues values = new ContentValues();
        values.put("id", history.getHistoryId());
        values.put("history_type", history.getHistoryType());
        // Writes the flag as 1 or 0, the inverse of the mapping in readHistory.
        values.put("is_push_history", history.isEnabled() ? 1 : 0);
        values.put("change_mode_result_code", history.getChangeModeResultCode());
        values.put("change_mode_result_message", history.getChangeModeResultMessage());
        values.put("push_message", history.getPushMessage());
        values.put("user_nickname", history.getUserNickname());
        values.put("sender_name", history.getSenderName());
        values.put("send_datetime", history.getSendDateTime());
        values.put("ope_type", history.getOpeType());
        values.put("main_ope", history.getMainOpe());
        values.put("waiting_home_ope", history.getWaitingHomeOpe());
        values.put("system_state", history.getSystemState());
        values.put("changed_system_state", history.getSystemStateDetail());

        // Each list is indexed by block number minus one, so a non-null list needs at least five
        // entries; a null list simply leaves its columns out of the values for this block.
        for (int blockNo = 1; blockNo <= 5; blockNo ++) {
            int index = blockNo - 1;
            if (history.getBlockOpeList() != null) {
                values.put("block_ope" + blockNo, (Integer) history.getBlockOpeList().get(index));
            }
            if (history.getBlockStateList() != null) {
                BlockInfo blockInfo = (BlockInfo) history.getBlockStateList().get(index);
                values.put("block_state" + blockNo, blockInfo.getState());
                values.put("block_name" + blockNo + "_1", blockInfo.getName1());
                values.put("block_name" + blockNo + "_2", blockInfo.getName2());
            }
            if (history.getChangedBlockStateList() != null) {
                values.put("changed_block_state" + blockNo, (Integer) history.getChangedBlockStateList().get(index));
            }
        }

        values.put("waiting_home_state", history.getWaitingHomeState());
        values.put("changed_waiting_home_state", history.getWaitingHomeStateDetail());
        values.put("operating_location", history.getOperatingLocation());
        values.put("operator_gphmac", history.getOperatorGpHmac());
        values.put("smartphone_uuid", history.getSmartPhoneUuid());
        values.put("deliverybox_state", history.getDeliverboxState());
        values.put("is_event", history.getEventFlag());
        values.put("camera_address", history.getCameraAddress());

        // TCode暗号化
        String encryptedTCode = AesCipher.encrypt(history.getTCode());
        // Stored encrypted so that the selectors, which encrypt the selected code before
        // comparing, can match this column by equality.
        values.put("t_code", encryptedTCode);

        return values;
    }

    /**
     * 履歴テーブルの最大IDを取得する。
     *
     * @param db DB
     * @return 履歴テーブルの最大ID
     */
    public static long getMaxId(SQLiteDatabase db) {
        // A MAX aggregate without grouping yields exactly one row, so moveToFirst has a row to
        // land on even when the table is empty; the method takes the caller's handle so
        // insertHistories can read it inside its open transaction.
        try (Cursor c = db.query("histories", new String[] { "MAX(id)" }, null, null, null, null, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /**
     * 履歴の削除を行う。
     *
     * @param where 条件
     * @param whereArgs 条件値
     */
    public boolean deleteHistories(String where, String[] whereArgs) {
        SQLiteDatabase db = null;
        try {
            // The delete runs in its own transaction with the caller's where and arguments passed
            // through unchanged; a null where removes every row.
            db = helper.getWritableDatabase();
            db.beginTransaction();
            try {
                // 削除
                db.delete("histories", where, whereArgs);
                db.setTransactionSuccessful();
                return true;
            } finally {
                // Commits only when setTransactionSuccessful was reached; an exception from delete
                // skips it, so the delete is rolled back and the outer catch returns false.
                db.endTransaction();
            }
        } catch (Exception e) {
            Logger.printError(e);
            return false;
        } finally {
            // A return inside this finally replaces any earlier return, so a failing close makes
            // the method report false even after a committed delete.
            try {
                if (db != null) {
                    db.close();
                }
            } catch (Exception e) {
                Logger.printError(e);
                return false;
            }
        }
    }

    /**
     * 重複が存在するかどうか。
     *
     * @param db DB
     * @param history 履歴
     * @return 重複があればtrue
     */
    public boolean existsDuplicate(SQLiteDatabase db, HistoryEntry history) {
        // Narrows candidates to rows with the same send time in SQL, then compares the remaining
        // fields in Java below.
        Cursor cursor = db.query("histories", null,
                "send_datetime = ?", new String[] { "" + history.getSendDateTime() }, null, null, null);
        boolean exists = false;
        // 重複判定
        while (cursor.moveToNext()) {
            HistoryEntry src = readHistory(cursor);
            // A row counts as a duplicate only when type, push flag, sender name and push message
            // all match, with a null string equal only to another null.
            if (src.getHistoryType() == history.getHistoryType()
                    && src.isEnabled() == history.isEnabled()) {
                String srcSenderName = src.getSenderName();
                String senderName = history.getSenderName();
                if (srcSenderName != null ? srcSenderName.equals(senderName) : senderName == null) {
                    String srcPushMessage = src.getPushMessage();
                    String pushMessage = history.getPushMessage();
                    if (srcPushMessage != null ? srcPushMessage.equals(pushMessage) : pushMessage == null) {
                        exists = true;
                        break;
                    }
                }
            }
        }
        // Only the cursor is closed here; the handle belongs to the caller, which keeps using it
        // inside its transaction.
        cursor.close();
        return exists;
    }

    /**
     * 履歴の登録を行う。
     *
     * @param histories 履歴
     * @return 成否
     */
    public boolean insertHistories(ArrayList<HistoryEntry> histories) {
        SQLiteDatabase db = null;
        try {
            // The whole batch shares one transaction, so either all non-duplicate entries are kept
            // or none are.
            db = helper.getWritableDatabase();
            db.beginTransaction();
            try {
                // 最大IDを取得
                long maxHistoryId = getMaxId(db);

                // 登録
                for (HistoryEntry history : histories) {
                    // 重複チェック
                    if (existsDuplicate(db, history)) {
                        Logger.info(TAG, "no insert db. duplicated history=" + history);
                        continue;
                    }

                    // Only entries with ID zero get a new number, and the passed entry object is
                    // updated in place; for example, with a maximum of 10 and the entries zero,
                    // duplicate, zero, the IDs become 11, skipped, 12.
                    if (history.getHistoryId() == 0) {
                        // 履歴IDの自動採番
                        maxHistoryId++;
                        history.setHistoryId(maxHistoryId);
                    }

                    // Insert
                    long rowId = db.insert("histories", null, toContentValues(history));

                    Logger.info(TAG, "insert db. rowId=" + rowId + ", history=" + history);

                    // Returning here skips setTransactionSuccessful, so endTransaction rolls back
                    // every row this batch had already inserted.
                    if (rowId == -1) {
                        // エラー
                        Logger.info(TAG, "insert error! history=" + history);
                        return false;
                    }
                }

                db.setTransactionSuccessful();
                return true;
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            Logger.printError(e);
            return false;
        } finally {
            // Unlike deleteHistories, a close failure here is only logged and does not change the
            // returned result.
            try {
                if (db != null) {
                    db.close();
                }
            } catch (Exception e) {
                Logger.printError(e);
            }
        }
    }

    /**
     * すべての履歴を取得する。
     */
    public ArrayList selectHistories() {
        String selection = "t_code = ?";
        // The filter compares ciphertexts, so it matches only when encrypt gives the same text for
        // the same code as it did when the rows were inserted.
        String selectedTCode = AesCipher.encrypt(PreferenceStore.getSelectedTCode());
        String[] selectionArgs = {selectedTCode};
        // Yields a list of TimeRange pairs ordered by send time, or null if the query failed.
        return queryIdDatetimeList(selection, selectionArgs);
    }

    /**
     * 差分の履歴を取得する。
     */
    public ArrayList selectDiffHistoryIds(long lastReceivedHistoryId) {
        Logger.info(TAG, "selectDiffHistoryIdList() historyId=" + lastReceivedHistoryId);

        // Adds an ID bound for incremental fetches; for example, a last received ID of 12 returns
        // rows 13 and above for the selected code.
        String selection = "t_code = ?" +
                " AND (id > ?)";
        String selectedTCode = AesCipher.encrypt(PreferenceStore.getSelectedTCode());
        String[] selectionArgs = {selectedTCode, String.valueOf(lastReceivedHistoryId)};
        return queryIdDatetimeList(selection, selectionArgs);
    }

    /**
     * イベント検知の履歴を取得する。
     */
    public ArrayList selectEventHistories() {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            ArrayList<HistoryEntry> histories = new ArrayList<>();

            // Event rows are those whose is_event column equals 1, combined with the same
            // encrypted-code filter as the other selectors.
            String selection = "t_code = ?" +
                    " AND (is_event = ?)";
            String selectedTCode = AesCipher.encrypt(PreferenceStore.getSelectedTCode());
            String[] selectionArgs = {selectedTCode, String.valueOf(1)};

            // Reads full rows through readHistory; no match gives an empty list, while any
            // exception gives null.
            db = helper.getReadableDatabase();
            c = db.query("histories", null, selection, selectionArgs, null, null, null);

            while (c.moveToNext()) {
                HistoryEntry history = readHistory(c);
                histories.add(history);
            }
            return histories;
        } catch (Exception e) {
            Logger.printError(e);
        } finally {
            try {
                if (c != null) {
                    c.close();
                }
            } catch (Exception e) {
                Logger.printError(e);
            }

            try {
                if (db != null) {
                    db.close();
                }
            } catch (Exception e) {
                Logger.printError(e);
            }
        }

        return null;
    }

    /**
     * 履歴IDと日時のリストを取得する。
     */
    public ArrayList queryIdDatetimeList(String where, String[] whereArgs) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            ArrayList<TimeRange> histories = new ArrayList<>();

            db = helper.getReadableDatabase();
            // Only two columns are fetched, ordered by send time ascending, so the caller receives
            // the list already sorted chronologically.
            c = db.query("histories", new String[] { "id", "send_datetime" }, where, whereArgs, null, null, "send_datetime ASC");

            while (c.moveToNext()) {
                TimeRange history = new TimeRange();
                // TimeRange serves as a pair here: start carries the history ID and end carries
                // the send time.
                history.start = c.getLong(c.getColumnIndexOrThrow("id"));
                history.end = c.getLong(c.getColumnIndexOrThrow("send_datetime"));
                histories.add(history);
            }
            return histories;
        } catch (Exception e) {
            Logger.printError(e);
        } finally {
            try {
                if (c != null) {
                    c.close();
                }
            } catch (Exception e) {
                Logger.printError(e);
            }

            try {
                if (db != null) {
                    db.close();
                }
            } catch (Exception e) {
                Logger.printError(e);
            }
        }

        // Reached only after an exception has been logged; a successful query returns from inside
        // the try.
        return null;
    }

    /**
     * 履歴を取得する。
     */
    public HistoryEntry queryHistory(String where, String[] whereArgs) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = helper.getReadableDatabase();
            c = db.query("histories", null, where, whereArgs, null, null, null);

            // Reads only the first matching row, and with no ordering the query does not fix which
            // row that is; when nothing matches, reading the cursor throws and the catch returns
            // null.
            c.moveToNext();
            HistoryEntry history = readHistory(c);
            return history;
        } catch (Exception e) {
            Logger.printError(e);
        } finally {
            try {
                if (c != null) {
                    c.close();
                }
            } catch (Exception e) {
                Logger.printError(e);
            }

            try {
                if (db != null) {
                    db.close();
                }
            } catch (Exception e) {
                Logger.printError(e);
            }
        }

        return null;
    }

    /**
     * 履歴種別が4または5の履歴を取得する。
     */
    public ArrayList selectSpecialHistories() {
        // Filters only by history type, so it returns entries for every code rather than just the
        // selected one.
        String selection = "history_type = ?"+ " OR " + "history_type = ?";
        String[] selectionArgs = {String.valueOf(4), String.valueOf(5)};
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            ArrayList<HistoryEntry> histories = new ArrayList<>();

            db = helper.getReadableDatabase();
            c = db.query("histories", null, selection, selectionArgs, null, null, null);

            while (c.moveToNext()) {
                HistoryEntry history = readHistory(c);
                histories.add(history);
            }
            return histories;
        } catch (Exception e) {
            Logger.printError(e);
        } finally {
            try {
                if (c != null) {
                    c.close();
                }
            } catch (Exception e) {
                Logger.printError(e);
            }

            try {
                if (db != null) {
                    db.close();
                }
            } catch (Exception e) {
                Logger.printError(e);
            }
        }

        return null;
    }
}
