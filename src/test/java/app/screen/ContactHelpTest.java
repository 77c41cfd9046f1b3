package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
 * help, legal and web-settings pages: each its intent, asset or server page with the code's cookies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class, instrumentedPackages = "com.google.android.gms.common")
public class ContactHelpTest {

    private FragmentActivity activity;

    @After
    public void stop() {
        StubServer.stop();
    }

    @Test
    public void contactCallAndPages() throws Exception {
        for (long end = System.currentTimeMillis() + 120000; ; Thread.sleep(500)) {
            try {
                StubServer.start(StubServer.PORT);
                break;
            } catch (java.net.BindException e) {
                // another run on this machine holds the port for now
                if (System.currentTimeMillis() > end) throw e;
            }
        }
        House house = StubServer.house(Houses.registerHouse("User"));
        String phoneUuid = house.phones.get(0).uuid;
        Houses.activity.finish();
        activity = (FragmentActivity) Start.launch().get();
        Start.settle();

        click(R.id.FooterFunaMinovanButtonTabView);
        List<String> texts = Start.visibleTexts();
        assertTrue(texts.toString(), texts.contains(house.telCenter) && texts.contains(house.telOffice) && texts.contains(house.tCode));

        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        callCentre();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        callCentre();
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + house.telCenter, call.getDataString());

        Intent viewer = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("http://docs.google.com/viewer?url=" + Urls.MANUAL_URL_35), "text/html");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(viewer, browser);
        help(R.id.appFaq);
        click(R.id.subtitle_view);
        assertEquals(viewer.getData(), started().getData());

        help(R.id.eewGuides);
        assertEquals(Urls.EEW_GUIDE, started().getDataString());
        help(R.id.appLicense);
        assertEquals("file:///android_asset/html/licenses_android.html", page());
        help(R.id.appPrivacyPolicy);
        assertEquals(Urls.PRIVACY_POLICY, page());
        assertEquals("phoneUuid=" + phoneUuid, CookieManager.getInstance().getCookie(Urls.PRIVACY_POLICY));

        // the menu's "About this app" action (the drawer's list is not filled on this start path)
        Houses.find(activity.getSupportFragmentManager(), MainFragment.class).showAboutThisApp();
        Start.settle();
        click(R.id.users_button);
        click(R.id.change_pass_page);
        assertEquals(Urls.CHANGE_PASSWORD, page());
        assertEquals("phoneUuid=" + phoneUuid, CookieManager.getInstance().getCookie(Urls.CHANGE_PASSWORD));
    }

    /** The contact tab's call button, then the call in the confirmation. */
    private void callCentre() throws Exception {
        started();
        click(R.id.regulation_check_button);
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(ConfirmDialogFragment.class) + 1005);
        dialog.getView().findViewById(R.id.helpText).performClick();
        Start.settle();
    }

    /** Opens the settings tab's help screen (from wherever the app is) and clicks one of its items. */
    private void help(int item) throws Exception {
        while (Houses.find(activity.getSupportFragmentManager(), HelpFragment2.class) == null) {
            click(R.id.FooterFunaSettingsButtonTabView);
        }
        click(item);
    }

    private String page() {
        return shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private Intent started() {
        Intent last = null;
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    private void click(int id) throws Exception {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id) + "; shown: " + Start.visibleTexts());
        }
        view.performClick();
        Start.settle();
    }
}
