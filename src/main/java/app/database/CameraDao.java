/*
 * Maps DeviceRecord objects to rows of the camera table and back, encrypting the record label into
 * the t_code column on write and decrypting it on read. Each public method opens its own database
 * from the helper and closes it in a finally block, so no connection outlives a call. Failures are
 * logged and turned into false or null results instead of exceptions. An insert reads the current
 * maximum camera_id inside its transaction, so a record with start time 0 gets the next id before
 * it is written.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.crypto.AesCipher;
import app.model.DeviceRecord;
import app.util.Logger;

import java.util.ArrayList;

public class CameraDao {

    private static final String TAG = "b";
    private HsAppDatabaseHelper dbHelper;

    public CameraDao(HsAppDatabaseHelper hsAppDatabaseHelper) {
        this.dbHelper = hsAppDatabaseHelper;
    }

    /**
     * Builds a record from the cursor's current row; getColumnIndexOrThrow throws if a column is
     * missing, which the public callers catch and log. The stored t_code text is decrypted, so
     * callers see the plain label.
     */
    private DeviceRecord readRecord(Cursor cursor) {
        return new DeviceRecord(cursor.getLong(cursor.getColumnIndexOrThrow("camera_id")),
                cursor.getLong(cursor.getColumnIndexOrThrow("history_id")),
                cursor.getLong(cursor.getColumnIndexOrThrow("event_date")),
                cursor.getString(cursor.getColumnIndexOrThrow("camera_address")),
                cursor.getString(cursor.getColumnIndexOrThrow("camera_type")),
                cursor.getString(cursor.getColumnIndexOrThrow("camera_name")),
                cursor.getInt(cursor.getColumnIndexOrThrow("camera_file_type")),
                AesCipher.decrypt(cursor.getString(cursor.getColumnIndexOrThrow("t_code"))));
    }

    /**
     * Start time goes to camera_id, end time to history_id and update time to event_date; the
     * label is encrypted before storage, so any equality filter on t_code must use the encrypted
     * form.
     */
    private ContentValues toContentValues(DeviceRecord deviceRecord) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("camera_id", Long.valueOf(deviceRecord.getStartTime()));
        contentValues.put("history_id", Long.valueOf(deviceRecord.getEndTime()));
        contentValues.put("event_date", Long.valueOf(deviceRecord.getUpdateTime()));
        contentValues.put("camera_address", deviceRecord.getTitle());
        contentValues.put("camera_type", deviceRecord.getMessage());
        contentValues.put("camera_name", deviceRecord.getLocation());
        contentValues.put("camera_file_type", Integer.valueOf(deviceRecord.getCount()));
        contentValues.put("t_code", AesCipher.encrypt(deviceRecord.getLabel()));
        return contentValues;
    }

    /**
     * Narrows candidates in SQL by event_date, then compares title and count in Java, scanning
     * every candidate row. Two records both at event_date 500 with title "A" and count 1 count as
     * duplicates.
     */
    private boolean existsDuplicate(SQLiteDatabase sQLiteDatabase, DeviceRecord deviceRecord) {
        Cursor query = sQLiteDatabase.query("camera", null, "event_date = ?", new String[]{String.valueOf(deviceRecord.getUpdateTime())}, null, null, null);
        boolean found = false;
        while (query.moveToNext()) {
            DeviceRecord readRecord = readRecord(query);
            if (readRecord.getUpdateTime() == deviceRecord.getUpdateTime() && readRecord.getTitle().equals(deviceRecord.getTitle()) && readRecord.getCount() == deviceRecord.getCount()) {
                found = true;
            }
        }
        query.close();
        return found;
    }

    /**
     * Works on the caller's open database and does not close it. If reading fails, the cursor is
     * still closed, and a close error is attached as suppressed so the original exception is the
     * one thrown.
     */
    public static long maxCameraId(SQLiteDatabase sQLiteDatabase) {
        long j;
        Cursor query = sQLiteDatabase.query("camera", new String[]{"MAX (camera_id )"}, null, null, null, null, null);
        try {
            query.moveToFirst();
            j = query.getLong(0);
        } catch (Throwable th) {
            if (query != null) {
                try {
                    query.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
            throw th;
        }
        query.close();
        return j;
    }

    /**
     * Returns true even when no row matched, because the row count from delete is not checked.
     */
    public boolean delete(String selection, String[] selectionArgs) {
        SQLiteDatabase sQLiteDatabase = null;
        try {
            sQLiteDatabase = this.dbHelper.getWritableDatabase();
            sQLiteDatabase.beginTransaction();
            try {
                sQLiteDatabase.delete("camera", selection, selectionArgs);
                sQLiteDatabase.setTransactionSuccessful();
            } finally {
                // endTransaction commits only if setTransactionSuccessful ran; an exception from
                // delete skips that call and rolls back.
                sQLiteDatabase.endTransaction();
            }
            return true;
        } catch (Exception e) {
            Logger.printError(e);
            return false;
        } finally {
            if (sQLiteDatabase != null) {
                try {
                    sQLiteDatabase.close();
                } catch (Exception e3) {
                    Logger.printError(e3);
                    // Returning from this finally block replaces the true from the try block, so a
                    // failed close reports false.
                    return false;
                }
            }
        }
    }

    /**
     * Returns true only when SQLite gives a row id; on any exception or a -1 row id the
     * transaction is rolled back and false is returned.
     */
    public boolean insert(DeviceRecord deviceRecord) {
        SQLiteDatabase sQLiteDatabase = null;
        try {
            try {
                sQLiteDatabase = this.dbHelper.getWritableDatabase();
                sQLiteDatabase.beginTransaction();
                try {
                    // The max is read in the same transaction as the insert; beginTransaction is
                    // exclusive, so no other writer can claim the same next id in between.
                    long maxCameraId = maxCameraId(sQLiteDatabase);
                    if (existsDuplicate(sQLiteDatabase, deviceRecord)) {
                        Logger.info(TAG, "no insert db. duplicated cameraInfo=" + deviceRecord);
                    }
                    // A start time of 0 means no id yet: with a max camera_id of 7 the record gets
                    // 8, and the caller's object is changed in place.
                    if (deviceRecord.getStartTime() == 0) {
                        deviceRecord.setStartTime(maxCameraId + 1);
                    }
                    long insert = sQLiteDatabase.insert("camera", null, toContentValues(deviceRecord));
                    Logger.info(TAG, "insert db. rowId=" + insert + ", cameraInfo=" + deviceRecord);
                    if (insert != -1) {
                        sQLiteDatabase.setTransactionSuccessful();
                        return true;
                    }
                    Logger.info(TAG, "insert error! cameraInfo=" + deviceRecord);
                    return false;
                } finally {
                    sQLiteDatabase.endTransaction();
                }
            } catch (Exception e) {
                Logger.printError(e);
                return false;
            }
        } finally {
            if (sQLiteDatabase != null) {
                try {
                    sQLiteDatabase.close();
                } catch (Exception e) {
                    Logger.printError(e);
                }
            }
        }
    }

    /**
     * Returns matching rows newest event_date first, an empty list when nothing matches, and null
     * when opening, querying or reading fails, so callers must tell empty from null.
     */
    public ArrayList query(String selection, String[] selectionArgs) {
        SQLiteDatabase sQLiteDatabase = null;
        Cursor cursor = null;
        ArrayList<DeviceRecord> arrayList = new ArrayList<>();
        try {
            sQLiteDatabase = this.dbHelper.getReadableDatabase();
            cursor = sQLiteDatabase.query("camera", null, selection, selectionArgs, null, null, "event_date DESC");
            while (cursor.moveToNext()) {
                arrayList.add(readRecord(cursor));
            }
            return arrayList;
        } catch (Exception e) {
            Logger.printError(e);
            return null;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e4) {
                    Logger.printError(e4);
                }
            }
            if (sQLiteDatabase != null) {
                try {
                    sQLiteDatabase.close();
                } catch (Exception e5) {
                    Logger.printError(e5);
                }
            }
        }
    }

    // Distinct by camera address, newest first, at most four rows.
    public ArrayList queryDistinctAddresses(String selection, String[] selectionArgs) {
        // As with query, a failure returns null rather than an empty list.
        SQLiteDatabase sQLiteDatabase = null;
        Cursor cursor = null;
        ArrayList<DeviceRecord> arrayList = new ArrayList<>();
        try {
            sQLiteDatabase = this.dbHelper.getReadableDatabase();
            // Passes distinct as true, groups by camera_address and hands the limit to SQLite as
            // the string "4".
            cursor = sQLiteDatabase.query(true, "camera", null, selection, selectionArgs, "camera_address", null, "event_date DESC", "4");
            while (cursor.moveToNext()) {
                arrayList.add(readRecord(cursor));
            }
            return arrayList;
        } catch (Exception e) {
            Logger.printError(e);
            return null;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e4) {
                    Logger.printError(e4);
                }
            }
            if (sQLiteDatabase != null) {
                try {
                    sQLiteDatabase.close();
                } catch (Exception e5) {
                    Logger.printError(e5);
                }
            }
        }
    }
}
