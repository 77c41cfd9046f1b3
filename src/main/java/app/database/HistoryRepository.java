/*
 * Reads and deletes rows of the histories table, creating a new HistoryDao on each call over one
 * shared HsAppDatabaseHelper. Every delete is limited to one property. The constructor encrypts
 * the T code selected in PreferenceStore once, and each delete binds that value as its first
 * argument, so the repository stays tied to the selection made when it was built. The read and
 * save methods pass no T code and leave any filtering to the DAO.
 */
package app.database;

import app.crypto.AesCipher;
import app.model.HistoryEntry;
import app.model.PreferenceStore;

import android.content.Context;

import java.util.ArrayList;

public class HistoryRepository {
    private HsAppDatabaseHelper dbHelper = null;
    private String tCode = "";

    public HistoryRepository(Context context) {
        dbHelper = new HsAppDatabaseHelper(context);
        // The code is encrypted once here because the deletes compare it with the stored t_code
        // values in encrypted form. A later change of the selected property needs a new
        // repository.
        tCode = AesCipher.encrypt(PreferenceStore.getSelectedTCode());
    }

    // 履歴の全削除
    public void deleteAllHistories() {
        HistoryDao dao = new HistoryDao(dbHelper);
        // Binds only the encrypted T code, so this removes every history row of the current
        // property and no others.
        dao.deleteHistories(
                "t_code = ?",
                new String[]{tCode});
    }

    // 履歴のID削除
    public void deleteHistoryById(String id) {
        HistoryDao dao = new HistoryDao(dbHelper);
        // Placeholders bind in order: tCode fills the first ?, id the second.
        dao.deleteHistories(
                "t_code" + " = ? AND (" + "id" + " = ?)",
                new String[]{tCode, id});
    }

    // 履歴の（発信元名＋送信日時）削除
    public void deleteHistoryBySenderAndDatetime(String senderName, String sendDatetime) {
        HistoryDao dao = new HistoryDao(dbHelper);
        dao.deleteHistories(
                "t_code" + " = ? AND (" + "sender_name" + " = ? AND " + "send_datetime" + " = ?)",
                new String[]{tCode, senderName, sendDatetime});
    }

    // 全ての履歴を返す
    public ArrayList getAllHistories() {
        HistoryDao dao = new HistoryDao(dbHelper);
        return dao.selectHistories();
    }

    // 引数で指定された日時をもとに履歴を取得
    public ArrayList getHistoriesFrom(long startDatetime) {
        HistoryDao dao = new HistoryDao(dbHelper);
        return dao.selectDiffHistoryIds(startDatetime);
    }

    // 履歴一覧を取得する
    public ArrayList getPendingHistories() {
        HistoryDao dao = new HistoryDao(dbHelper);
        return dao.selectEventHistories();
    }

    // 履歴一覧を取得する
    public ArrayList getHistoriesForReport() {
        HistoryDao dao = new HistoryDao(dbHelper);
        return dao.selectSpecialHistories();
    }

    public HistoryEntry queryHistories(String selection, String[] selectionArgs) {
        HistoryDao dao = new HistoryDao(dbHelper);
        return dao.queryHistory(selection, selectionArgs);
    }

    public boolean saveHistories(ArrayList list) {
        HistoryDao dao = new HistoryDao(dbHelper);
        return dao.insertHistories(list);
    }

    // 履歴の期間（開始日時＋終了日時）で削除
    public void deleteHistoriesBetween(String startDatetime, String endDatetime) {
        HistoryDao dao = new HistoryDao(dbHelper);
        // Both bounds are inclusive. The bounds are bound as text but compared with send_datetime,
        // which the helper creates as INTEGER, so SQLite's numeric affinity makes numeric strings
        // compare as numbers.
        dao.deleteHistories(
                "t_code" + " = ? AND (" + "send_datetime" + " >= ? AND " + "send_datetime" + " <= ?)",
                new String[]{tCode, startDatetime, endDatetime});
    }
}
