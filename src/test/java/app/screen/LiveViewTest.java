/*
 * Checks the live camera view end to end against the stub server, with an H.264 decoder registered
 * in Robolectric's codec list and MediaCodec shadow. The start hook registers that decoder:
 * onConfigured keeps the SPS and PPS the app passes as csd-0 and csd-1, and process keeps each
 * input unit in decoded. The test opens a camera and waits until a rebuilt key frame arrives. It
 * then drives still, sensor off, bookmark, stop and back, checking each on the server, in storage
 * or in preferences. waitFor polls while idling the main looper, because stream data and server
 * replies arrive outside the test thread.
 */
package app.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.util.ReflectionHelpers;

import app.camera.CameraInfo;
import app.crypto.AesCipher;
import app.database.CameraHistoryStore;
import app.database.HistoryRepository;
import app.dialog.ConfirmDialogFragment;
import app.dialog.HourPickerDialog;
import app.model.DeviceRecord;
import app.model.PreferenceStore;
import app.util.AppUtils;
import host.PlayServicesShadow;
import host.CodecShadow;
import host.SurfaceShadow;
import jp.co.minovan.sp.homesecurityApp.Houses;
import jp.co.minovan.sp.homesecurityApp.R;
import jp.co.minovan.sp.homesecurityApp.Start;
import stub.server.House;
import stub.server.StubServer;

