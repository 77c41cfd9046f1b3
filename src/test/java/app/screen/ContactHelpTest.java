package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.config.Urls;
import app.dialog.ConfirmDialogFragment;
import app.util.AppUtils;
import host.PlayServicesShadow;
import jp.co.minovan.sp.homesecurityApp.Houses;
import jp.co.minovan.sp.homesecurityApp.R;
import jp.co.minovan.sp.homesecurityApp.Start;
import stub.server.House;
import stub.server.StubServer;

/**
 * The contact tab's numbers and its call to the centre (asked permission, then the call), and the
 * help, legal, user-guide and web-settings pages: each its intent, asset or server page with the
 * code's cookies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class, instrumentedPackages = "com.google.android.gms.common")
public class ContactHelpTest {

    private static final String CONTACT = "https://ad.vendor.example/contact_hsapp";
    private static final String LICENSES = "file:///android_asset/html/licenses_android.html";

    private FragmentActivity activity;
    private MainFragment main;

    @After
    public void stop() {
        StubServer.stop();
    }

    @Test
    public void contactCallAndPages() throws Exception {
        Start.startServer();
        House house = StubServer.house(Houses.registerHouse("User"));
        String cookie = "phoneUuid=" + house.phones.get(0).uuid;
        Houses.activity.finish();
        activity = (FragmentActivity) Start.launch().get();
        Start.settle();
        main = Houses.find(activity.getSupportFragmentManager(), MainFragment.class);

        click(R.id.FooterFunaMinovanButtonTabView);
        List<String> texts = Start.visibleTexts();
        assertTrue(texts.toString(), texts.contains(house.telCenter) && texts.contains(house.telOffice) && texts.contains(house.tCode));
        Object[][] contactPages = {{R.id.contact_support_button, Urls.SUPPORT_URL}, {R.id.contact_opestatus_button, Urls.OPE_STATUS_URL}, {R.id.next_button, CONTACT}};
        for (Object[] item : contactPages) {
            click((Integer) item[0]);
            assertEquals(item[1], started().getDataString());
        }

        // the call: first the permission is asked; the user allows it and the call goes on
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        callCentre();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        assertNotEquals(Intent.ACTION_CALL, started().getAction());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertCall(house.telCenter);
        // granted already: straight to the call
        callCentre();
        assertCall(house.telCenter);

        // help: each item its browser intent or its page in the app's web view
        Object[][] helpPages = {{R.id.appContact, CONTACT, null}, {R.id.eewGuides, Urls.EEW_GUIDE, null}, {R.id.appLicense, LICENSES, null},
                {R.id.appPrivacyPolicy, Urls.PRIVACY_POLICY, cookie}, {R.id.appTermsOfService, Urls.TERMS_OF_SERVICE, cookie}};
        for (Object[] item : helpPages) {
            help((Integer) item[0]);
            Intent intent = started();
            assertEquals(item[1], intent != null ? intent.getDataString() : page());
            assertEquals(item[2], intent != null ? null : CookieManager.getInstance().getCookie((String) item[1]));
        }
        help(R.id.appShare);
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.help_url_site)));

        // the user guide (from help's FAQ): the house's (system_kbn 3) manual through a browser's PDF viewer page, the website
        help(R.id.appFaq);
        assertNotNull(Houses.find(activity.getSupportFragmentManager(), UseGuideFragment.class));
        IntentFilter browser = new IntentFilter(Intent.ACTION_VIEW);
        browser.addCategory(Intent.CATEGORY_DEFAULT);
        browser.addDataScheme("http");
        browser.addDataType("text/html");
        ComponentName browserActivity = new ComponentName("host.browser", "host.browser.Browser");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browserActivity);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browserActivity, browser);
        click(R.id.subtitle_view);
        Intent viewer = started();
        assertEquals("http://docs.google.com/viewer?url=" + Urls.MANUAL_URL_35, viewer.getDataString());
        assertEquals("text/html", viewer.getType());
        click(R.id.easytext);
        assertEquals(Urls.WEBSITE, started().getDataString());

        // about this app (what the drawer's row calls)
        Object[][] aboutItems = {{R.id.info_help_button, UseGuideFragment.class}, {R.id.terms_text, Urls.URL_LICENSE_AGREEMENT},
                {R.id.function_name_text, LICENSES}, {R.id.setting_button, LockSettingsFragment.class}, {R.id.users_button, SettingsFragment.class}};
        for (Object[] item : aboutItems) {
            main.showAboutThisApp();
            click((Integer) item[0]);
            assertTrue(item[0] + " " + Start.visibleTexts(), item[1] instanceof Class
                    ? Houses.find(activity.getSupportFragmentManager(), (Class<? extends Fragment>) item[1]) != null : item[1].equals(page()));
        }
        // the user settings' web pages (NoticeWebFragment) with the phone's cookie
        Object[][] settingsPages = {{R.id.change_pass_page, Urls.CHANGE_PASSWORD}, {R.id.used_page, Urls.USED_PLACE},
                {R.id.user_auth_page, Urls.USER_AUTH}, {R.id.user_info_page, Urls.USER_INFO}};
        for (Object[] item : settingsPages) {
            main.openUserSettings();
            click((Integer) item[0]);
            assertEquals(item[1], page());
            assertEquals(cookie, CookieManager.getInstance().getCookie((String) item[1]));
        }
        // the notice page (nothing on this path opens it): a system_kbn 3 house with HCN 6.0 gets the locker and camera flags
        main.onSettingsSelected(Urls.NOTICE_URL);
        settle();
        assertEquals(Urls.NOTICE_URL, page());
        assertEquals(Set.of(cookie, "lockerFlg=1", "camFlg=1"), Set.of(CookieManager.getInstance().getCookie(Urls.NOTICE_URL).split("; ")));

        // scrolling a page down slides the drawer panel in once it has finished, scrolling back up slides it out
        WebView web = activity.findViewById(R.id.web_view);
        View panel = activity.findViewById(R.id.header_layout);
        web.scrollTo(0, 100);
        settle();
        assertEquals(300f, panel.getTranslationX(), 0f);
        web.scrollTo(0, 0);
        settle();
        assertEquals(0f, panel.getTranslationX(), 0f);
    }

    /** The contact tab's call button, then the call in the confirmation. */
    private void callCentre() throws Exception {
        click(R.id.regulation_check_button);
        Start.until(() -> {
            Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(ConfirmDialogFragment.class) + 1005);
            return dialog != null && dialog.getView() != null;
        });
        activity.getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(ConfirmDialogFragment.class) + 1005)
                .getView().findViewById(R.id.helpText).performClick();
        settle();
    }

    private void assertCall(String number) {
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + number, call.getDataString());
    }

    /** Opens the settings tab's help screen (from wherever the app is) and clicks one of its items. */
    private void help(int item) throws Exception {
        while (Houses.find(activity.getSupportFragmentManager(), HelpFragment2.class) == null) {
            click(R.id.FooterFunaSettingsButtonTabView);
        }
        click(item);
    }

    /** The page the shown web view loaded; the server must serve a server page with the cookies the app set for it. */
    private String page() throws Exception {
        String url = shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
        if (url.startsWith("https:")) {
            HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
            String cookie = CookieManager.getInstance().getCookie(url);
            if (cookie != null) {
                page.setRequestProperty("Cookie", cookie);
            }
            assertEquals(200, page.getResponseCode());
        }
        return url;
    }

    private Intent started() {
        Intent last = null;
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    private void click(int id) throws Exception {
        settle();
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id) + "; shown: " + Start.visibleTexts());
        }
        view.performClick();
        settle();
    }

    /** Runs what the main thread has due and what one second of animations posts. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
