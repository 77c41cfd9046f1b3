/*
 * Gives callers push-news operations over one HsAppDatabaseHelper built from the context, and
 * creates a fresh NewsDao for each call. A message is matched by its push_message and
 * send_datetime columns, which come from a DeviceInfo's name and last timestamp.
 */
package app.database;

import app.model.DeviceInfo;
import app.util.Logger;

import android.content.Context;

import java.util.ArrayList;

public class PushNewsRepository {
    private static final String TAG = "k";
    private HsAppDatabaseHelper dbHelper = null;

    public PushNewsRepository(Context context) {
        this.dbHelper = new HsAppDatabaseHelper(context);
    }

    public int deleteMessage(DeviceInfo deviceInfo) {
        return new NewsDao(this.dbHelper).delete("push_message = ? AND send_datetime = ?", new String[]{deviceInfo.getName(), String.valueOf(deviceInfo.getLastTimestamp())});
    }

    /**
     * Turns a null result from NewsDao.query into an empty list, so callers never get null.
     */
    public ArrayList<DeviceInfo> getNewsList() {
        ArrayList<DeviceInfo> query = new NewsDao(this.dbHelper).query(null, null);
        if (query != null) {
            return query;
        }
        Logger.info(TAG, "acmeNewsList is null");
        return new ArrayList<DeviceInfo>();
    }

    public ArrayList<DeviceInfo> getUnreadNews() {
        // Returns only the rows whose unread_badge equals "0", with the same null-to-empty
        // handling as getNewsList.
        ArrayList<DeviceInfo> query = new NewsDao(this.dbHelper).query("unread_badge = ?", new String[]{"0"});
        if (query != null) {
            return query;
        }
        Logger.info(TAG, "acmeNewsList is null");
        return new ArrayList<DeviceInfo>();
    }

    public boolean insertMessage(DeviceInfo deviceInfo) {
        return new NewsDao(this.dbHelper).insert(deviceInfo);
    }

    /**
     * Uses the same match as deleteMessage but passes it to markAsRead instead of delete.
     */
    public boolean removeMessage(DeviceInfo deviceInfo) {
        return new NewsDao(this.dbHelper).markAsRead("push_message = ? AND send_datetime = ?", new String[]{deviceInfo.getName(), String.valueOf(deviceInfo.getLastTimestamp())});
    }
}
