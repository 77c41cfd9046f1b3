/*
 * Rebuilds the state an earlier install would leave and runs the application's onCreate a second
 * time. The test then checks that the stored house moved into the database beside a house already
 * there, and that the multi-house flag is now set. It also checks that both houses' delivery mode
 * and first block state are reset to 0 and that the notification channel exists again.
 */
package jp.co.minovan.sp.homesecurityApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.crypto.AesCipher;
import app.database.HouseInfoRepository;
import app.model.BlockInfo;
import app.model.PreferenceStore;
import app.model.SecurityState2;

@RunWith(RobolectricTestRunner.class)
public class HSApplicationTest {

    @Test
    public void startMovesTheOldPreferencesIntoHouseInfo() {
        // Robolectric has made the application the manifest names and run its onCreate once.
        HSApplication app = (HSApplication) RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);

        // What an earlier version left: its house in the preference file, not yet in the
        // database, where another house already is (in the middle of an operation).
        app.deleteDatabase("hsapp_database");
        notifications.deleteNotificationChannel("generalNotification");
        SecurityState2 other = new SecurityState2();
        other.setToken("T0002");
        // A nonzero delivery mode on the house already stored makes a reset to 0 detectable for
        // that house too.
        other.setDeliveryMode(3);
        new HouseInfoRepository(app).saveHouseInfo(other);
        app.getSharedPreferences("hsapp_preference", Context.MODE_PRIVATE).edit()
                .putBoolean("preference_key_multi_house_frag", false)
                .putString("preference_key_result_t_code", AesCipher.encrypt("T0001"))
                .putString("preference_key_result_nick_name", "Hanako")
                .putInt("preference_system_state", 2)
                .putInt("preference_key_block1_state", 1)
                .commit();

        // Called on the same application object that Robolectric already started once.
        app.onCreate(); // the next start

        HouseInfoRepository repository = new HouseInfoRepository(app);
        assertEquals("Hanako", repository.getHouseInfoByTCode("T0001").getDisplayName());
        assertTrue(PreferenceStore.getMultiHouseFrag());
        ArrayList<SecurityState2> houses = repository.getAllHouseInfos();
        // The count covers the house moved from the preferences plus the one that was already
        // stored.
        assertEquals(2, houses.size());
        for (SecurityState2 house : houses) {
            assertEquals(0, house.getDeliveryMode());
            // The block state was stored as 1 in the preferences and is expected back as 0.
            assertEquals(0, ((BlockInfo) house.getBlockStates().get(0)).getState());
        }
        assertNotNull(notifications.getNotificationChannel("generalNotification"));
    }
}
