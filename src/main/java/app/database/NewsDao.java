/*
 * Stores, reads, updates and deletes DeviceInfo records in the minovan_news table through
 * SQLiteDatabase handles supplied by HsAppDatabaseHelper. Each public method opens its own handle
 * and closes it in a finally block. The writing methods run their work inside a transaction that
 * commits only after setTransactionSuccessful. toContentValues and fromCursor are the two
 * directions of one column mapping, so the address is encrypted on the way in and decrypted on the
 * way out. Errors are logged and turned into return values (status codes, false or null) rather
 * than thrown to the caller.
 */
package app.database;

import app.model.DeviceInfo;

import app.crypto.AesCipher;
import app.util.Logger;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;

import java.util.ArrayList;

/**
 * {@link DeviceInfo} の永続化を担当するクラス。
 */
public class NewsDao {
    /** ログに付与するタグ */
    private final static String TAG = "l";
    /**
     * Source of the database handles; every public method gets a fresh handle from it and closes
     * that handle before returning.
     */
    private HsAppDatabaseHelper dbHelper;

    /**
     * コンストラクタ。
     *
     * @param dbHelper データベース
     */
    public NewsDao(HsAppDatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * {@link DeviceInfo} の各フィールドをデータベースのカラムにマッピングして {@link ContentValues} オブジェクトに変換する。
     *
     * @param news 対象のオブジェクト
     * @return マッピングされた {@link ContentValues} オブジェクト
     */
    private ContentValues toContentValues(DeviceInfo news) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("push_message", news.getName());
        contentValues.put("send_datetime", news.getLastTimestamp());
        contentValues.put("unread_badge", news.getCount());
        // Only the address is stored encrypted; fromCursor must decrypt the same column, so both
        // sides have to change together if the cipher changes.
        contentValues.put("t_code", AesCipher.encrypt(news.getAddress()));

        return contentValues;
    }

