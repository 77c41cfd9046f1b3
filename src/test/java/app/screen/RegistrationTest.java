package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.database.HouseInfoRepository;
import app.dialog.ProgressDialogFragment;
import app.model.SecurityState2;
import host.PlayServicesShadow;
import jp.co.minovan.sp.homesecurityApp.Houses;
import jp.co.minovan.sp.homesecurityApp.R;
import jp.co.minovan.sp.homesecurityApp.Start;
import stub.server.House;
import stub.server.StubServer;

/**
 * Registering a first house through the registration page and the next run of the app for it;
 * a completion link without one of its parameters.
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
    public void registersAHouseAndTheNextRunOpensItsMainScreen() throws Exception {
        String tCode = Houses.registerHouse("Hanako");
        SecurityState2 house = new HouseInfoRepository(Houses.activity).getHouseInfoByTCode(tCode);
        House.Phone phone = StubServer.phone(house.getTertiaryAddress());
        assertEquals(tCode, phone.house.tCode);
        assertEquals(phone.id, house.getPrimaryAddress());
        assertEquals(phone.gkHmac, house.getHashKey());
        assertEquals(phone.gpHmac, house.getDeviceCode());
        assertEquals("Hanako", house.getDisplayName());

        Houses.activity.finish();
        FragmentActivity next = (FragmentActivity) Start.launch();
        Start.settle();
        assertNotNull(Houses.find(next.getSupportFragmentManager(), MainFragment.class));
    }

    @Test
    public void aLinkWithoutSystemKbnSavesNothingAndEndsTheProgress() throws Exception {
        FragmentActivity activity = (FragmentActivity) Start.launch();
        Start.pushToken("token-1");
        Start.settle();
        Houses.find(activity.getSupportFragmentManager(), HomeFragment.class).getView().findViewById(R.id.button_right).performClick();
        Start.settle();
        String link = Houses.submitRegistration(activity, "Taro");
        String tCode = link.replaceAll(".*tcode=([^&]*).*", "$1");
        Houses.openLink(activity, link.replaceAll("&systemKbn=[^&]*", ""));
        Start.settle();
        assertNull(new HouseInfoRepository(activity).getHouseInfoByTCode(tCode));
        assertNull(Houses.find(activity.getSupportFragmentManager(), ProgressDialogFragment.class));
        assertFalse(Houses.find(activity.getSupportFragmentManager(), PushWebFragment.class).getView().findViewById(R.id.progress_bar).isShown());
    }
}
