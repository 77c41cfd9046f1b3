/*
 * Checks recorded camera media in one test, from two camera events at the stub house to viewing
 * and deleting their records. A phone linked by PushMessageTest.register gets a push delivered
 * straight to HSFirebaseMessagingService, which makes the app read the house and store one file
 * record per camera in CameraHistoryStore. The timeline, record management by camera and record
 * management by date each lead into MediaViewerFragment or the delete. until polls a condition,
 * and click presses a text in any open window, so dialogs outside the activity's view tree can be
 * answered.
 */
package jp.co.minovan.sp.homesecurityApp.activity;

import static jp.co.minovan.sp.homesecurityApp.Houses.find;
import static jp.co.minovan.sp.homesecurityApp.Start.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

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
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;

import app.database.CameraHistoryStore;
import app.database.HouseInfoRepository;
import app.model.DeviceRecord;
import app.model.PreferenceStore;
import app.util.RecordFileManager;
import app.model.SecurityState2;
import app.databinding.TimelineFooterBinding;
import app.screen.HistoryFragment;
import app.screen.HomeFragment;
import app.screen.MainMenuFragment2;
import app.screen.RecordDateListFragment;
import app.screen.RecordFilterFragment;
import app.screen.RecordListFragment;
import app.screen.RecordSelectFragment;
import app.screen.MediaViewerFragment;
import jp.co.minovan.sp.homesecurityApp.R;
import com.google.firebase.messaging.RemoteMessage;

import host.FirebaseShadow;
import host.PlayServicesShadow;
import jp.co.minovan.sp.homesecurityApp.Start;
import jp.co.minovan.sp.homesecurityApp.service.HSFirebaseMessagingService;
import stub.server.House;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesShadow.class, FirebaseShadow.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.firebase.messaging"})
public class RecordedMediaTest {

