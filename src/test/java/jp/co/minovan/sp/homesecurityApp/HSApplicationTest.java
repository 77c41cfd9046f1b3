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

        // What an earlier version left: one house kept in the preference file, no database.
        app.deleteDatabase("hsapp_database");
        notifications.deleteNotificationChannel("generalNotification");
        app.getSharedPreferences("hsapp_preference", Context.MODE_PRIVATE).edit()
                .putBoolean("preference_key_multi_house_frag", false)
                .putString("preference_key_result_t_code", AesCipher.encrypt("T0001"))
                .putString("preference_key_result_nick_name", "Hanako")
                .putInt("preference_system_state", 2)
                .putInt("preference_key_block1_state", 1)
                .commit();

        app.onCreate(); // the next start

        ArrayList<SecurityState2> houses = new HouseInfoRepository(app).getAllHouseInfos();
        assertEquals(1, houses.size());
        SecurityState2 house = houses.get(0);
        assertEquals("T0001", house.getToken());
        assertEquals("Hanako", house.getDisplayName());
        assertEquals(0, house.getDeliveryMode());
        assertEquals(0, ((BlockInfo) house.getBlockStates().get(0)).getState());
        assertTrue(PreferenceStore.getMultiHouseFrag());
        assertEquals("T0001", PreferenceStore.getSelectedTCode());
        assertNotNull(notifications.getNotificationChannel("generalNotification"));
    }
}
