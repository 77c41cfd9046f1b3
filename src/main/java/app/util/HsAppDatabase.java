/*
 * Checks whether the app's SQLite database file hsapp_database exists and can be opened and read,
 * and whether a database needs an upgrade. isDatabaseReady combines an existence check with
 * repeated open-and-query probes. Each probe opens its own connection and closes it in finally, so
 * no connection is held between calls.
 */
package app.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;

import app.database.HistoryDao;

/**
 * アプリデータベースチェック
 */
public abstract class HsAppDatabase {

    private static final String TAG = "h";

    private static boolean checkDatabaseAccess(Context context) {
        // Counts as accessible only if opening, reading the version and querying the maximum
        // history id all succeed without SQLiteException.
        boolean ret = false;
        SQLiteDatabase db = null;
        try {
            // openOrCreateDatabase would create an empty file, but isDatabaseReady checks that the
            // file exists before any probe runs.
            db = context.openOrCreateDatabase("hsapp_database", Context.MODE_PRIVATE, null);
            int version = db.getVersion();
            long historyIdMax = HistoryDao.getMaxId(db);
            Logger.info(TAG, "checkOpenAndAccess() verison=" + version + ", historyIdMax=" + historyIdMax);
            ret = true;
        } catch (SQLiteException ex) {
            Logger.printError(ex);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return ret;
    }

    /**
     * DB更新できる状態か判定
     *
     * @param context Context
     * @return true/false
     */
    public static boolean isDatabaseReady(Context context) {
        boolean ret = true;
        // ファイルが存在するかチェック
        if (!doesDatabaseExist(context)) {
            ret = false;
        }
        // アクセスできるかチェック
        else if (!checkDatabaseAccess(context)) {
            // アクセスできない場合 5回 再チェック
            ret = false;
            // Up to five immediate retries follow the failed first probe, six attempts in all,
            // with no delay between them.
            for (int ii = 0; ii < 5; ++ii) {
                if (checkDatabaseAccess(context)) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * データベースの存在確認
     *
     * @param context Context
     * @return データベースが存在するかどうか
     */
    public static boolean doesDatabaseExist(Context context) {
        File file = context.getDatabasePath("hsapp_database");
        return file.exists();
    }

    /**
     * データベースを更新する必要があるかどうか。
     *
     * @return データベースを更新する必要があるかどうか。
     */
    public static boolean needsUpgrade(Context context, String databaseFile, int newVersion) {
        // The existence check always looks at hsapp_database, whatever databaseFile names.
        if (!doesDatabaseExist(context)) {
            return false;
        }

        SQLiteDatabase db = null;
        try {
            db = context.openOrCreateDatabase(databaseFile, Context.MODE_PRIVATE, null);
            // True when the stored version is lower than newVersion; an open failure is logged and
            // reported as false.
            return db.needUpgrade(newVersion);
        } catch (SQLiteException ex) {
            Logger.printError(ex);
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return false;
    }
}
