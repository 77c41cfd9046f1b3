/*
 * Test helper that registers a house the way a user would. registerHouse launches the app through
 * Start, pushes a token, presses the splash's start button and then calls submitRegistration. That
 * method fetches and posts the registration page over HTTP with the app's cookies and returns the
 * redirect target. openLink then hands that target to the app's WebViewClient. The activity, its
 * controller and the extra form fields are static and shared across calls, so a test that sets
 * fields must clear them again.
 */
package jp.co.minovan.sp.homesecurityApp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.screen.HomeFragment;
import app.screen.LockSettingsFragment;
import app.screen.PushWebFragment;

/**
 * Registers a house through the app, as a user does: launch, push token, the splash's "start
 * registration", and the registration page. Robolectric's WebView runs no page, so this does the
 * browser's part: it loads the page the app opens from the replacement server with the cookies the
 * app set, posts its form, and hands the app's WebViewClient the native:// link the server leads to.
 * The replacement server must be running (StubServer.start).
 */
public final class Houses {

    /** The activity the last registerHouse launched, and its controller. */
    public static FragmentActivity activity;
    /**
     * Set together with activity by registerHouse only.
     */
    public static ActivityController<? extends Activity> controller;

    /** Registration form fields a test sets beside the nickname (e.g. systemKbn, eew); cleared by the test. */
    public static final Map<String, String> fields = new LinkedHashMap<>();

    /** Launches the app and registers a first house with this nickname; returns its tCode once the lock settings show. */
    public static String registerHouse(String nickname) throws Exception {
        // One assignment sets both static fields, so later helpers and tests work on this launch.
        activity = (FragmentActivity) (controller = Start.launch()).get();
        // nanoTime makes each registration's token differ from the last.
        Start.pushToken("token-" + System.nanoTime());
        Start.settle();
        find(activity.getSupportFragmentManager(), HomeFragment.class).getView().findViewById(R.id.button_right).performClick();
        Start.settle();
        String link = submitRegistration(activity, nickname);
        // The tCode is read from the link before the link is opened, because the app handles the
        // link.
        String tCode = query(link).get("tcode");
        openLink(activity, link);
        // Waits up to 30 s for LockSettingsFragment, then settles.
        Start.until(() -> find(activity.getSupportFragmentManager(), LockSettingsFragment.class) != null);
        Start.settle();
        return tCode;
    }

    /** The browser's part up to the form's answer: the page loaded with the app's cookies, its form posted; returns the native:// link. */
    public static String submitRegistration(FragmentActivity activity, String nickname) throws Exception {
        WebView view = webView(activity);
        // The last URL the app loaded into the WebView is the registration page to fetch.
        String url = shadowOf(view).getLastLoadedUrl();
        String cookie = CookieManager.getInstance().getCookie(url);
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        page.setRequestProperty("Cookie", cookie);
        // onPageStarted is sent before the fetch and onPageFinished after it, in the order a
        // WebView would report them.
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
        String html = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        Map<String, String> form = new LinkedHashMap<>();
        // Matches only input tags whose name attribute is directly followed by a value attribute
        // after a single space; the LinkedHashMap keeps the page's field order.
        Matcher input = Pattern.compile("<input[^>]*name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(html);
        while (input.find()) {
            form.put(input.group(1), input.group(2));
        }
        // put replaces values of the same name, so nickname and the test's fields override the
        // page's own values.
        form.put("nickname", nickname);
        form.putAll(fields);
        // Takes the page's first action attribute; a relative one is resolved against the page URL
        // when posting.
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(html);
        if (!action.find()) {
            throw new AssertionError("no registration form: " + html);
        }
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            // Values are URL-encoded and keys are not; for example a=1 and nickname "x y" give
            // "a=1&nickname=x+y".
            body.append(body.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection done = (HttpURLConnection) new URL(new URL(url), action.group(1)).openConnection();
        done.setRequestMethod("POST");
        done.setDoOutput(true);
        done.setInstanceFollowRedirects(false);
        done.setRequestProperty("Cookie", cookie);
        done.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = done.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        String link = done.getHeaderField("Location");
        // Any status other than 302, or a 302 without Location, fails with the response body.
        if (done.getResponseCode() != 302 || link == null) {
            throw new AssertionError("registration refused: " + new String(done.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        }
        return link;
    }

    /** Hands the registration page's WebViewClient a link, as the WebView does when a page leads to it. */
    public static boolean openLink(FragmentActivity activity, String link) {
        WebView view = webView(activity);
        // Returns whether the app's client claimed the link.
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link);
    }

    static WebView webView(FragmentActivity activity) {
        // The registration WebView is the one inside PushWebFragment, found anywhere in the
        // fragment tree.
        return find(activity.getSupportFragmentManager(), PushWebFragment.class).getView().findViewById(R.id.web_view);
    }

    static Map<String, String> query(String link) throws Exception {
        Map<String, String> map = new LinkedHashMap<>();
        // Parses the text after the first '?' (the whole link if there is none) and splits each
        // pair at its first '='; for example "x?tcode=T1&a=b%20c" gives tcode=T1 and a="b c", and
        // a repeated key keeps its last value.
        for (String kv : link.substring(link.indexOf('?') + 1).split("&")) {
            map.put(kv.substring(0, kv.indexOf('=')), URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), "UTF-8"));
        }
        return map;
    }

    /**
     * Depth-first search through each fragment and then its child fragments; returns the first
     * instance of type or a subclass in that order, or null.
     */
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            Fragment found = type.isInstance(fragment) ? fragment : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return type.cast(found);
            }
        }
        return null;
    }

    /**
     * Static helper only; it has no instances.
     */
    private Houses() {
    }
}
