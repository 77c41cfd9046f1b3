/*
 * Drives the user settings screen through its earthquake early-warning page against the stub
 * server. It checks that each choice lands on the server's house record, and that the page's
 * visibility follows the server's flag. The single test registers a house, finishes the
 * registration activity and reaches user settings through userSettings. It then walks intensity,
 * delivery test and history by clicks, each followed by Start.settle, so that server round trips
 * finish before the next assertion. The after hook clears the static Houses.fields and stops the
 * server, so values put there for this test do not carry into later tests in the same JVM.
 */
package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.model.EventLog;
import host.PlayServicesShadow;
import jp.co.minovan.sp.homesecurityApp.Houses;
import jp.co.minovan.sp.homesecurityApp.R;
import jp.co.minovan.sp.homesecurityApp.Start;
import stub.server.House;
import stub.server.StubServer;

/**
 * Earthquake early-warning settings: the EEW item of the user settings menu follows the server's
 * flag; intensity, delivery test and history go to the server and back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class, instrumentedPackages = "com.google.android.gms.common")
public class EewSettingsTest {

    @After
    public void stop() {
        // Houses.fields is static; clearing it keeps the systemKbn value put by the test from
        // surviving into the next test.
        Houses.fields.clear();
        StubServer.stop();
    }

    @Test
    public void eewItemIntensityDeliveryTestAndHistory() throws Exception {
        Start.startServer();
        // Put before registerHouse runs, so whatever registration reads from Houses.fields already
        // sees it.
        Houses.fields.put("systemKbn", "1");
        House house = StubServer.house(Houses.registerHouse("User"));
        // Two history lines for the stub house; the history list later shows them in the reverse
        // of the order added here, the second line's row first.
        house.eewHistory.add("202401021030\t3\t0");
        house.eewHistory.add("202403041200\t8\t1");
        // The registration activity is finished so that userSettings starts its own activity
        // through the launch path.
        Houses.activity.finish();

        FragmentActivity activity = userSettings();
        View eew = activity.findViewById(R.id.eew_page);
        // With the house's eew flag as the stub leaves it, the item must be visible; the end of
        // the test clears the flag and expects the item gone.
        assertEquals(View.VISIBLE, eew.getVisibility());

        click(eew);
        click(activity.findViewById(R.id.eewSettingsSeismicIntensity));
        click(activity.findViewById(R.id.eewSettingsSeismicIntensity3));
        // The tap on the third intensity option must reach the server, so the stub house records
        // 3, and the confirmation text joins the delivered-for message and the intensity label
        // with a newline.
        assertEquals(3, house.eewIntensity);
        assertTrue(Start.visibleTexts().toString(), Start.visibleTexts().contains(
                activity.getString(R.string.msg_eew_delivered_for) + "\n" + activity.getString(R.string.label_intensity_3_or_stronger)));

        // buckImage leads back from the intensity page to the page with the delivery-test row
        // tapped next.
        click(activity.findViewById(R.id.buckImage));
        click(activity.findViewById(R.id.eewSettingsDeliveryTest));
        click(activity.findViewById(R.id.btn_time30));
        // The 30-second button must store 30 on the stub house before the acceptance message is
        // checked.
        assertEquals(30, house.eewTestSeconds);
        assertTrue(Start.visibleTexts().contains(activity.getString(R.string.msg_delivery_test_accepted)));

        click(activity.findViewById(R.id.backButton));
        click(activity.findViewById(R.id.eewSettingsHistory));
        // Reads rows through the adapter rather than the child views, so entries that are not laid
        // out are still counted.
        ListAdapter list = ((ListView) activity.findViewById(R.id.historyList)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            rows.add(((EventLog) list.getItem(i)).getTitle());
        }
        assertEquals(List.of(activity.getString(R.string.label_seismic_intensity_6),
                activity.getString(R.string.label_seismic_intensity_3)), rows);

        // Clearing the flag on the stub and opening user settings in a fresh activity shows that
        // the item is hidden once the server reports the flag off.
        house.eew = false;
        activity.finish();
        assertEquals(View.GONE, userSettings().findViewById(R.id.eew_page).getVisibility());
    }

    /** Launches the app and opens the user settings: the menu's "About this app", then its users button. */
    private static FragmentActivity userSettings() throws Exception {
        FragmentActivity activity = (FragmentActivity) Start.launch().get();
        // Lets startup requests settle before MainFragment is looked up, since the fragment must
        // be added to be found.
        Start.settle();
        // the menu's "About this app" action (the drawer's list is not filled on this start path)
        Houses.find(activity.getSupportFragmentManager(), MainFragment.class).showAboutThisApp();
        Start.settle();
        click(activity.findViewById(R.id.users_button));
        return activity;
    }

    /**
     * Every click here is followed by settle, so a click that sends a request is never asserted on
     * before its reply has been handled.
     */
    private static void click(View view) throws InterruptedException {
        view.performClick();
        Start.settle();
    }
}