/**
 * Live camera view: the operation tab lists the house's cameras; live on one streams from
 * the server into the host's H.264 decoder, with SPS/PPS from the key frame; a still, the sensor off
 * until a chosen hour, a bookmark, and stop and back, each closing the live view without the end dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesShadow.class, SurfaceShadow.class, CodecShadow.class}, instrumentedPackages = "com.google.android.gms.common")
public class LiveViewTest {
    // One name used for both the codec list entry and the shadow's decoder, so that the lookup and
    // the creation meet.
    static final String DECODER = "host.avc.decoder";
    // Filled by the codec callback while the test iterates it in waitFor, hence a list that allows
    // reading during writes.
    final List<byte[]> decoded = new CopyOnWriteArrayList<>();
    // Set only when the app configures the decoder; isKeyFrame reads them, so it can only run once
    // units have arrived.
    byte[] sps, pps;

    @Before
    public void start() throws Exception {
        StubServer.start(StubServer.PORT);
        // the phone's H.264 decoder, as Robolectric's MediaCodec shadow asks for one
        MediaFormat avc = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(DECODER).setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface}).build()).build());
        ShadowMediaCodec.addDecoder(DECODER, new ShadowMediaCodec.CodecConfig(1 << 18, 1 << 10, new ShadowMediaCodec.CodecConfig.Codec() {
            @Override
            public void process(ByteBuffer in, ByteBuffer out) {
                // Copies the whole input buffer, so one entry in decoded is one unit the app
                // queued.
                byte[] unit = new byte[in.remaining()];
                in.get(unit);
                decoded.add(unit);
            }

            @Override
            public void onConfigured(MediaFormat format, android.view.Surface surface, android.media.MediaCrypto crypto, int flags) {
                // The codec-specific data buffers of the format, copied through bytes so the
                // format's own buffers keep their positions.
                sps = bytes(format.getByteBuffer("csd-0"));
                pps = bytes(format.getByteBuffer("csd-1"));
            }
        }));
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    @Test
    public void liveViewOfACamera() throws Exception {
        String tCode = Houses.registerHouse("Taro");
        FragmentActivity main = Houses.activity;
        View settings = Houses.find(main.getSupportFragmentManager(), LockSettingsFragment.class).getView();
        ((CompoundButton) settings.findViewById(R.id.second_switch)).setChecked(false);
        settings.findViewById(R.id.save_button).performClick();
        Start.settle();
        dismiss(main);
        Start.settle();
        main.findViewById(R.id.FooterFunaOptionsButtonTabView).performClick();
        Start.settle();
        MainMenuFragment2 menu = Houses.find(main.getSupportFragmentManager(), MainMenuFragment2.class);
        menu.getView().findViewById(R.id.button_camera).performClick();
        Start.settle();
        // The stub house's two cameras must both be listed before one is chosen.
        assertTrue(Start.visibleTexts().containsAll(List.of("Camera 1", "Camera 2")));

        ListView cameras = first(Houses.find(main.getSupportFragmentManager(), FavoriteListFragment.class).getView(), ListView.class);
        // Position 1 is the second camera, which the still record later confirms by its location.
        cameras.performItemClick(cameras.getChildAt(1), 1, cameras.getItemIdAtPosition(1));
        // the key frame's SPS and PPS configure the decoder, and the frames reach it rebuilt with start codes
        waitFor(() -> decoded.stream().anyMatch(this::isKeyFrame), "key frame decoded");
        // In H.264 a first byte of 0x67 marks an SPS NAL unit and 0x68 a PPS, so both reach the
        // decoder without a start code in front.
        assertEquals(0x67, sps[0]);
        assertEquals(0x68, pps[0]);
        // Every queued unit, not only key frames, must begin with the four-byte start code 00 00
        // 00 01.
        assertTrue(decoded.stream().allMatch(unit -> unit[0] == 0 && unit[1] == 0 && unit[2] == 0 && unit[3] == 1));

        LiveViewFragment live = Houses.find(main.getSupportFragmentManager(), LiveViewFragment.class);
        live.getView().findViewById(R.id.live_icon).performClick();
        Start.settle();
        assertTrue(Start.visibleTexts().contains("Picture saved"));
        dismiss(main);
        // Exactly one still record, for Camera 2, with a non-empty JPEG under the first house's
        // Picture directory named by its update time.
        List<?> stills = new CameraHistoryStore(main).getFileRecords();
        assertEquals(1, stills.size());
        DeviceRecord still = (DeviceRecord) stills.get(0);
        assertEquals("Camera 2", still.getLocation());
        assertTrue(new File(main.getFilesDir(), "HouseRecord_1/Picture/" + still.getUpdateTime() + ".jpg").length() > 0);
        // Two history rows, types 11 and 10, must be found for the still, matched by the encrypted
        // house code and the still's time.
        for (int type : new int[]{11, 10}) {
            assertNotNull(new HistoryRepository(main).queryHistories("t_code = ? AND history_type = ? AND send_datetime = ?",
                    new String[]{AesCipher.encrypt(tCode), "" + type, "" + still.getUpdateTime()}));
        }

        // the sensor off until 3 o'clock
        live.getView().findViewById(R.id.close_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView hours = first(Houses.find(main.getSupportFragmentManager(), HourPickerDialog.class).getView(), ListView.class);
        hours.performItemClick(hours.getChildAt(2), 2, hours.getItemIdAtPosition(2));
        shadowOf(Looper.getMainLooper()).idle();
        click("OK");
        House.Camera camera = StubServer.house(tCode).cameras.get(1);
        // The second camera's record on the stub server holds the hour as the two-digit string 03
        // once the request arrives.
        waitFor(() -> "03".equals(camera.sensorOff), "sensor off on the server");
        Start.settle();
        dismiss(main);

        // bookmark
        live.getView().findViewById(R.id.play_button).performClick();
        waitFor(() -> camera.bookmark, "bookmark on the server");
        Start.settle();

        // stop
        live.getView().findViewById(R.id.time_text).performClick();
        waitFor(() -> PreferenceStore.getRouteId().isEmpty() && PreferenceStore.getVideoStartNo().isEmpty(), "route cleared");
        assertFalse(((CameraInfo) main).isLiveActive());
        closed(main);

        // back, on the live view opened again
        main.findViewById(R.id.FooterFunaOptionsButtonTabView).performClick();
        Start.settle();
        Houses.find(main.getSupportFragmentManager(), MainMenuFragment2.class).getView().findViewById(R.id.button_camera).performClick();
        Start.settle();
        cameras = first(Houses.find(main.getSupportFragmentManager(), FavoriteListFragment.class).getView(), ListView.class);
        // Cleared so the next wait sees only units from the second stream.
        decoded.clear();
        cameras.performItemClick(cameras.getChildAt(1), 1, cameras.getItemIdAtPosition(1));
        waitFor(() -> decoded.stream().anyMatch(this::isKeyFrame), "key frame decoded again");
        // buttonClose is the back path, which must also close without the end dialog.
        Houses.find(main.getSupportFragmentManager(), LiveViewFragment.class).getView().findViewById(R.id.buttonClose).performClick();
        waitFor(() -> PreferenceStore.getRouteId().isEmpty(), "route cleared");
        closed(main);
    }

    /** The live view closes, and the end-of-live dialog (19000) does not show. */
    static void closed(FragmentActivity main) throws InterruptedException {
        waitFor(() -> Houses.find(main.getSupportFragmentManager(), LiveViewFragment.class) == null, "live view closed");
        Start.settle();
        // The dialog would carry the tag made of ConfirmDialogFragment's class name followed by
        // 19000.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(ConfirmDialogFragment.class) + 19000));
    }

    /** Start code, SPS, start code, PPS, start code, IDR: the app's rebuilt key frame. */
    boolean isKeyFrame(byte[] unit) {
        byte[] start = {0, 0, 0, 1};
        // With a 10-byte SPS and 4-byte PPS, idr = 12 + 10 + 4 = 26: bytes 0 to 3 are a start
        // code, 4 to 13 the SPS, 14 to 17 a start code, 18 to 21 the PPS, 22 to 25 a start code,
        // and byte 26 must be 0x65, an IDR slice header; the length check makes sure byte 26
        // exists.
        int idr = 12 + sps.length + pps.length;
        return unit.length > idr && Arrays.equals(start, Arrays.copyOf(unit, 4))
                && Arrays.equals(sps, Arrays.copyOfRange(unit, 4, 4 + sps.length))
                && Arrays.equals(start, Arrays.copyOfRange(unit, 4 + sps.length, 8 + sps.length))
                && Arrays.equals(pps, Arrays.copyOfRange(unit, 8 + sps.length, 8 + sps.length + pps.length))
                && Arrays.equals(start, Arrays.copyOfRange(unit, idr - 4, idr)) && unit[idr] == 0x65;
    }

    static byte[] bytes(ByteBuffer buffer) {
        byte[] b = new byte[buffer.remaining()];
        // duplicate reads the bytes without moving the given buffer's position.
        buffer.duplicate().get(b);
        return b;
    }

    static void waitFor(BooleanSupplier done, String what) throws InterruptedException {
        // Polls every 20 ms for up to 20 s, idling the main looper each round so posted work runs;
        // on timeout the error names what was awaited and the texts shown.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no " + what + "; shown: " + Start.visibleTexts());
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Clicks the shown view with this text. */
    static void click(String text) {
        // Reaches WindowManagerGlobal by reflection to get every window's root view, so text
        // inside dialog windows is found too.
        Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
                LiveViewTest.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        for (View root : ReflectionHelpers.<List<View>>callInstanceMethod(global, "getWindowViews")) {
            View view = withText(root, text);
            if (view != null) {
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + Start.visibleTexts());
    }

    static View withText(View view, String text) {
        // Only shown views count, so a hidden view with the same text is skipped; the search is
        // depth-first and the first match wins.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** OK on the message dialog shown. */
    static void dismiss(FragmentActivity activity) {
        // Idles first so a dialog posted by the last action has been added before the fragments
        // are scanned.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConfirmDialogFragment) {
                // helpText is the message dialog's OK, clicked on every such dialog present.
                fragment.getView().findViewById(R.id.helpText).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T> T first(View view, Class<T> type) {
        // Depth-first, with the given view itself checked before its children; null when nothing
        // in the tree matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
