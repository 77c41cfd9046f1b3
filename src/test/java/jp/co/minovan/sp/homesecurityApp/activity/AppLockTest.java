/*
 * Drives the app-lock flow end to end under Robolectric, with a stub server started before each
 * test and stopped after it. Each test registers a house, saves a lock choice in the lock
 * settings, then sends the app to the background and back with backAndForth, which returns the
 * authentication activity that the main activity started for a result. Robolectric does not start
 * or answer activities by itself, so follow builds each started activity from its intent and
 * answer hands a finished activity's result back to the one that asked. Tests therefore chain
 * backAndForth, follow and answer in that order. The key pad is read and pressed by its shown
 * texts.
 */
package jp.co.minovan.sp.homesecurityApp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.dialog.ConfirmDialogFragment;
import app.model.PreferenceStore;
import app.screen.LockSettingsFragment;
import app.screen.MainFragment;
import app.screen.PassCodeFragment;
import host.PlayServicesShadow;
import jp.co.minovan.sp.homesecurityApp.Houses;
import jp.co.minovan.sp.homesecurityApp.R;
import jp.co.minovan.sp.homesecurityApp.Start;
import stub.server.StubServer;

/**
 * App lock: after registration the lock settings offer a pass code, entered twice and
 * asked for by the key pad each time the app returns; switched off, the app returns without it;
 * the device lock hands over to the device-credential screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class, instrumentedPackages = "com.google.android.gms.common")
public class AppLockTest {

    /**
     * A fresh stub server on the fixed port for every test, so the registration in registered()
     * has a server to talk to.
     */
    @Before
    public void startServer() throws Exception {
        StubServer.start(StubServer.PORT);
    }

    /**
     * Stopped after every test, so the next test's start gets its own server.
     */
    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void passCodeLocksTheReturnUntilItIsTyped() throws Exception {
        FragmentActivity main = registered();
        View settings = find(main, LockSettingsFragment.class).getView();
        // The pass-code switch is on by default here, so saving right away chooses the pass-code
        // lock.
        assertTrue(((CompoundButton) settings.findViewById(R.id.second_switch)).isChecked());
        settings.findViewById(R.id.save_button).performClick();
        idle();

        // Saving with the pass-code switch on brings up PassCodeFragment, whose view is the pad
        // for both entries of the new code.
        View pad = find(main, PassCodeFragment.class).getView();
        // labelFive carries the pad's prompt, which changes from the first entry to the second and
        // back after a mismatch.
        TextView message = pad.findViewById(R.id.labelFive);
        type(pad, "123");
        // the slots stand in the order the digits were typed
        assertEquals("123_", slots((ViewGroup) pad.findViewById(R.id.labelOne).getParent()));
        // The fourth digit completes the first entry, and the prompt switches to asking for the
        // code again.
        type(pad, "4");
        assertEquals(main.getString(R.string.label_reply_password_message), message.getText().toString());
        // A second entry that differs shows the mismatch message and stores no lock.
        type(pad, "5678");
        assertTrue(Start.visibleTexts().contains(main.getString(R.string.msg_pass_codes_mismatch)));
        assertFalse(PreferenceStore.isSettingsLocked());
        // After OK on the mismatch dialog the prompt is back to the first entry, so both entries
        // start over.
        dismiss(main);
        assertEquals(main.getString(R.string.label_enter_new_password_message), message.getText().toString());
        // Two matching entries save the lock; way 1 is the pass code, as the assertion below
        // shows.
        type(pad, "1234");
        type(pad, "1234");
        idle();
        assertEquals(1, PreferenceStore.getSettingsLockWay());
        dismiss(main);
        assertNotNull(find(main, MainFragment.class));

        // Returning to the app makes main start an authentication activity and hide its container
        // until the lock is passed.
        Activity auth = backAndForth(main);
        assertEquals(View.GONE, main.findViewById(R.id.container).getVisibility());
        // The authentication activity in turn starts HSAppLockActivity, which holds its own key
        // pad.
        Activity lock = follow(auth);
        assertTrue(lock instanceof HSAppLockActivity);
        // The decor view is searched as the pad, because key() walks the whole window for the
        // shown digit keys.
        View lockPad = lock.getWindow().getDecorView();
        // A wrong code shows a message dialog and an error label, and the lock screen stays open.
        type(lockPad, "9999");
        assertTrue(Start.visibleTexts().contains(main.getString(R.string.msg_pass_code_wrong)));
        assertEquals(main.getString(R.string.minovan_app_lock_pass_code_error),
                ((TextView) lock.findViewById(R.id.seventeenth_label)).getText().toString());
        assertFalse(lock.isFinishing());
        dismiss((FragmentActivity) lock);
        // The right code finishes the lock screen.
        type(lockPad, "1234");
        assertTrue(lock.isFinishing());
        // Results travel back in start order: lock screen to authentication, then authentication
        // to main, after which main shows its container again.
        answer(lock, auth);
        answer(auth, main);
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.container).getVisibility());
        assertNotNull(find(main, MainFragment.class));

        // the lock settings again (the settings tab's entry in MainFragment): both off
        ((MainFragment) find(main, MainFragment.class)).openAppLockSettings();
        idle();
        settings = find(main, LockSettingsFragment.class).getView();
        ((CompoundButton) settings.findViewById(R.id.second_switch)).setChecked(false);
        // Saving with the pass-code switch off clears the lock, so the next return starts no
        // authentication activity.
        settings.findViewById(R.id.save_button).performClick();
        idle();
        assertFalse(PreferenceStore.isSettingsLocked());
        dismiss(main);
        assertNull(backAndForth(main));
    }

    @Test
    public void deviceLockAsksForTheDeviceCredential() throws Exception {
        // The keyguard reports a secure device, which makes the lock settings offer and preselect
        // the device lock.
        KeyguardManager keyguard = (KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setIsDeviceSecure(true);
        shadowOf(keyguard).setIsKeyguardSecure(true);
        FragmentActivity main = registered();
        View settings = find(main, LockSettingsFragment.class).getView();
        assertTrue(((CompoundButton) settings.findViewById(R.id.first_switch)).isChecked());
        settings.findViewById(R.id.save_button).performClick();
        idle();
        // Way 2 is the device lock, as saved with the first switch on.
        assertEquals(2, PreferenceStore.getSettingsLockWay());

        Activity auth = backAndForth(main);
        // The authentication activity asks the system for the confirm-device-credential screen,
        // with request code 1001.
        ShadowActivity.IntentForResult credential = shadowOf(auth).getNextStartedActivityForResult();
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, credential.intent.getAction());
        assertEquals(1001, credential.requestCode);
        // A RESULT_OK from the credential screen finishes the authentication activity, and its
        // result then reopens main.
        shadowOf(auth).receiveResult(credential.intent, Activity.RESULT_OK, null);
        assertTrue(auth.isFinishing());
        answer(auth, main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.container).getVisibility());
    }

    /** A house registered through the app, which then shows the lock settings. */
    private static FragmentActivity registered() throws Exception {
        Houses.registerHouse("Hanako");
        // OK on the dialog that registration leaves open, so the lock settings screen is the one
        // in front.
        dismiss(Houses.activity);
        return Houses.activity;
    }

    /**
     * Runs every task queued on the paused main looper, so posted fragment transactions, dialogs
     * and clicks settle before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses, for each digit of the code, the pad's shown key that carries that digit. */
    private static void type(View pad, String code) {
        for (char digit : code.toCharArray()) {
            // Moves the main looper's clock 200 ms ahead before each press, so delayed work from
            // the previous press runs first.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // The key is looked up anew for each digit by its text, so the test does not rely on
            // where the keys sit.
            View key = key(pad, String.valueOf(digit));
            assertNotNull("no key shows " + digit, key);
            // A disabled key would ignore the click, so the check makes a missed digit fail here
            // and not later.
            assertTrue(key.isEnabled());
            key.performClick();
        }
        // The same wait after the last digit lets the pad react to the complete code before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The shown view with a click listener whose text is the given one (a key, not a slot). */
    private static View key(View view, String text) {
        // A hidden subtree is skipped whole, so keys of a pad that is not shown are never found.
        if (!view.isShown()) {
            return null;
        }
        // A slot can show the same digit as a key, but only keys have click listeners; after
        // typing "1" both show "1" and only the key matches.
        if (view instanceof TextView && view.hasOnClickListeners() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first in child order; the first match found is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = key(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row's slots in the row's order, an empty one as "_". */
    private static String slots(ViewGroup row) {
        StringBuilder slots = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof TextView) {
                CharSequence digit = ((TextView) row.getChildAt(i)).getText();
                // Non-TextView children are skipped, and an empty slot becomes "_", so four slots
                // after typing "123" read "123_".
                slots.append(digit.length() > 0 ? digit : "_");
            }
        }
        return slots.toString();
    }

    /** The app goes to the background and comes back; returns the screen it then starts, if any. */
    private static Activity backAndForth(Activity main) {
        // Clears earlier starts, so one left from registration is not taken for a start caused by
        // the return.
        shadowOf(main).clearNextStartedActivities();
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // The full leave-and-return lifecycle in Activity order, so any return check the app makes
        // in these callbacks runs as on a device.
        system.callActivityOnPause(main);
        system.callActivityOnStop(main);
        system.callActivityOnRestart(main);
        system.callActivityOnStart(main);
        system.callActivityOnResume(main);
        idle();
        // Null when the return started nothing for a result, which is what a switched-off lock
        // gives.
        return shadowOf(main).peekNextStartedActivityForResult() == null ? null : follow(main);
    }

    /** The system's part: starts the activity the given one asked for. */
    private static Activity follow(Activity from) {
        // Peeking leaves the start in the queue, so the caller can still inspect it afterwards.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        // setup() takes the new activity through create, start and resume, so its screen is live
        // when returned.
        Activity next = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        idle();
        return next;
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded fails the test at once instead of returning null.
            throw new AssertionError(e);
        }
    }

    /** The system's part: the finished activity's result goes to the one that asked for it. */
    private static void answer(Activity finished, Activity asker) {
        // The result code and data that the finished activity set reach the asker's
        // onActivityResult, matched to its request by the finished activity's intent.
        shadowOf(asker).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** OK on the message dialog shown. */
    private static void dismiss(FragmentActivity activity) {
        // Idle first, so a dialog posted by the last action is already added when the fragments
        // are listed.
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConfirmDialogFragment) {
                // helpText is the OK control of the dialog; every ConfirmDialogFragment present
                // gets the click.
                fragment.getView().findViewById(R.id.helpText).performClick();
            }
        }
        // Idle after, so the dismissal and whatever the OK triggers have run before the caller
        // checks.
        idle();
    }

    private static Fragment find(FragmentActivity activity, Class<? extends Fragment> type) {
        return Houses.find(activity.getSupportFragmentManager(), type);
    }
}