    /**
     * Cursor からこのオブジェクトのインスタンスを生成する。
     *
     * @param cursor カーソル
     * @return 生成したインスタンス
     */
    private DeviceInfo fromCursor(Cursor cursor) {
        DeviceInfo news = new DeviceInfo();

        // Columns are looked up by name, so a missing column throws IllegalArgumentException
        // instead of reading the wrong index.
        news.setName(cursor.getString(cursor.getColumnIndexOrThrow("push_message")));
        news.setLastTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("send_datetime")));
        news.setAddress(AesCipher.decrypt(cursor.getString(cursor.getColumnIndexOrThrow("t_code"))));
        news.setCount(cursor.getInt(cursor.getColumnIndexOrThrow("unread_badge")));

        return news;
    }

    /**
     * 指定された {@link DeviceInfo} のインスタンスがデータベースにすでに存在するかをチェックする。
     * 重複したデータを登録しないようにするためのチェックである。
     *
     * @param sqDB データベース
     * @param news {@link DeviceInfo} のインスタンス
     * @return インスタンスが存在する場合は {@code true}、存在しない場合は {@code false}
     */
    private boolean isDuplicate(SQLiteDatabase sqDB, DeviceInfo news) {
        boolean isDuplicated = false;

        // The order must match the placeholders in the selection below: timestamp first, then
        // name, e.g. timestamp 12345 is bound as the string "12345".
        String[] selectionArgs = {
                String.valueOf(news.getLastTimestamp()),
                news.getName()
        };

        Cursor cursor = sqDB.query(
                "minovan_news",
                null,
                "send_datetime = ? AND push_message = ?",
                selectionArgs,
                null,
                null,
                null);
        // Each returned row is compared again in Java and the loop does not stop early; any single
        // match sets the flag.
        while (cursor.moveToNext()) {
            DeviceInfo existData = fromCursor(cursor);
            if (existData.getLastTimestamp() == news.getLastTimestamp() &&
                    existData.getName().equals(news.getName())) {
                isDuplicated = true;
            }
        }
        cursor.close();

        return isDuplicated;
    }

    /**
     * 条件に一致するレコードを削除する。
     *
     * @param whereClause 条件
     * @param whereArgs   プレースホルダーを使用している場合の値（値の個数は柔軟に変更可能）
     * @return 0:成功、1:データベース破損エラー、2:その他のエラー
     */
    public int delete(String whereClause, String[] whereArgs) {
        SQLiteDatabase sqDB = null;
        try {
            // The inner try separates a corrupt database (code 1) from every other failure (code
            // 2); the transaction's finally runs first, so a failed delete is rolled back before
            // the code is chosen.
            try {
                sqDB = dbHelper.getWritableDatabase();
                sqDB.beginTransaction();
                try {
                    sqDB.delete("minovan_news", whereClause, whereArgs);
                    sqDB.setTransactionSuccessful();
                } finally {
                    sqDB.endTransaction();
                }
                return 0;
            } catch (SQLiteDatabaseCorruptException ex) {
                Logger.printError(ex);
                return 1;
            } catch (Exception ex) {
                Logger.printError(ex);
                return 2;
            }
        } finally {
            // Runs after the return value is fixed; a failure while closing is only logged and
            // never changes the returned code.
            if (sqDB != null) {
                try {
                    sqDB.close();
                } catch (Exception ex) {
                    Logger.printError(ex);
                }
            }
        }
    }

    /**
     * データベースに {@link DeviceInfo} のインスタンスを登録する。
     *
     * @param news {@link DeviceInfo} のインスタンス
     * @return データベースへの登録が成功した場合は {@code true} 、既に同じインスタンスが存在し登録が行われなかった場合や、登録でエラーが発生した場合は {@code false}
     */
    public boolean insert(DeviceInfo news) {
        SQLiteDatabase sqDB = null;
        try {
            sqDB = dbHelper.getWritableDatabase();
            sqDB.beginTransaction();
            try {
                // The check runs on the same handle inside the transaction. Returning here skips
                // setTransactionSuccessful, so endTransaction rolls the transaction back without
                // writing anything.
                if (isDuplicate(sqDB, news)) {
                    Logger.info(TAG, "no insert db. duplicated news=" + news);
                    return false;
                }

                ContentValues contentValues = toContentValues(news);
                long rowId = sqDB.insert("minovan_news", null, contentValues);
                Logger.info(TAG, "insert db. rowId=" + rowId + ", news=" + news);

                // SQLiteDatabase.insert reports failure as -1 instead of throwing; returning
                // before setTransactionSuccessful makes endTransaction roll back.
                if (rowId == -1) {
                    Logger.info(TAG, "insert error! news=" + news);
                    return false;
                }

                sqDB.setTransactionSuccessful();
            } finally {
                sqDB.endTransaction();
            }

            // Reached only after the transaction committed successfully.
            return true;
        } catch (Exception ex) {
            Logger.printError(ex);
        } finally {
            if (sqDB != null) {
                try {
                    sqDB.close();
                } catch (Exception ex) {
                    Logger.printError(ex);
                }
            }
        }

        // Reached only when an exception was caught above.
        return false;
    }

    /**
     * 条件に一致する {@link DeviceInfo} のインスタンスを送信日時の降順で取得する。
     *
     * @param selection     条件
     * @param selectionArgs プレースホルダーを使用している場合の値
     * @return {@link DeviceInfo} の {@link ArrayList}、エラー発生時は {@code null}
     */
    public ArrayList<DeviceInfo> query(String selection, String[] selectionArgs) {
        ArrayList<DeviceInfo> newsList = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase sqDB = null;

        // Newest records come first.
        String sortOrder = "send_datetime DESC";

        try {
            sqDB = dbHelper.getReadableDatabase();
            cursor = sqDB.query(
                    "minovan_news",
                    null,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    sortOrder);

            while (cursor.moveToNext()) {
                DeviceInfo news = fromCursor(cursor);
                newsList.add(news);
            }

            // An empty list means nothing matched, while null (below) means an error occurred, so
            // callers can tell the two cases apart.
            return newsList;
        } catch (Exception ex) {
            Logger.printError(ex);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                    Logger.printError(ex);
                }
            }

            if (sqDB != null) {
                try {
                    sqDB.close();
                } catch (Exception ex) {
                    Logger.printError(ex);
                }
            }
        }

        return null;
    }

    /**
     * 該当レコードの未読バッジの値を1に更新する。
     *
     * @param selection     条件
     * @param selectionArgs プレースホルダーを使用している場合の値（値の個数は柔軟に変更可能）
     * @return true 成功、false 失敗
     */
    public boolean markAsRead(String selection, String[] selectionArgs) {
        SQLiteDatabase sqDB = null;
        try {
            sqDB = dbHelper.getWritableDatabase();
            sqDB.beginTransaction();
            try {
                ContentValues contentValues = new ContentValues();
                // Every row matched by the selection gets the same value; a null selection matches
                // all rows in the table.
                contentValues.put("unread_badge", Integer.valueOf(1));

                // The value is the number of rows changed, so a selection that matches nothing
                // gives 0 and the method still returns true.
                long rowId = sqDB.update("minovan_news", contentValues, selection, selectionArgs);
                Logger.info(TAG, "update db. rowId=" + rowId + ", contentValues=" + contentValues);

                if (rowId == -1L) {
                    Logger.info(TAG, "update error! contentValues=" + contentValues);
                    return false;
                }

                sqDB.setTransactionSuccessful();
            } finally {
                sqDB.endTransaction();
            }
            return true;
        } catch (Exception ex) {
            Logger.printError(ex);
            return false;
        } finally {
            if (sqDB != null) {
                try {
                    sqDB.close();
                } catch (Exception ex) {
                    Logger.printError(ex);
                }
            }
        }
    }

}
