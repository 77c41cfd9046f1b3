package app.database;

import app.crypto.AesCipher;
import app.util.Logger;
import app.util.RecordFileManager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;

/**
 * Deletes one house's rows from histories, camera and house_info in a single transaction.
 */
public class HouseDataRemover {
    //ログ用
    private static final String logTag = "e";
    private Context context;
    public HouseDataRemover(Context context) {
        this.context = context;
    }

    /**
     * Returns 0 when the deletes commit, 1 when the database is corrupt, and 2 when its files
     * cannot be deleted or on any other error. houseId is used only for the files' directory; the
     * deletes match the encrypted tCode.
     */
    public int removeHouseData( String tCode, long houseId ) {
        Logger.info(logTag, "tCode："+ tCode +" houseId："+ houseId);
        final String encryptTCode = AesCipher.encrypt(tCode);

        //================【トランザクションで全削除】
        HsAppDatabaseHelper helper = new HsAppDatabaseHelper(context);
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            try {
                // The house's files go first; its rows are deleted only when the files are gone.
                boolean filesDeleted = RecordFileManager.deleteHouseDirectory(context, houseId);
                // Returning from here skips setTransactionSuccessful, so endTransaction rolls the
                // transaction back.
                if ( filesDeleted ) {
                    db.delete("histories", "t_code = ?", new String[] { encryptTCode });
                    db.delete("camera", "t_code = ?", new String[] { encryptTCode });
                    db.delete("house_info", "t_code = ?", new String[] { encryptTCode });
                }
                else {
                    //エラー
                    return 2;
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }catch (SQLiteDatabaseCorruptException e) {
            Logger.printError(e);
            return 1;
        } catch (Exception e) {
            Logger.printError(e);
            return 2;
        } finally {
            // Runs on every path, including the early returns, so the connection is always
            // released. A failing close is only logged.
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e) {
                    Logger.printError(e);
                }
            }
        }

        return 0;
    }
}
