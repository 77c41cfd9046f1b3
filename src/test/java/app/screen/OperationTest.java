/*
 * Sets away guard and then releases it through the operation screen against the stub server,
 * checking the server's house mode, the status bar icon and the timeline. enterPin opens the PIN
 * prompt when needed, fills it and confirms it, while idle waits until the app's request queue has
 * stayed empty, so that server replies have been handled before each assertion. The release first
 * uses a wrong PIN; after it the app itself shows the prompt with id 1015, which then takes the
 * right PIN pasted at once. The stub server is started inside the test and stopped in the after
 * hook.
 */
package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.dialog.TextInputFragment;
import app.util.AppUtils;
import host.PlayServicesShadow;
import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.Houses;
import jp.co.minovan.sp.homesecurityApp.R;
import jp.co.minovan.sp.homesecurityApp.Start;
import stub.server.House;
import stub.server.StubServer;

/**
 * Set/release: away-guard with the right PIN (dialog 1011) sets the house on the server and the
 * status bar and the timeline show it; releasing with a wrong PIN changes nothing and brings the PIN prompt (1015)
 * back, whose right PIN releases it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class, instrumentedPackages = "com.google.android.gms.common")
public class OperationTest {

    @After
    public void stop() {
        StubServer.stop();
    }

    @Test
    public void setsAwayGuardThenReleasesAfterAWrongPin() throws Exception {
        StubServer.start(StubServer.PORT);
        HSApplication.ready = false; // a fresh process (a test before this one in the JVM may have set it)
        House house = StubServer.house(Houses.registerHouse("Hanako"));
        // Finishes the registration activity and launches the app afresh, as from the launcher.
        Houses.activity.finish();
        FragmentActivity activity = (FragmentActivity) Start.launch().get();
        idle();
        MainFragment main = Houses.find(activity.getSupportFragmentManager(), MainFragment.class);
        main.getView().findViewById(R.id.FooterFunaOptionsButtonTabView).performClick();
        idle();
        // the house has cameras: the operation menu first, then its set/release button
        Houses.find(activity.getSupportFragmentManager(), MainMenuFragment2.class).getView().findViewById(R.id.button_set_release).performClick();
        idle();
        OperationFragment operation = Houses.find(activity.getSupportFragmentManager(), OperationFragment.class);
        // On failure the message lists the texts on screen, showing which page opened instead.
        assertNotNull(Start.visibleTexts().toString(), operation);

        // Timeline row count before setting, compared with the count after it.
        int entries = timeline(activity);
        // ControlPanelBinding: buttonOne (release) is arrowButton, buttonTwo (away guard) showNames, buttonFour (PIN) listView2
        operation.getView().findViewById(R.id.showNames).performClick();
        // With the right PIN typed key by key, the stub house goes to mode 1 and the status icon
        // to the away icon, and the timeline grows.
        enterPin(activity, 1011, house.pin, false);
        assertEquals(1, house.mode);
        assertEquals(R.drawable.security_state_icon_2, stateIcon(activity));
        assertTrue(timeline(activity) > entries);

        operation.getView().findViewById(R.id.arrowButton).performClick();
        // 9999, not the house's PIN, leaves the mode at 1; the app then shows its PIN prompt again
        // with id 1015.
        enterPin(activity, 1011, "9999", false);
        assertEquals(1, house.mode);
        enterPin(activity, 1015, house.pin, true);
        assertEquals(0, house.mode);
        assertEquals(R.drawable.security_state_icon_1, stateIcon(activity));
        // After three PIN attempts the server's history holds only two entries.
        assertEquals(2, house.history.size());
    }

    /** Opens the set/release PIN prompt (buttonFour, listView2), types the PIN key by key or pastes it, and confirms. */
    private static void enterPin(FragmentActivity activity, int dialogId, String pin, boolean paste) throws Exception {
        // Only the first prompt, 1011, is opened by the PIN button; 1015 is shown by the app
        // itself, so the button is not pressed again.
        if (dialogId == 1011) {
            Houses.find(activity.getSupportFragmentManager(), OperationFragment.class).getView().findViewById(R.id.listView2).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AppUtils.getClassName(TextInputFragment.class));
        assertNotNull(Start.visibleTexts().toString(), prompt);
        // Both prompts share one fragment tag, so the id argument tells which one is showing.
        assertEquals(dialogId, prompt.getArguments().getInt("id"));
        EditText field = findEdit(prompt.getDialog().getWindow().getDecorView());
        // Pasting sets the whole PIN at once; otherwise each digit is appended alone, so input is
        // seen one character at a time.
        if (paste) {
            field.setText(pin);
        } else {
            for (char c : pin.toCharArray()) {
                field.append(String.valueOf(c));
            }
        }
        // The confirm button must be enabled by the entered PIN before it is clicked.
        assertTrue(prompt.getDialog().findViewById(R.id.helpText).isEnabled());
        prompt.getDialog().findViewById(R.id.helpText).performClick();
        idle();
    }

    private static EditText findEdit(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the app's request queue has stayed empty for 1 s (each request takes at least 1 s). */
    private static void idle() throws Exception {
        // empty holds the last moment a request was pending: if one is pending until 1.2 s, the
        // loop returns a little after 2.2 s, and it gives up without error after 60 s.
        long empty = System.currentTimeMillis();
        for (long end = empty + 60000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (HSApplication.getCurrentMessage() != null) {
                empty = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - empty > 1000) {
                return;
            }
        }
    }

    /** Rows in the timeline's list. */
    private static int timeline(FragmentActivity activity) {
        HistoryFragment history = Houses.find(activity.getSupportFragmentManager(), HistoryFragment.class);
        // Counts the adapter's items, laid out or not.
        return ((android.widget.ListView) history.getView().findViewById(R.id.list_view)).getAdapter().getCount();
    }

    private static int stateIcon(FragmentActivity activity) {
        StatusBarFragment bar = Houses.find(activity.getSupportFragmentManager(), StatusBarFragment.class);
        ImageView icon = bar.getView().findViewById(R.id.primary_icon);
        // The resource id the status icon's drawable was created from, compared with the state
        // icons.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
