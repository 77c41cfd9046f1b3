/*
 * Stores and loads house records in the house_info table, converting between SecurityState2
 * objects and ContentValues rows. insert, findAll and findFirst use the full column mapping in
 * toFullValues and readHouse, while update writes only the column group that a type code picks
 * through toValuesByType. Five columns are encrypted with AesCipher on write and decrypted on
 * read, and boolean fields are kept as text. Each public method gets its own database from the
 * shared helper, wraps writes in a transaction, and closes the database before returning. Failure
 * is reported as false, null or an error code rather than thrown.
 */
package app.database;

import app.crypto.AesCipher;
import app.model.BlockInfo;
import app.model.SecurityState2;
import app.util.Logger;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class HouseDao {
    private static final String TAG = "h";
    /**
     * Shared helper; every public method gets and closes its own database from it, so no
     * connection stays open between calls.
     */
    private HsAppDatabaseHelper dbHelper;

    public HouseDao(HsAppDatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * Reads a boolean stored as the text of String.valueOf(boolean): any string containing "true"
     * counts as true, so "false" gives false. The argument must not be null, because contains is
     * called on it.
     */
    private boolean parseBoolean(String s) {
        return s.contains("true");
    }

    /**
     * Builds the status column group for update type 1: the two state integers, the two flags as
     * "true"/"false" text, and five block name/state triples. blockStates must hold at least five
     * entries, and entry i-1 fills the columns ending in i, so entry 0 goes to block_name1_1,
     * block_name2_1 and block_state1.
     */
    private ContentValues toStatusValues(SecurityState2 securityState2) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("system_state", Integer.valueOf(securityState2.getDeliveryMode()));
        contentValues.put("waiting_home_state", Integer.valueOf(securityState2.getCount()));
        contentValues.put("cancel_ope", String.valueOf(securityState2.isActive()));
        contentValues.put("waiting_home_ope", String.valueOf(securityState2.isFlagged()));
        ArrayList<BlockInfo> blockStates = securityState2.getBlockStates();
        for (int i = 1; i <= 5; i = i + 1) {
            BlockInfo blockInfo = blockStates.get(i - 1);
            contentValues.put("block_name1_" + i, blockInfo.getName1());
            contentValues.put("block_name2_" + i, blockInfo.getName2());
            contentValues.put("block_state" + i, Integer.valueOf(blockInfo.getState()));
        }
        return contentValues;
    }

    // Selects which columns an update writes.
    private ContentValues toValuesByType(int type, SecurityState2 securityState2) {
        // Type 0 rewrites every column, including house_id and house_number. Any type outside 0 to
        // 10 gives null, which update turns into code 2 before anything is written.
        switch (type) {
            case 0:
                return toFullValues(securityState2);
            case 1:
                return toStatusValues(securityState2);
            case 2:
                return toNicknameValues(securityState2);
            case 3:
                return toLastHistoryValues(securityState2);
            case 4:
                return toCodeValues(securityState2);
            case 5:
                return toEarthquakeValues(securityState2);
            case 6:
                return toCameraValues(securityState2);
            case 7:
                return toFavoriteValues(securityState2);
            case 8:
                return toHouseNumberValues(securityState2);
            case 9:
                return toDisplayNameValues(securityState2);
            case 10:
                return toUnreadValues(securityState2);
            default:
                return null;
        }
    }

    /**
     * Rebuilds a SecurityState2 from the cursor's current row, which the caller must already have
     * positioned. It mirrors toFullValues column for column, so a column added there needs a
     * matching read here. getColumnIndexOrThrow raises an exception when a column is missing, and
     * the calling find method catches it and returns null.
     */
    private SecurityState2 readHouse(Cursor cursor) {
        SecurityState2 securityState2 = new SecurityState2();
        securityState2.setId(cursor.getLong(cursor.getColumnIndexOrThrow("house_id")));
        securityState2.setType(cursor.getInt(cursor.getColumnIndexOrThrow("house_number")));
        securityState2.setLabel(cursor.getString(cursor.getColumnIndexOrThrow("display_house_name")));
        securityState2.setScale(cursor.getFloat(cursor.getColumnIndexOrThrow("hcn_version")));
        securityState2.setDeliveryMode(cursor.getInt(cursor.getColumnIndexOrThrow("system_state")));
        securityState2.setCount(cursor.getInt(cursor.getColumnIndexOrThrow("waiting_home_state")));
        securityState2.setActive(parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("cancel_ope"))));
        securityState2.setFlagged(parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("waiting_home_ope"))));
        // Block numbers 1 to 5 go to BlockInfo together with the columns of the same suffix,
        // giving a five-element list in block order.
        ArrayList arrayList = new ArrayList();
        for (int i = 1; i <= 5; i++) {
            arrayList.add(new BlockInfo(i, cursor.getString(cursor.getColumnIndexOrThrow("block_name1_" + i)), cursor.getString(cursor.getColumnIndexOrThrow("block_name2_" + i)), cursor.getInt(cursor.getColumnIndexOrThrow("block_state" + i))));
        }
        securityState2.setBlockStates(arrayList);
        securityState2.setLastUpdated(cursor.getLong(cursor.getColumnIndexOrThrow("last_history_date_time")));
        securityState2.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow("user_nickname")));
        securityState2.setPrimaryAddress(cursor.getString(cursor.getColumnIndexOrThrow("smartphone_id")));
        // smartphone_name and the four code columns below are stored encrypted by toFullValues and
        // toCodeValues, so they are decrypted here; the columns around them are plain text.
        securityState2.setSecondaryAddress(AesCipher.decrypt(cursor.getString(cursor.getColumnIndexOrThrow("smartphone_name"))));
        securityState2.setTertiaryAddress(cursor.getString(cursor.getColumnIndexOrThrow("smartphone_uuid")));
        securityState2.setHashKey(AesCipher.decrypt(cursor.getString(cursor.getColumnIndexOrThrow("gk_hmac"))));
        securityState2.setDeviceCode(AesCipher.decrypt(cursor.getString(cursor.getColumnIndexOrThrow("gp_hmac"))));
        securityState2.setToken(AesCipher.decrypt(cursor.getString(cursor.getColumnIndexOrThrow("t_code"))));
        securityState2.setUuid(AesCipher.decrypt(cursor.getString(cursor.getColumnIndexOrThrow("u_code"))));
        securityState2.setDeviceName(cursor.getString(cursor.getColumnIndexOrThrow("tel_minovan_center")));
        securityState2.setAccessCode(cursor.getString(cursor.getColumnIndexOrThrow("tel_minovan_office")));
        securityState2.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow("registration_date_time")));
        securityState2.setRetryCount(cursor.getInt(cursor.getColumnIndexOrThrow("system_kbn")));
        securityState2.setLocked(parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("earthquake_warning_request_result"))));
        ArrayList arrayList2 = new ArrayList();
        // Each of the four camera rows becomes a String[4] of name, address, password_available
        // and lcr_generation. The last two are read as integers and turned back into decimal text,
        // so a stored 1 becomes "1", matching the strings that toFullValues and toCameraValues
        // write.
        for (int i2 = 1; i2 <= 4; i2++) {
            String[] strArr = new String[4];
            strArr[0] = cursor.getString(cursor.getColumnIndexOrThrow("camera_name" + i2));
            strArr[1] = cursor.getString(cursor.getColumnIndexOrThrow("camera_address" + i2));
            strArr[2] = String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("password_available" + i2)));
            strArr[3] = String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("lcr_generation" + i2)));
            arrayList2.add(strArr);
        }
        securityState2.setRows(arrayList2);
        securityState2.setPrefix(cursor.getString(cursor.getColumnIndexOrThrow("favorite_camera_address")));
        int i3 = cursor.getInt(cursor.getColumnIndexOrThrow("unread_badge"));
        Logger.info(TAG, "Tコード" + "未読有無DB取得:" + i3);
        securityState2.setLevel(i3);
        return securityState2;
    }

    /**
     * Builds every column of a house row, for insert and for update type 0. Like toStatusValues it
     * needs at least five block states, and it also needs at least four camera rows of at least
     * four strings each. Fewer entries throw, and insert and update catch that and report failure.
     */
    private ContentValues toFullValues(SecurityState2 securityState2) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("house_id", Long.valueOf(securityState2.getId()));
        contentValues.put("house_number", Integer.valueOf(securityState2.getType()));
        contentValues.put("display_house_name", securityState2.getLabel());
        contentValues.put("hcn_version", Float.valueOf(securityState2.getScale()));
        contentValues.put("system_state", Integer.valueOf(securityState2.getDeliveryMode()));
        contentValues.put("waiting_home_state", Integer.valueOf(securityState2.getCount()));
        contentValues.put("cancel_ope", String.valueOf(securityState2.isActive()));
        contentValues.put("waiting_home_ope", String.valueOf(securityState2.isFlagged()));
        ArrayList<BlockInfo> blockStates = securityState2.getBlockStates();
        for (int i = 1; i <= 5; i = i + 1) {
            BlockInfo blockInfo = blockStates.get(i - 1);
            contentValues.put("block_name1_" + i, blockInfo.getName1());
            contentValues.put("block_name2_" + i, blockInfo.getName2());
            contentValues.put("block_state" + i, Integer.valueOf(blockInfo.getState()));
        }
        contentValues.put("last_history_date_time", Long.valueOf(securityState2.getLastUpdated()));
        contentValues.put("user_nickname", securityState2.getDisplayName());
        contentValues.put("smartphone_id", securityState2.getPrimaryAddress());
        // The encrypt calls on these five columns must stay in step with the decrypt calls in
        // readHouse and the encrypt calls in toCodeValues.
        contentValues.put("smartphone_name", AesCipher.encrypt(securityState2.getSecondaryAddress()));
        contentValues.put("smartphone_uuid", securityState2.getTertiaryAddress());
        contentValues.put("gk_hmac", AesCipher.encrypt(securityState2.getHashKey()));
        contentValues.put("gp_hmac", AesCipher.encrypt(securityState2.getDeviceCode()));
        contentValues.put("t_code", AesCipher.encrypt(securityState2.getToken()));
        contentValues.put("u_code", AesCipher.encrypt(securityState2.getUuid()));
        contentValues.put("tel_minovan_center", securityState2.getDeviceName());
        contentValues.put("tel_minovan_office", securityState2.getAccessCode());
        contentValues.put("registration_date_time", Long.valueOf(securityState2.getDuration()));
        contentValues.put("system_kbn", Integer.valueOf(securityState2.getRetryCount()));
        contentValues.put("earthquake_warning_request_result", String.valueOf(securityState2.isLocked()));
        ArrayList<String[]> rows = securityState2.getRows();
        for (int i2 = 1; i2 <= 4; i2++) {
            String[] strArr = rows.get(i2 - 1);
            contentValues.put("camera_name" + i2, strArr[0]);
            contentValues.put("camera_address" + i2, strArr[1]);
            contentValues.put("password_available" + i2, strArr[2]);
            contentValues.put("lcr_generation" + i2, strArr[3]);
        }
        contentValues.put("favorite_camera_address", securityState2.getPrefix());
        Logger.info(TAG, "Tコード" + "未読有無DBセット:" + securityState2.getLevel());
        contentValues.put("unread_badge", Integer.valueOf(securityState2.getLevel()));
        return contentValues;
    }

    /**
     * Adds one house row and returns true only when the insert succeeds and the transaction
     * commits. An id of -1 is replaced by the lowest free house_id, and a type of -1 by one more
     * than the largest house_number; both are computed inside the same transaction as the insert.
     * These assignments change the passed object in place, so the caller can read the chosen id
     * and number from it.
     */
    public boolean insert(SecurityState2 securityState2) {
        SQLiteDatabase sQLiteDatabase = null;
        try {
            sQLiteDatabase = this.dbHelper.getWritableDatabase();
            sQLiteDatabase.beginTransaction();
            try {
                if (securityState2.getId() == -1) {
                    securityState2.setId((long) nextHouseId(sQLiteDatabase));
                }
                if (securityState2.getType() == -1) {
                    securityState2.setType(maxHouseNumber(sQLiteDatabase) + 1);
                }
                ContentValues fullValues = toFullValues(securityState2);
                long insert = sQLiteDatabase.insert("house_info", null, fullValues);
                Logger.info(TAG, "insert db. rowId=" + insert + ", houseInfo=" + securityState2);
                // SQLiteDatabase.insert returns -1 on failure. Returning here skips
                // setTransactionSuccessful, so endTransaction rolls the transaction back.
                if (insert == -1) {
                    Logger.info(TAG, "insert error! houseInfo=" + securityState2);
                    return false;
                }
                sQLiteDatabase.setTransactionSuccessful();
                return true;
            } finally {
                // The inner finally ends the transaction before the outer finally closes the
                // database, on both the normal path and the exception path.
                sQLiteDatabase.endTransaction();
            }
        } catch (Exception ex) {
            Logger.printError(ex);
            return false;
        } finally {
            if (sQLiteDatabase != null) {
                try {
                    sQLiteDatabase.close();
                } catch (Exception ex) {
                    Logger.printError(ex);
                }
            }
        }
    }

    /**
     * Loads every house row that matches the selection, ordered by house_number; a null selection
     * returns all rows. No match gives an empty list, but any exception gives null, so callers
     * must handle both cases.
     */
    public ArrayList<SecurityState2> findAll(String selection, String[] selectionArgs) {
        ArrayList<SecurityState2> arrayList = new ArrayList<SecurityState2>();
        Cursor cursor = null;
        SQLiteDatabase sQLiteDatabase = null;
        try {
            sQLiteDatabase = this.dbHelper.getReadableDatabase();
            cursor = sQLiteDatabase.query("house_info", null, selection, selectionArgs, null, null, "house_number");
            while (cursor.moveToNext()) {
                arrayList.add(readHouse(cursor));
            }
            return arrayList;
        } catch (Exception ex) {
            Logger.printError(ex);
            return null;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                    Logger.printError(ex);
                }
            }
            if (sQLiteDatabase != null) {
                try {
                    sQLiteDatabase.close();
                } catch (Exception ex) {
                    Logger.printError(ex);
                }
            }
        }
    }

    /**
     * Returns the first row the query yields, with no ordering, so which row that is when several
     * match is left to SQLite. When nothing matches, moveToNext leaves the cursor past the end and
     * readHouse throws, which the catch turns into null.
     */
    public SecurityState2 findFirst(String selection, String[] selectionArgs) {
        Cursor cursor = null;
        SQLiteDatabase sQLiteDatabase = null;
        try {
            sQLiteDatabase = this.dbHelper.getReadableDatabase();
            cursor = sQLiteDatabase.query("house_info", null, selection, selectionArgs, null, null, null);
            cursor.moveToNext();
            return readHouse(cursor);
        } catch (Exception ex) {
            Logger.printError(ex);
            return null;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                    Logger.printError(ex);
                }
            }
            if (sQLiteDatabase != null) {
                try {
                    sQLiteDatabase.close();
                } catch (Exception ex) {
                    Logger.printError(ex);
                }
            }
        }
    }

    // Returns the lowest house id, starting at 1, that is not yet in use.
    private int nextHouseId(SQLiteDatabase sQLiteDatabase) {
        // Collects all house_id values, sorts them, and counts up from 1 until a value differs
        // from the counter. For ids 1, 2, 4 it returns 3; for 1, 2, 3 it returns 4; for an empty
        // table it returns 1.
        ArrayList arrayList = new ArrayList();
        Cursor cursor = sQLiteDatabase.query("house_info", null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getInt(cursor.getColumnIndexOrThrow("house_id")));
            }
            int i = 1;
            Collections.sort(arrayList);
            Iterator<Integer> it = arrayList.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (it.next() != i) {
                        return i;
                    }
                    i++;
                } else {
                    return i;
                }
            }
        } finally {
            cursor.close();
        }
    }

    private ContentValues toLastHistoryValues(SecurityState2 securityState2) {
        ContentValues contentValues = new ContentValues();
        // The time is written as its decimal text, not as a Long.
        contentValues.put("last_history_date_time", String.valueOf(securityState2.getLastUpdated()));
        return contentValues;
    }

    /**
     * Reads column 0 of the single-row MAX query; insert adds 1 to the result to number a new
     * house.
     */
    private int maxHouseNumber(SQLiteDatabase sQLiteDatabase) {
        Cursor cursor = sQLiteDatabase.query("house_info", new String[]{"MAX (house_number )"}, null, null, null, null, null);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    /**
     * Column group for update type 6. It holds the same four camera rows that toFullValues writes,
     * so rows must hold at least four String[4] entries.
     */
    private ContentValues toCameraValues(SecurityState2 securityState2) {
        ContentValues contentValues = new ContentValues();
        ArrayList<String[]> rows = securityState2.getRows();
        for (int i = 1; i <= 4; i = i + 1) {
            String[] strArr = rows.get(i - 1);
            contentValues.put("camera_name" + i, strArr[0]);
            contentValues.put("camera_address" + i, strArr[1]);
            contentValues.put("password_available" + i, strArr[2]);
            contentValues.put("lcr_generation" + i, strArr[3]);
        }
        return contentValues;
    }

    /**
     * Column group for update type 4: t_code and u_code are encrypted as in toFullValues, while
     * the two tel columns stay plain.
     */
    private ContentValues toCodeValues(SecurityState2 securityState2) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("t_code", AesCipher.encrypt(securityState2.getToken()));
        contentValues.put("u_code", AesCipher.encrypt(securityState2.getUuid()));
        contentValues.put("tel_minovan_center", securityState2.getDeviceName());
        contentValues.put("tel_minovan_office", securityState2.getAccessCode());
        return contentValues;
    }

    private ContentValues toEarthquakeValues(SecurityState2 securityState2) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("earthquake_warning_request_result", String.valueOf(securityState2.isLocked()));
        return contentValues;
    }

    private ContentValues toFavoriteValues(SecurityState2 securityState2) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("favorite_camera_address", securityState2.getPrefix());
        return contentValues;
    }

    private ContentValues toDisplayNameValues(SecurityState2 securityState2) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("display_house_name", securityState2.getLabel());
        return contentValues;
    }

    private ContentValues toHouseNumberValues(SecurityState2 securityState2) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("house_number", Integer.valueOf(securityState2.getType()));
        return contentValues;
    }

    private ContentValues toNicknameValues(SecurityState2 securityState2) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("user_nickname", securityState2.getDisplayName());
        return contentValues;
    }

    private ContentValues toUnreadValues(SecurityState2 securityState2) {
        ContentValues contentValues = new ContentValues();
        Logger.info(TAG, "unread:" + securityState2.getLevel());
        contentValues.put("unread_badge", Integer.valueOf(securityState2.getLevel()));
        return contentValues;
    }

    // Returns 0 on success, 1 if the database is corrupt, 2 on any other failure.
    public int update(String selection, String[] selectionArgs, SecurityState2 securityState2, int type) {
        SQLiteDatabase sQLiteDatabase = null;
        try {
            sQLiteDatabase = this.dbHelper.getWritableDatabase();
            sQLiteDatabase.beginTransaction();
            try {
                // type picks the column set through toValuesByType, so an update writes only those
                // columns and leaves the rest of the row as it was.
                ContentValues valuesByType = toValuesByType(type, securityState2);
                // The transaction ends here without a commit, so nothing is written.
                if (valuesByType == null) {
                    return 2;
                }
                long update = sQLiteDatabase.update("house_info", valuesByType, selection, selectionArgs);
                Logger.info(TAG, "update db. rowId=" + update + ", contentValues=" + valuesByType);
                // SQLiteDatabase.update returns the number of rows changed, so a selection that
                // matches no row gives 0 and still commits with result 0.
                if (update == -1) {
                    Logger.info(TAG, "update error! contentValues=" + valuesByType);
                    return 2;
                }
                sQLiteDatabase.setTransactionSuccessful();
                return 0;
            } finally {
                sQLiteDatabase.endTransaction();
            }
        } catch (SQLiteDatabaseCorruptException ex) {
            Logger.printError(ex);
            return 1;
        } catch (Exception ex) {
            Logger.printError(ex);
            return 2;
        } finally {
            if (sQLiteDatabase != null) {
                try {
                    sQLiteDatabase.close();
                } catch (Exception ex) {
                    Logger.printError(ex);
                }
            }
        }
    }
}
