/*
 * Runs the app against a local stub server to check push handling from end to end. register sets
 * up a house at the server and in the app's stores, and push hands data messages to
 * HSFirebaseMessagingService as Firebase would. The test then follows the token upload, the
 * background notification and its tap, the foreground state refresh, and the news list, detail,
 * delete dialog and drawer badge. The server is started before and stopped after every test, so no
 * house carries over. Where no condition is needed, until is given one that is always true so
 * queued work runs before the next check.
 */
package jp.co.minovan.sp.homesecurityApp.service;

import static jp.co.minovan.sp.homesecurityApp.Houses.find;
import static jp.co.minovan.sp.homesecurityApp.Start.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.messaging.RemoteMessage;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import app.database.HouseInfoRepository;
import app.database.PushNewsRepository;
import app.dialog.ConfirmDialogFragment;
import app.model.PreferenceStore;
import app.model.SecurityState2;
import app.screen.HomeFragment;
import app.screen.ItemListFragment;
import app.screen.MainFragment;
import app.screen.NewsDetailFragment;
import app.screen.ScreenStateMachine;
import app.screen.StatusBarFragment;
import app.util.AppUtils;
import host.FirebaseShadow;
import host.PlayServicesShadow;
import jp.co.minovan.sp.homesecurityApp.R;
import jp.co.minovan.sp.homesecurityApp.Start;
import stub.server.House;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesShadow.class, FirebaseShadow.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.firebase.messaging"})
public class PushMessageTest {

    // Runs before every test, so each registration meets a freshly started server.
    @Before
    public void start() throws Exception {
        Start.startServer();
    }

    // JUnit runs this after every test, failed or not, so the server never outlives a test.
    @After
    public void stop() {
        StubServer.stop();
    }

