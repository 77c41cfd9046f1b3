package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.dialog.ConfirmDialogFragment;
import app.util.AppUtils;
import host.PlayServicesShadow;
import jp.co.minovan.sp.homesecurityApp.Houses;
import jp.co.minovan.sp.homesecurityApp.R;
import jp.co.minovan.sp.homesecurityApp.Start;
import stub.server.House;
import stub.server.StubServer;

/**
 * The contact tab's numbers the server sent, and its call to the centre asking for the call permission.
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
        Houses.activity.finish();
        activity = (FragmentActivity) Start.launch().get();
        Start.settle();

        click(R.id.FooterFunaMinovanButtonTabView);
        List<String> texts = Start.visibleTexts();
        assertTrue(texts.toString(), texts.contains(house.telCenter) && texts.contains(house.telOffice) && texts.contains(house.tCode));

        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        callCentre();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    /** The contact tab's call button, then the call in the confirmation. */
    private void callCentre() throws Exception {
        started();
        click(R.id.regulation_check_button);
        Fragment dialog = null;
        for (int i = 0; i < 300 && (dialog == null || dialog.getView() == null); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            dialog = activity.getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(ConfirmDialogFragment.class) + 1005);
            Thread.sleep(100);
        }
        dialog.getView().findViewById(R.id.helpText).performClick();
        Start.settle();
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