    @Before
    public void start() throws Exception {
        Start.startServer();
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    @Test
    public void photosRecordsViewerAndDelete() throws Exception {
        // register(2) returns the link's tcode and phoneUuid, which pick the stub house and
        // address the push below.
        Map<String, String> link = jp.co.minovan.sp.homesecurityApp.service.PushMessageTest.register(2);
        House house = StubServer.house(link.get("tcode"));
        FragmentActivity activity = (FragmentActivity) Start.launch().get();
        Start.settle();
        // two camera events at the house; a push makes the app read the state, and the timeline fetches their photos
        house.cameraEvent(house.cameras.get(0).address);
        house.cameraEvent(house.cameras.get(1).address);
        Bundle data = new Bundle();
        data.putString("sendDateTime", StubServer.now());
        data.putString("pushType", "4");
        data.putString("pushMessage", "Camera");
        data.putString("phoneUuid", link.get("phoneUuid"));
        // The service is built and called directly with a RemoteMessage made from the bundle, as
        // the push service would deliver it.
        Robolectric.setupService(HSFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        Start.settle();
        // One file record per camera event, so both photos are known before the timeline is
        // searched.
        until(() -> new CameraHistoryStore(activity).getFileRecords().size() == 2);
        until(() -> Start.visibleTexts().containsAll(java.util.List.of("Camera 1", "Camera 2")));

        // the second camera's photo in the timeline: its clip was never fetched, so a tap offers the download; yes
        // fetches it and opens the viewer, whose close button closes it
        FragmentManager fm = activity.getSupportFragmentManager();
        ListView timeline = find(fm, HistoryFragment.class).getView().findViewById(R.id.list_view);
        for (int i = 0; i < timeline.getCount(); i++) {
            // Each row is inflated fresh from the adapter, and its data binding tells the photo
            // rows apart from the others.
            ViewDataBinding row = DataBindingUtil.getBinding(timeline.getAdapter().getView(i, null, timeline));
            if (row instanceof TimelineFooterBinding && "Camera 2".equals(((TimelineFooterBinding) row).messageItem.titleText.getText().toString())) {
                ((TimelineFooterBinding) row).countItem.clickArea.performClick();
            }
        }
        // The download offer is answered through Start.answer with 15001; the fetch then opens the
        // viewer.
        Start.answer(activity, 15001);
        until(() -> find(fm, MediaViewerFragment.class) != null);
        find(fm, MediaViewerFragment.class).getView().findViewById(R.id.close_button).performClick();
        until(() -> find(fm, MediaViewerFragment.class) == null);

        // record management by camera: the first camera's record opens in the viewer once its clip is fetched
        find(fm, app.screen.MainFragment.class).getView().findViewById(R.id.FooterFunaOptionsButtonTabView).performClick();
        until(() -> find(fm, MainMenuFragment2.class) != null);
        find(fm, MainMenuFragment2.class).getView().findViewById(R.id.button_record_management).performClick();
        until(() -> find(fm, RecordFilterFragment.class) != null);
        ListView filter = find(fm, RecordFilterFragment.class).getView().findViewById(R.id.record_list_view);
        // The second filter row lists records by camera; the list's position and id are passed the
        // same.
        filter.performItemClick(filter.getChildAt(1), 1, 1);
        until(() -> find(fm, RecordListFragment.class) != null);
        ListView cameras = find(fm, RecordListFragment.class).getView().findViewById(R.id.record_list_view);
        assertEquals(2, cameras.getCount());
        cameras.performItemClick(cameras.getChildAt(0), 0, 0);
        until(() -> find(fm, RecordSelectFragment.class) != null);
        GridView grid = find(fm, RecordSelectFragment.class).getView().findViewById(R.id.grid_view);
        // The first camera has one record, whose clip is fetched after OK on the download prompt.
        assertEquals(1, grid.getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // until keeps trying click, because the prompt's OK shows only once its dialog is up.
        until(() -> click("OK"));
        until(() -> find(fm, MediaViewerFragment.class) != null);
        DeviceRecord shown = (DeviceRecord) grid.getItemAtPosition(0);
        assertTrue(RecordFileManager.recordFileExists(activity, String.valueOf(shown.getUpdateTime()), 2));
        // the clip plays (the host's media player stands in for the prepared player)
        View viewer = find(fm, MediaViewerFragment.class).getView();
        android.widget.VideoView video = viewer.findViewById(R.id.ctl_bottom);
        String path = shadowOf(video).getVideoPath();
        assertTrue(path, path.endsWith("/Movie/" + shown.getUpdateTime() + ".mp4"));
        // The host's media player can prepare a data source only after media info, here 2000 ms
        // long, is registered for it.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(path),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        android.media.MediaPlayer player = new android.media.MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        // The prepared player goes to the viewer's own OnPreparedListener, which starts it.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isPlaying());
        // play/pause pauses it (the host's video view reports playing once started, as the view of a playing player does)
        video.start();
        viewer.findViewById(R.id.play_button).performClick();
        assertTrue(!player.isPlaying());

        // by date: both records under today's date; deleting a selection removes its file and record and leaves the other
        find(fm, MainMenuFragment2.class).getView().findViewById(R.id.button_record_management).performClick();
        until(() -> find(fm, RecordFilterFragment.class) != null);
        ListView modes = find(fm, RecordFilterFragment.class).getView().findViewById(R.id.record_list_view);
        // The third filter row lists records by date.
        modes.performItemClick(modes.getChildAt(2), 2, 2);
        until(() -> find(fm, RecordDateListFragment.class) != null);
        ListView dates = find(fm, RecordDateListFragment.class).getView().findViewById(R.id.record_list_view);
        assertEquals(1, dates.getCount());
        dates.performItemClick(dates.getChildAt(0), 0, 0);
        until(() -> find(fm, RecordSelectFragment.class) != null);
        View select = find(fm, RecordSelectFragment.class).getView();
        GridView records = select.findViewById(R.id.grid_view);
        assertEquals(2, records.getCount());
        // Switches the grid into selection mode, so each cell shows its item_check.
        select.findViewById(R.id.text_record_list_mode).performClick();
        until(() -> true);
        // Both records are taken before the delete, which changes what the adapter holds.
        DeviceRecord gone = (DeviceRecord) records.getItemAtPosition(0), kept = (DeviceRecord) records.getItemAtPosition(1);
        records.getChildAt(0).findViewById(R.id.item_check).performClick();
        select.findViewById(R.id.text_execution_delete).performClick();
        until(() -> click("OK"));
        until(() -> new CameraHistoryStore(activity).getFileRecords().size() == 1);
        // The one record left is the one not ticked, and only its file remains.
        assertEquals(kept.getUpdateTime(), ((DeviceRecord) new CameraHistoryStore(activity).getFileRecords().get(0)).getUpdateTime());
        assertTrue(!RecordFileManager.recordFileExists(activity, String.valueOf(gone.getUpdateTime()), 1));
        assertTrue(RecordFileManager.recordFileExists(activity, String.valueOf(kept.getUpdateTime()), 1));
        assertEquals(1, records.getCount());
    }

    /** Clicks the shown view with this text in any window; false if none shows. */
    static boolean click(String text) {
        // WindowManagerGlobal is loaded by name through reflection; its window views are the roots
        // of every open window, dialogs included.
        Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
                RecordedMediaTest.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        for (View root : ReflectionHelpers.<java.util.List<View>>callInstanceMethod(global, "getWindowViews")) {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            // findViewsWithText also matches text that merely contains the given one, so only an
            // exact, shown match is clicked; the click's own result is returned.
            for (View v : found) if (v.isShown() && text.contentEquals(((android.widget.TextView) v).getText())) return v.performClick();
        }
        // False when no window shows the text yet, so until tries again.
        return false;
    }
}
