package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.config.Urls;
import app.database.HouseInfoRepository;
import app.dialog.PromptDialogFragment;
import app.model.SecurityState2;
import host.PlayServicesShadow;
import jp.co.minovan.sp.homesecurityApp.Houses;
import jp.co.minovan.sp.homesecurityApp.R;
import jp.co.minovan.sp.homesecurityApp.Start;
import stub.server.House;
import stub.server.StubServer;

/**
 * Registering a first house through the registration page, the next runs of the app for it, and
 * the mail-registration prompt while the server reports the phone's address unregistered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class, instrumentedPackages = "com.google.android.gms.common")
public class RegistrationTest {

    @Before
    public void start() throws Exception {
        StubServer.start(StubServer.PORT);
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    @Test
    public void registersAHouseThenMainScreenAndTheMailPromptThreeTimes() throws Exception {
        String tCode = Houses.registerHouse("Hanako");
        SecurityState2 house = new HouseInfoRepository(Houses.activity).getHouseInfoByTCode(tCode);
        House.Phone phone = StubServer.phone(house.getTertiaryAddress());
        assertEquals(tCode, phone.house.tCode);
        assertEquals(phone.id, house.getPrimaryAddress());
        assertEquals(phone.gkHmac, house.getHashKey());
        assertEquals(phone.gpHmac, house.getDeviceCode());
        assertEquals("Hanako", house.getDisplayName());

        FragmentActivity last = Houses.activity;
        for (int run = 1; run <= 4; run++) {
            last.finish();
            last = (FragmentActivity) Start.launch().get();
            Start.settle();
            assertNotNull(Houses.find(last.getSupportFragmentManager(), MainFragment.class));
            PromptDialogFragment prompt = Houses.find(last.getSupportFragmentManager(), PromptDialogFragment.class);
            if (run == 4) {
                assertNull(prompt);
                break;
            }
            View box = prompt.getView().findViewById(R.id.option_check_box);
            assertEquals(run == 3, box.isShown());
            if (run == 3) {
                box.performClick();
            }
            prompt.getView().findViewById(run == 2 ? R.id.positive_button : R.id.negative_button).performClick();
            Start.settle();
            if (run == 2) {
                WebView page = Houses.find(last.getSupportFragmentManager(), WebFragment.class).getView().findViewById(R.id.web_view);
                assertEquals(Urls.WEB_PAGE_URL, shadowOf(page).getLastLoadedUrl());
                assertTrue(CookieManager.getInstance().getCookie(Urls.WEB_PAGE_URL).contains("phoneUuid=" + phone.uuid));
            }
        }
    }
}
