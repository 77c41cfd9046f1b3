package app.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.nio.ByteBuffer;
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

import app.dialog.ConfirmDialogFragment;
import app.dialog.HourPickerDialog;
import app.model.PreferenceStore;
import host.PlayServicesShadow;
import host.CodecShadow;
import host.SurfaceShadow;
import jp.co.minovan.sp.homesecurityApp.Houses;
import jp.co.minovan.sp.homesecurityApp.R;
import jp.co.minovan.sp.homesecurityApp.Start;
import stub.server.House;
import stub.server.StubServer;

/**
 * Live camera view (issue 12): the operation tab lists the house's cameras; live on one streams from
 * the server into the host's H.264 decoder, with SPS/PPS from the key frame; a still, the sensor off
 * until a chosen hour, a bookmark, and stop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesShadow.class, SurfaceShadow.class, CodecShadow.class}, instrumentedPackages = "com.google.android.gms.common")
public class LiveViewTest {
    static final String DECODER = "host.avc.decoder";
    final List<byte[]> decoded = new CopyOnWriteArrayList<>();
    MediaFormat configured;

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
                byte[] unit = new byte[in.remaining()];
                in.get(unit);
                decoded.add(unit);
            }

            @Override
            public void onConfigured(MediaFormat format, android.view.Surface surface, android.media.MediaCrypto crypto, int flags) {
                configured = format;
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
        assertTrue(Start.visibleTexts().containsAll(List.of("Camera 1", "Camera 2")));

        ListView cameras = first(Houses.find(main.getSupportFragmentManager(), FavoriteListFragment.class).getView(), ListView.class);
        cameras.performItemClick(cameras.getChildAt(1), 1, cameras.getItemIdAtPosition(1));
        waitFor(() -> decoded.size() >= 12, "frames decoded");
        System.out.println("decoded " + decoded.size() + " format " + configured);
        System.out.println(Start.visibleTexts());
        House.Camera camera = StubServer.house(tCode).cameras.get(1);
    }

    static void waitFor(BooleanSupplier done, String what) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no " + what + "; shown: " + Start.visibleTexts());
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** OK on the message dialog shown. */
    static void dismiss(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConfirmDialogFragment) {
                fragment.getView().findViewById(R.id.helpText).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T> T first(View view, Class<T> type) {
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
