/*
 * Scopes every camera table read and delete to the currently selected label by filtering on its
 * encrypted form. The encrypted value is computed once when the store is built, so a later change
 * of the selected label needs a new store. Each method makes a fresh CameraDao over the shared
 * helper, which opens and closes the database per call.
 */
package app.database;

import android.content.Context;

import app.crypto.AesCipher;
import app.model.DeviceRecord;
import app.model.PreferenceStore;

import java.util.ArrayList;

public class CameraHistoryStore {
    private HsAppDatabaseHelper dbHelper = null;
    private String tCode = "";

    public CameraHistoryStore(Context context) {
        this.dbHelper = new HsAppDatabaseHelper(context);
        // Rows match only if AesCipher.encrypt returns the same text for a given input as it did
        // when those rows were saved.
        this.tCode = AesCipher.encrypt(PreferenceStore.getSelectedTCode());
    }

    public void clearAll() {
        new CameraDao(this.dbHelper).delete("t_code = ?", new String[]{this.tCode});
    }

    public void deleteByDateAndAddress(long j, String str) {
        new CameraDao(this.dbHelper).delete("t_code = ? AND (event_date = ? AND camera_address = ?)", new String[]{this.tCode, String.valueOf(j), str});
    }

    public ArrayList getFileRecords() {
        // Keeps rows whose camera_file_type is 1 or 3, newest first, or null if the query fails.
        return new CameraDao(this.dbHelper).query("t_code = ? AND (camera_file_type = ? OR camera_file_type = ?)", new String[]{this.tCode, String.valueOf(1), String.valueOf(3)});
    }

    // Newest record for at most four distinct camera addresses.
    public ArrayList getRecentCameras() {
        return new CameraDao(this.dbHelper).queryDistinctAddresses("t_code = ? AND (camera_file_type = ? OR camera_file_type = ?)", new String[]{this.tCode, String.valueOf(1), String.valueOf(3)});
    }

    public ArrayList getHistoryByDateRange(String from, String to) {
        // from and to are inclusive bounds on event_date.
        return new CameraDao(this.dbHelper).query("t_code = ? AND (event_date >= ? AND event_date <= ?)", new String[]{this.tCode, from, to});
    }

    public ArrayList getByAddress(String address) {
        return new CameraDao(this.dbHelper).query("t_code = ? AND (camera_address = ? AND (camera_file_type = ? OR camera_file_type = ?))", new String[]{this.tCode, address, String.valueOf(1), String.valueOf(3)});
    }

    public ArrayList getByDatePrefix(String datePrefix) {
        // The prefix gets a trailing %, so "17" matches any event_date whose text starts with 17.
        return new CameraDao(this.dbHelper).query("t_code = ? AND (event_date LIKE ? AND (camera_file_type = ? OR camera_file_type = ?))", new String[]{this.tCode, datePrefix + "%", String.valueOf(1), String.valueOf(3)});
    }

    public DeviceRecord getByHistoryId(long historyId) {
        // When several rows share the id, the newest is returned; null covers both no match and a
        // query failure.
        ArrayList records = new CameraDao(this.dbHelper).query("t_code = ? AND (history_id = ?)", new String[]{this.tCode, String.valueOf(historyId)});
        if (records == null || records.isEmpty()) {
            return null;
        }
        return (DeviceRecord) records.get(0);
    }

    public DeviceRecord getFirstByDate(String eventDate) {
        // Only camera_file_type 2 at exactly this event_date is considered.
        ArrayList records = new CameraDao(this.dbHelper).query("t_code = ? AND (event_date = ? AND camera_file_type = ?)", new String[]{this.tCode, eventDate, String.valueOf(2)});
        if (records == null || records.isEmpty()) {
            return null;
        }
        return (DeviceRecord) records.get(0);
    }

    public boolean save(DeviceRecord deviceRecord) {
        // The record's start time is set here when it was 0.
        return new CameraDao(this.dbHelper).insert(deviceRecord);
    }

    public void deleteByDateRange(String from, String to) {
        new CameraDao(this.dbHelper).delete("t_code = ? AND (event_date >= ? AND event_date <= ?)", new String[]{this.tCode, from, to});
    }
}
