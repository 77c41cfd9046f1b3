/*
 * Plays the demo flow from the splash screen through Robolectric controllers, taking the system's
 * part by hand. The demo activity is built from the intent the main activity started for a result,
 * and its result is fed back with receiveResult before main resumes. The first test covers the
 * terms gate (web page, check box enabling the agree button, stored flag), the landscape bridge
 * and the end and contact links. It also checks that a second tap skips the terms. The second test
 * checks that the back key opens a confirm dialog, and that confirming finishes the demo with a
 * finish extra that also finishes main.
 */
package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import app.config.Urls;
import app.dialog.ConfirmDialogFragment;
import app.databinding.ToggleFormBinding;
import app.model.PreferenceStore;
import host.PlayServicesShadow;
import jp.co.minovan.sp.homesecurityApp.Houses;
import jp.co.minovan.sp.homesecurityApp.R;
import jp.co.minovan.sp.homesecurityApp.Start;
import jp.co.minovan.sp.homesecurityApp.activity.HSDemoModeActivity;

/**
 * Demo mode from the splash: the terms with their check box, the demo activity on its asset page,
 * its end link back to the splash, its contact link, and the next tap skipping the terms; the back
 * key's dialog ending the demo with "finish", which closes the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class, instrumentedPackages = "com.google.android.gms.common")
public class DemoModeTest {

    @Test
    public void termsThenDemoThenBackToSplash() throws Exception {
        ActivityController<? extends Activity> main = Start.launch();
        FragmentActivity activity = (FragmentActivity) main.get();
        Start.pushToken("token-demo");
        Start.settle();
        // button_left on HomeFragment leads to demo mode; with the terms not yet accepted,
        // LicenseFragment replaces HomeFragment.
        find(activity, HomeFragment.class).getView().findViewById(R.id.button_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LicenseFragment terms = (LicenseFragment) find(activity, LicenseFragment.class);
        assertNull(find(activity, HomeFragment.class));
        WebView page = terms.getView().findViewById(R.id.license_web_view);
        assertEquals(Urls.LICENSE_URL, shadowOf(page).getLastLoadedUrl());
        // The host's part: an image on the terms page can't be fetched, then the page has loaded.
        shadowOf(page).getWebViewClient().onReceivedError(page, imageRequest(), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        shadowOf(page).getWebViewClient().onPageFinished(page, Urls.LICENSE_URL);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment's private binding field is read by reflection to reach the check box and
        // the agree button.
        ToggleFormBinding form = ReflectionHelpers.getField(terms, "binding");
        View box = form.checkBox;
        View agree = form.secondaryButton;
        assertTrue(box.isEnabled());
        // Agree starts disabled and becomes enabled only after the box is checked.
        assertFalse(agree.isEnabled());
        box.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(agree.isEnabled());
        agree.performClick();
        // Agreeing stores the demo-mode license flag, which lets the later tap skip the terms.
        assertTrue(PreferenceStore.getDemoModeLicense());

        HSDemoModeActivity demo = openDemo(main);
        WebView demoPage = demo.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/demo_mode/html/index.html", shadowOf(demoPage).getLastLoadedUrl());
        // Calls setAllowLandscape(true) on the object registered as the HsAppDemo JavaScript
        // interface, as the page's script would.
        ReflectionHelpers.callInstanceMethod(shadowOf(demoPage).getJavascriptInterface("HsAppDemo"), "setAllowLandscape",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // With landscape allowed, the requested orientation must be unspecified.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, demo.getRequestedOrientation());
        // The end button's custom-scheme link is handed to the client; it must finish the demo
        // activity, which closeDemo asserts.
        shadowOf(demoPage).getWebViewClient().shouldOverrideUrlLoading(demoPage, "hsapp://click_demo_end_button");
        closeDemo(main, demo);
        // Ending the demo this way keeps main open, and the terms are gone.
        assertFalse(activity.isFinishing());
        assertNull(find(activity, LicenseFragment.class));

        find(activity, HomeFragment.class).getView().findViewById(R.id.button_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the flag stored, the second tap goes to the demo without showing the terms.
        assertNull(find(activity, LicenseFragment.class));
        demo = openDemo(main);
        demoPage = demo.findViewById(R.id.web_view);
        shadowOf(demoPage).getWebViewClient().shouldOverrideUrlLoading(demoPage, "hsapp://click_contact_minovan_button");
        // The contact link must start a view intent for CONTACT_URL from the demo activity itself.
        Intent contact = shadowOf(demo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, contact.getAction());
        assertEquals(Urls.CONTACT_URL, contact.getDataString());
    }

    @Test
    public void backKeyEndsTheAppOnItsDialog() throws Exception {
        // Stores the flag up front, so this test goes straight to the demo.
        PreferenceStore.setDemoModeLicense(true);
        ActivityController<? extends Activity> main = Start.launch();
        Start.pushToken("token-demo");
        Start.settle();
        find((FragmentActivity) main.get(), HomeFragment.class).getView().findViewById(R.id.button_left).performClick();
        HSDemoModeActivity demo = openDemo(main);
        // onKeyDown must consume the back key.
        assertTrue(demo.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        // The key alone does not finish the demo; it shows the confirm dialog tagged with the
        // class's full name plus 5001.
        assertFalse(demo.isFinishing());
        DialogFragment dialog = (DialogFragment) demo.getSupportFragmentManager()
                .findFragmentByTag(ConfirmDialogFragment.class.getName() + 5001);
        // The dialog's helpText view is the control that confirms ending.
        dialog.getDialog().findViewById(R.id.helpText).performClick();
        assertTrue(demo.isFinishing());
        assertTrue(shadowOf(demo).getResultIntent().getBooleanExtra("finish", false));
        // The result, carrying finish true, is handed to main, which must then finish as well.
        shadowOf(main.get()).receiveResult(demo.getIntent(), shadowOf(demo).getResultCode(), shadowOf(demo).getResultIntent());
        assertTrue(main.get().isFinishing());
    }

    /** The system's part: the started demo activity comes up over the paused main activity. */
    private static HSDemoModeActivity openDemo(ActivityController<? extends Activity> main) {
        // The intent main started for a result must target HSDemoModeActivity.
        Intent started = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertEquals(HSDemoModeActivity.class.getName(), started.getComponent().getClassName());
        // Main is paused before the demo is built, as when another activity comes to the front.
        main.pause();
        // setup() takes the demo activity through create, start, post-create, resume and visible.
        return Robolectric.buildActivity(HSDemoModeActivity.class, started).setup().get();
    }

    /** The system's part: the finished demo hands its result back and the main activity resumes. */
    private static void closeDemo(ActivityController<? extends Activity> main, HSDemoModeActivity demo) {
        assertTrue(demo.isFinishing());
        shadowOf(main.get()).receiveResult(demo.getIntent(), shadowOf(demo).getResultCode(), shadowOf(demo).getResultIntent());
        // Main is resumed after the result, and the looper is idled so its fragments settle before
        // HomeFragment is looked for.
        main.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find((FragmentActivity) main.get(), HomeFragment.class));
    }

    /** The request for an image inside a page, as the WebView reports it. */
    private static WebResourceRequest imageRequest() {
        // Fixed answers describe an image under LICENSE_URL that is not the main frame, fetched
        // with a plain GET and no headers.
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(Urls.LICENSE_URL + "logo.png");
            }

            @Override
            public boolean isForMainFrame() {
                return false;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        };
    }

    /**
     * Looks a fragment up by type through Houses.find; the assertNull checks rely on it returning
     * null when none is shown.
     */
    private static Fragment find(FragmentActivity activity, Class<? extends Fragment> type) {
        return Houses.find(activity.getSupportFragmentManager(), type);
    }
}