    /** The push service's part: a data message as Firebase hands it to the app's messaging service. */
    static void push(String type, String message, String uuid) throws Exception {
        Bundle data = new Bundle();
        // The send time is taken from the stub server's clock rather than the device's.
        data.putString("sendDateTime", StubServer.now());
        data.putString("pushType", type);
        // A null message or uuid leaves the key out entirely instead of storing a null; the test
        // uses this for a news push that lacks its text.
        if (message != null) data.putString("pushMessage", message);
        if (uuid != null) data.putString("phoneUuid", uuid);
        // The service is set up afresh for each call and given the message directly, so whatever
        // onMessageReceived does synchronously has happened when push returns.
        Robolectric.setupService(HSFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
    }

    @Test
    public void tokenNewsNotificationAndList() throws Exception {
        // No cameras; the returned map is the registration link's query, from which the phone's
        // uuid and the house's tcode are read.
        Map<String, String> link = register(0);
        String uuid = link.get("phoneUuid");
        // The server-side record of the house; its phones list shows which token the app last
        // uploaded.
        House house = StubServer.house(link.get("tcode"));
        ActivityController<? extends Activity> app = Start.launch();
        FragmentActivity activity = (FragmentActivity) app.get();
        PushNewsRepository news = new PushNewsRepository(activity);

        // a new token reaches the server for the registered house
        Start.pushToken("token-new");
        // get(0) is the one phone the registration added; the wait lasts until the app's upload of
        // the new token has reached the server.
        until(() -> "token-new".equals(house.phones.get(0).pushId));

        // in the background a news push posts a notification whose tap opens the app at the entries; one without its message is dropped
        app.pause().stop();
        push("2", "News one https://localhost/x", uuid);
        // Same type but without pushMessage; the two counts of 1 below show it added neither a
        // notification nor a news entry.
        push("2", null, uuid);
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals(1, news.getNewsList().size());
        // The Intent saved inside the notification's PendingIntent is delivered as a new intent to
        // the restarted activity, as a tap would; resume then brings it to the foreground.
        app.restart().newIntent(shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent()).resume();
        until(() -> true);
        // The tap must land on STATE_HISTORY, the screen with the entries.
        assertEquals(ScreenStateMachine.ContainerState.STATE_HISTORY, find(activity.getSupportFragmentManager(), MainFragment.class).getScreenState());

        // in the foreground a push makes the app read the state again, which brings the server's notice as news
        house.notice(2, "News two");
        // The notice is set at the server before this push, so the state read that the push
        // triggers already carries it.
        push("4", "Battery", uuid);
        // Two unread: the news pushed in the background plus the server's notice.
        until(() -> news.getUnreadNews().size() == 2);
        View bar = find(activity.getSupportFragmentManager(), StatusBarFragment.class).getView();
        // getCreatedFromResId gives the resource id the toggle's background was made from,
        // compared with a fixed literal, so this wait depends on the generated resource ids
        // staying the same.
        until(() -> shadowOf(bar.findViewById(R.id.toggle_button).getBackground()).getCreatedFromResId() == 2131230887);

        // the news list: two unread; opening one marks it read, deleting it (dialog 27000) removes it
        bar.findViewById(R.id.tertiary_icon).performClick();
        // The tertiary icon opens the news list; the fragment appears only after queued work runs,
        // hence the wait.
        until(() -> find(activity.getSupportFragmentManager(), ItemListFragment.class) != null);
        ListView list = find(activity.getSupportFragmentManager(), ItemListFragment.class).getView().findViewById(R.id.newsList);
        assertEquals(2, list.getCount());
        // The row at position 1 is the entry opened below; its itemno_textView is the unread mark
        // and must show before the tap.
        View row = list.getChildAt(1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.itemno_textView).getVisibility());
        // Position and id are both 1; the click opens that entry's detail, which marks it read and
        // leaves one unread.
        list.performItemClick(row, 1, 1);
        until(() -> find(activity.getSupportFragmentManager(), NewsDetailFragment.class) != null);
        assertEquals(1, news.getUnreadNews().size());
        // the read row shows no unread mark, the unread one shows it, before and after the list reloads
        for (int reload = 0; reload < 2; reload++) {
            // The first pass checks the rows as updated in place, and the second checks them after
            // loadItems has rebuilt them from the store.
            assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.itemno_textView).getVisibility());
            assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.itemno_textView).getVisibility());
            find(activity.getSupportFragmentManager(), ItemListFragment.class).loadItems();
            until(() -> true);
        }
        View detail = find(activity.getSupportFragmentManager(), NewsDetailFragment.class).getView();
        TextView text = detail.findViewById(R.id.messageText);
        // The pushed text ended in a URL; the detail must turn it into a link span whose target is
        // exactly that URL.
        assertEquals("https://localhost/x", ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class)[0].getURL());
        // The execute icon asks to delete the entry; the confirmation is found by
        // ConfirmDialogFragment's class name with 27000 appended as its tag.
        detail.findViewById(R.id.iv_news_detail_execute).performClick();
        until(() -> true);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(ConfirmDialogFragment.class) + 27000))
                .getView().findViewById(R.id.helpText).performClick();
        // The click on helpText confirms, since the count then drops from 2 to 1.
        until(() -> true);
        assertEquals(1, list.getCount());
        // The remaining row is the server's notice, which is still unread.
        assertEquals("News two", ((TextView) list.getChildAt(0).findViewById(R.id.list_date_textView)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.itemno_textView).getVisibility());

        // the drawer's News badge shows while one is unread and goes once it is read
        ListView menu = find(activity.getSupportFragmentManager(), MainFragment.class).getView().findViewById(R.id.menu_list);
        // The toggle opens the drawer; the menu's first row is the News item whose badge is
        // checked.
        bar.findViewById(R.id.toggle_button).performClick();
        until(() -> true);
        assertEquals(View.VISIBLE, menu.getChildAt(0).findViewById(R.id.itemTextBadge).getVisibility());
        // Closes the drawer, then opens the last unread entry so that no unread news is left.
        bar.findViewById(R.id.toggle_button).performClick();
        list.performItemClick(list.getChildAt(0), 0, 0);
        until(() -> news.getUnreadNews().isEmpty());
        // Reopening the drawer redraws its menu, now with the badge gone.
        bar.findViewById(R.id.toggle_button).performClick();
        until(() -> true);
        assertEquals(View.GONE, menu.getChildAt(0).findViewById(R.id.itemTextBadge).getVisibility());
    }

    /** A house registered at the server (the browser's part) and stored by the app as its registration does. */
    public static Map<String, String> register(int cameras) throws Exception {
        // A first launch with no house stored; it must reach HomeFragment, after the token is
        // handed over, before the registration is posted.
        ActivityController<? extends Activity> ctl = Start.launch();
        FragmentActivity first = (FragmentActivity) ctl.get();
        Start.pushToken("token-1");
        until(() -> find(first.getSupportFragmentManager(), HomeFragment.class) != null);
        // phonePushId carries token-1, the token just handed to the app, in URL-safe Base64, so
        // the server ties the new phone to it.
        String body = "phoneOsType=2&appId=1001&appVer=2.3.0&nickname=Hanako&pin=1234&systemKbn=3&cameras=" + cameras + "&eew=0&phonePushId="
                + Base64.getUrlEncoder().encodeToString("token-1".getBytes(StandardCharsets.UTF_8));
        // Redirects are not followed because the answer's Location header itself carries the link
        // with the house's data.
        HttpURLConnection c = (HttpURLConnection) new URL("https://localhost:" + StubServer.PORT + StubServer.REGISTER + "/done").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setInstanceFollowRedirects(false);
        try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes(StandardCharsets.UTF_8)); }
        String location = c.getHeaderField("Location");
        Map<String, String> link = new HashMap<>();
        // Takes the query after the first '?', splits it at '&', and splits each pair at its first
        // '=' with the value URL-decoded. A Location with no '?' gives indexOf -1, so the whole
        // string is parsed, and a pair with no '=' makes substring throw.
        for (String kv : location.substring(location.indexOf('?') + 1).split("&")) {
            link.put(kv.substring(0, kv.indexOf('=')), URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), "UTF-8"));
        }
        // The app's stores are filled directly, so the test skips the registration screens.
        PreferenceStore.setTCodeMainProperty(link.get("tcode"));
        PreferenceStore.setSelectedTCode(link.get("tcode"));
        // Long.parseLong and Integer.parseInt below throw if the link lacks finishDateTime or
        // systemKbn, since get then gives null.
        SecurityState2 s = new SecurityState2();
        s.setDisplayName(link.get("nickname"));
        s.setPrimaryAddress(link.get("phoneId"));
        s.setSecondaryAddress(link.get("phoneName"));
        s.setTertiaryAddress(link.get("phoneUuid"));
        s.setHashKey(link.get("gkHmac"));
        s.setDeviceCode(link.get("gpHmac"));
        s.setToken(link.get("tcode"));
        s.setUuid(link.get("ucode"));
        s.setDeviceName(link.get("telMinovanCenter"));
        s.setAccessCode(link.get("telMinovanOffice"));
        s.setDuration(Long.parseLong(link.get("finishDateTime")));
        s.setRetryCount(Integer.parseInt(link.get("systemKbn")));
        s.setLastUpdated(Long.parseLong(link.get("finishDateTime")));
        s.setId(1);
        s.setType(1);
        new HouseInfoRepository(first).resetHouseInfo("", s);
        PreferenceStore.setSentFcmToken("token-1");
        PreferenceStore.setLastShowChangesVersionCode(79);
        // The registering activity is torn down completely, so the test's own launch gets a new
        // one that reads the stored house.
        ctl.pause().stop().destroy();
        return link;
    }
}
