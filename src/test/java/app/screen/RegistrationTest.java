/*
 * Checks first-house registration and the start that follows it against the stub server, which is
 * started before and stopped after each test. The first test registers a house through Houses. It
 * compares the stored house with the stub server's phone record, then launches the app twice more
 * to check the main screen, the mail prompt and the page the prompt opens. The second test removes
 * one parameter from the completion link before handing it to the app, then checks that no house
 * is stored and no progress indicator is left.
 */
package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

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
import app.dialog.ProgressDialogFragment;
import app.model.PreferenceStore;
import app.model.SecurityState2;
import host.PlayServicesShadow;
import jp.co.minovan.sp.homesecurityApp.Houses;
import jp.co.minovan.sp.homesecurityApp.R;
import jp.co.minovan.sp.homesecurityApp.Start;
import stub.server.House;
import stub.server.StubServer;

/**
 * Registering a first house through the registration page, the next runs of the app for it and
 * the mail-registration prompt (the server reports the address unregistered); a completion link
 * without one of its parameters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class, instrumentedPackages = "com.google.android.gms.common")
public class RegistrationTest {

    /**
     * The stub server is started on its fixed port before every test.
     */
    @Before
    public void start() throws Exception {
        StubServer.start(StubServer.PORT);
    }

    /**
     * Stopping the server after every test frees the port for the next test's start.
     */
    @After
    public void stop() {
        StubServer.stop();
    }

    @Test
    public void registersAHouseThenItsMainScreenAndTheMailPromptUntilTheThirdTime() throws Exception {
        // Besides returning the tCode, registerHouse sets Houses.activity, which the repository
        // lookup on the next line uses.
        String tCode = Houses.registerHouse("Hanako");
        SecurityState2 house = new HouseInfoRepository(Houses.activity).getHouseInfoByTCode(tCode);
        // The stub server's phone record is found by the stored house's tertiary address, and the
        // asserts compare each stored field with it.
        House.Phone phone = StubServer.phone(house.getTertiaryAddress());
        assertEquals(tCode, phone.house.tCode);
        assertEquals(phone.id, house.getPrimaryAddress());
        assertEquals(phone.gkHmac, house.getHashKey());
        assertEquals(phone.gpHmac, house.getDeviceCode());
        assertEquals("Hanako", house.getDisplayName());

        // the prompt has been shown twice before; the third time offers "don't show again"
        PreferenceStore.setMailRegistrationInfoDialogDisplayCnt(3);
        // The registration activity is finished so that the next launch is a fresh start of the
        // app with the stored house.
        Houses.activity.finish();
        FragmentActivity next = (FragmentActivity) Start.launch().get();
        Start.settle();
        assertNotNull(Houses.find(next.getSupportFragmentManager(), MainFragment.class));
        // The prompt can appear well after the main screen settles, so it is polled for up to a
        // minute.
        PromptDialogFragment prompt = waitFor(next, 60000);
        View box = prompt.getView().findViewById(R.id.option_check_box);
        assertTrue(box.isShown());
        // the prompt's own words: the mail registration it offers, agreed to with the positive button
        assertEquals(next.getString(R.string.title_mail_registration_prompt), ((TextView) prompt.getView().findViewById(R.id.dialog_title_text)).getText().toString());
        assertEquals(next.getString(R.string.button_mail_registration_register), ((TextView) prompt.getView().findViewById(R.id.positive_button)).getText().toString());
        // The box is ticked before agreeing, and the third launch below is expected to show no
        // prompt at all.
        box.performClick();
        prompt.getView().findViewById(R.id.positive_button).performClick();
        Start.settle();
        WebView page = Houses.find(next.getSupportFragmentManager(), WebFragment.class).getView().findViewById(R.id.web_view);
        assertEquals(Urls.WEB_PAGE_URL, shadowOf(page).getLastLoadedUrl());
        // The page must be loaded with a cookie that carries the registered phone's uuid.
        assertTrue(CookieManager.getInstance().getCookie(Urls.WEB_PAGE_URL).contains("phoneUuid=" + phone.uuid));

        next.finish();
        FragmentActivity third = (FragmentActivity) Start.launch().get();
        Start.settle();
        // Null means no prompt was found during the 10 s of polling.
        assertNull(waitFor(third, 10000));
    }

    /**
     * Idles the main looper and searches the fragment tree every 100 ms until a prompt is found or
     * the time runs out, and returns null on time-out; with a positive wait it makes at least one
     * attempt.
     */
    private static PromptDialogFragment waitFor(FragmentActivity activity, long millis) throws InterruptedException {
        PromptDialogFragment prompt = null;
        for (long end = System.currentTimeMillis() + millis; prompt == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idle();
            prompt = Houses.find(activity.getSupportFragmentManager(), PromptDialogFragment.class);
        }
        return prompt;
    }

    @Test
    public void aLinkWithoutSystemKbnSavesNothingAndEndsTheProgress() throws Exception {
        FragmentActivity activity = (FragmentActivity) Start.launch().get();
        // Up to the form this follows the same steps as Houses.registerHouse, but it keeps the
        // link so it can be altered before it is opened.
        Start.pushToken("token-1");
        Start.settle();
        Houses.find(activity.getSupportFragmentManager(), HomeFragment.class).getView().findViewById(R.id.button_right).performClick();
        Start.settle();
        String link = Houses.submitRegistration(activity, "Taro");
        String tCode = link.replaceAll(".*tcode=([^&]*).*", "$1");
        // Only a systemKbn preceded by '&' is removed; one placed right after '?' would stay.
        Houses.openLink(activity, link.replaceAll("&systemKbn=[^&]*", ""));
        Start.settle();
        assertNull(new HouseInfoRepository(activity).getHouseInfoByTCode(tCode));
        // Neither the progress dialog nor the page's own progress bar may still be showing.
        assertNull(Houses.find(activity.getSupportFragmentManager(), ProgressDialogFragment.class));
        assertFalse(Houses.find(activity.getSupportFragmentManager(), PushWebFragment.class).getView().findViewById(R.id.progress_bar).isShown());
    }
}
