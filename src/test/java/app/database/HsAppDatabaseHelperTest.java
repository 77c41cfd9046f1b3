/*
 * Builds the helper's database from nothing on the Robolectric application. It then checks through
 * sqlite_master that the database reports version 6 and holds the expected tables and index.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HsAppDatabaseHelperTest {

    @Test
    public void createsItsSchema() {
        Context context = RuntimeEnvironment.getApplication();
        // Deleting the file first makes getWritableDatabase take the create path rather than
        // opening or upgrading an existing database.
        context.deleteDatabase("hsapp_database");
        SQLiteDatabase db = new HsAppDatabaseHelper(context).getWritableDatabase();
        ArrayList<String> names = new ArrayList<>();
        // sqlite_master lists tables, indexes and other schema objects; the containsAll check
        // below lets the schema hold more names than the five it checks.
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        assertEquals(6, db.getVersion());
        db.close();
        assertTrue(names.toString(), names.containsAll(Arrays.asList(
                "histories", "index_histories_send_datetime", "camera", "house_info", "minovan_news")));
    }
}
