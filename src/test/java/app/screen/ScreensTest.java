/*
 * Checks that each screen, whether the state machine in MainFragment or the activity itself opens
 * it, is attached under its class-name tag and has its view created. Every test starts from a real
 * HSMainActivity, which setUp brings to resumed after it initializes Firebase and binds the
 * background service by hand. show() runs pending transactions before a tag lookup, because
 * transitions commit asynchronously. The other tests check single screen behaviours: the release
 * box following the keyguard, the prompt's agree button, the date-range start field, both
 * pass-code pads, and the start task restarting after a pause.
 */
package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import app.databinding.LargeFormBinding;
import app.databinding.ScreenBinding;
import app.dialog.DatePickerFragment;
import app.dialog.DateRangeFragment;
import app.dialog.PromptDialogFragment;
import app.model.DeviceInfo;
import app.model.DeviceRecord;
import app.model.PreferenceStore;
import app.model.SecurityState2;
import app.screen.ScreenStateMachine.ContainerState;
import app.screen.ScreenStateMachine.WebviewMode;
import app.util.AppUtils;
import app.util.ErrorDialogs;

import java.time.Duration;

import host.PlayServicesShadow;

import jp.co.minovan.sp.homesecurityApp.R;
import jp.co.minovan.sp.homesecurityApp.activity.HSMainActivity;
import jp.co.minovan.sp.homesecurityApp.service.HSBackgroundService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Each screen the state machine or the activity opens is created and attached where the app puts
 * it (MainFragment's child fragment manager, or HSMainActivity's container), with its layout
 * inflated; and the mended slips.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class, instrumentedPackages = "com.google.android.gms.common")
public class ScreensTest {

    /**
     * Kept so that tests can drive the activity through pause and resume; activity is the instance
     * it created.
     */
    private ActivityController<HSMainActivity> controller;
    private HSMainActivity activity;

    @Before
    public void setUp() {
        // The host's part: Google's services start Firebase, and the system binds the service.
        Application app = RuntimeEnvironment.getApplication();
        // Initialization happens only when no Firebase app exists, because creating a second
        // default FirebaseApp throws.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setProjectId("host").setApiKey("host").build());
        }
        ComponentName service = new ComponentName(app, HSBackgroundService.class);
        // Any bindService for the background service's component then receives the binder of a
        // freshly created service instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(service), service,
                Robolectric.buildService(HSBackgroundService.class).create().get().onBind(new Intent()));
        // setup() runs create, start and resume, so the activity's container exists before any
        // test replaces its content.
        controller = Robolectric.buildActivity(HSMainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Transitions and dialog shows commit asynchronously, so pending transactions are run before
     * the lookup; the result is null when nothing stands under that tag.
     */
    private Fragment show(FragmentManager fm, Class<? extends Fragment> type) {
        fm.executePendingTransactions();
        return fm.findFragmentByTag(AppUtils.getClassName(type));
    }

    /**
     * A null fragment fails the first assertion, and its message names what was found; a fragment
     * with no view means its view was never created.
     */
    private void assertShown(Fragment fragment, Class<? extends Fragment> type) {
        assertTrue(type.getSimpleName() + " shown, found " + fragment, type.isInstance(fragment));
        assertNotNull(type.getSimpleName() + " view", fragment.getView());
    }

    /**
     * The commit is synchronous (commitNow), so the child fragment manager is ready as soon as
     * this returns.
     */
    private MainFragment showMain() {
        MainFragment main = new MainFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, main, AppUtils.getClassName(MainFragment.class)).commitNow();
        return main;
    }

    @Test
    public void stateMachineScreensAttachInMainFragment() {
        MainFragment main = showMain();
        FragmentManager fm = main.getChildFragmentManager();
        // Each row holds the state, the fragment it must show and the transition arguments (null
        // where none are passed); the STATE_WEBVIEW rows differ only in the WebviewMode, which
        // picks the web screen's subclass.
        Object[][] states = {
                {ContainerState.STATE_INIT, HistoryFragment.class, null},
                {ContainerState.STATE_MINOVAN_CONTACT, ContactFragment.class, null},
                {ContainerState.STATE_OPERATION, MainMenuFragment2.class, null},
                {ContainerState.STATE_SETTINGS, HelpFragment2.class, null},
                {ContainerState.STATE_SETTINGS_APP_LOCK, LockSettingsFragment.class, null},
                {ContainerState.STATE_SETTINGS_USER, SettingsFragment.class, null},
                {ContainerState.STATE_SETTINGS_RELEASE_PATH_RESISTRATION, CheckboxFragment.class, null},
                {ContainerState.STATE_INPUT_PASS_CODE, PassCodeFragment2.class, null},
                {ContainerState.STATE_OPERATION_SET_RELEASE, OperationFragment.class, null},
                {ContainerState.STATE_SWITCHING_PROPERTY, PropertySwitchFragment.class, null},
                {ContainerState.STATE_MINOVAN_NEWS, ItemListFragment.class, null},
                {ContainerState.STATE_USER_GUIDE, UseGuideFragment.class, null},
                {ContainerState.STATE_AIBO_COOPERATION, HelpFragment.class, null},
                {ContainerState.STATE_ABOUT_THIS_APP, MainMenuFragment.class, null},
                {ContainerState.STATE_INITIAL_SPLASH, HomeFragment.class, null},
                {ContainerState.STATE_DEMO_LICENSE, LicenseFragment.class, null},
                {ContainerState.STATE_INIT_SETTINGS, PushWebFragment.class, null},
                {ContainerState.STATE_SETTINGS_WEBVIEW, NoticeWebFragment.class, new Object[]{"https://host/notice/"}},
                {ContainerState.STATE_WEBVIEW, WebViewFragment.class, new Object[]{"https://host/page/", WebviewMode.NORMAL}},
                {ContainerState.STATE_WEBVIEW, PushWebFragment.class, new Object[]{null, WebviewMode.ONLY_INITIAL_SETTINGS}},
                {ContainerState.STATE_WEBVIEW, HotHealthFragment.class, new Object[]{null, WebviewMode.ONLY_HOT_HEALTH_LINE}},
                {ContainerState.STATE_WEBVIEW, LicenseFragment2.class, new Object[]{null, WebviewMode.ONLY_LICENSE_LIST}},
                {ContainerState.STATE_WEBVIEW, SplashLicenseFragment.class, new Object[]{null, WebviewMode.ONLY_LICENSE_LIST_FULL}},
                {ContainerState.STATE_WEBVIEW, WebFragment.class, new Object[]{null, WebviewMode.ONLY_REGISTER_MAIL_ADDRESS}},
        };
        for (Object[] state : states) {
            // Each transition replaces the previous screen, so the lookup right after it sees only
            // the new one.
            main.transitionWithArgs((ContainerState) state[0], (Object[]) state[2]);
            Class<? extends Fragment> type = (Class<? extends Fragment>) state[1];
            // The web screens all stand under WebViewFragment's tag.
            Fragment shown = show(fm, WebViewFragment.class.isAssignableFrom(type) ? WebViewFragment.class : type);
            assertShown(shown, type);
        }
        // The status bar fragment is checked once, after the loop; it is expected in the same
        // child manager as the state screens.
        assertShown(show(fm, StatusBarFragment.class), StatusBarFragment.class);

        // These three detail screens are opened by direct calls on MainFragment rather than by a
        // state.
        main.showMediaView(new DeviceRecord(), true);
        assertShown(show(fm, MediaViewerFragment.class), MediaViewerFragment.class);
        main.showPropertyDetail(new SecurityState2());
        assertShown(show(fm, RenameFragment.class), RenameFragment.class);
        main.showNewsDetail(new DeviceInfo());
        assertShown(show(fm, NewsDetailFragment.class), NewsDetailFragment.class);
    }

    @Test
    public void activityScreensAttach() {
        // Screens the activity places in its own container; each one replaces the one before it.
        Fragment[] screens = {PrepareFragment.newInstance(false), new PrivacyPolicyFragment(),
                new LockSettingsFragment(), new PassCodeFragment()};
        for (Fragment screen : screens) {
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, screen, AppUtils.getClassName(screen.getClass())).commitNow();
            assertShown(show(activity.getSupportFragmentManager(), screen.getClass()), screen.getClass());
        }
    }

    /** The release-path box, off while the device has no secure lock, turns on when the screen comes back after one is set. */
    @Test
    public void releaseBoxTurnsOnOnceTheDeviceLockIsSecure() {
        KeyguardManager keyguard = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        // The keyguard is reported insecure before MainFragment exists, so the checkbox screen is
        // created in that state.
        shadowOf(keyguard).setIsKeyguardSecure(false);
        MainFragment main = showMain();
        main.transitionToState(ContainerState.STATE_SETTINGS_RELEASE_PATH_RESISTRATION);
        View box = show(main.getChildFragmentManager(), CheckboxFragment.class).getView().findViewById(R.id.releaseCheckBox);
        assertFalse(box.isEnabled());
        shadowOf(keyguard).setIsKeyguardSecure(true);
        // Pausing and resuming makes the screen read the keyguard again; the same view reference
        // is expected to become enabled, which means the view is reused, not rebuilt.
        controller.pause().resume();
        assertTrue(box.isEnabled());
    }

    /** Agreeing to the mail-registration prompt (result 1, the activity's yes) opens its page. */
    @Test
    public void promptAgreeOpensMailRegistration() {
        MainFragment main = showMain();
        // The test expects this call to leave a PromptDialogFragment in the activity's own
        // fragment manager.
        ErrorDialogs.showLoadingDialog(activity);
        Fragment prompt = show(activity.getSupportFragmentManager(), PromptDialogFragment.class);
        prompt.getView().findViewById(R.id.positive_button).performClick();
        // The page must land in MainFragment's child manager under WebViewFragment's tag and be a
        // WebFragment.
        assertShown(show(main.getChildFragmentManager(), WebViewFragment.class), WebFragment.class);
    }

    /** The date-range dialog's start field asks for the start date, which fills that field. */
    @Test
    public void dateRangeStartFieldPicksStartDate() {
        // The test expects this call to show a DateRangeFragment.
        ErrorDialogs.showConfirmDialog(activity);
        DateRangeFragment range = (DateRangeFragment) show(activity.getSupportFragmentManager(), DateRangeFragment.class);
        TextView startField = range.getView().findViewById(R.id.radioOff);
        startField.performClick();
        // The picker received a start_date flag in its arguments, and the test passes it back the
        // way the picker would when a date is set.
        boolean isStart = show(activity.getSupportFragmentManager(), DatePickerFragment.class).getArguments().getBoolean("start_date");
        // The month argument is zero-based: the asserted text shows it one higher.
        range.setSelectedDate(2024, 2, 5, isStart);
        assertEquals("2024/03/05", startField.getText().toString());
    }

    /** Both pass-code pads take their eleventh key. */
    @Test
    public void passCodePadsTakeTheirEleventhKey() {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new PassCodeFragment(), AppUtils.getClassName(PassCodeFragment.class)).commitNow();
        LargeFormBinding pad = DataBindingUtil.getBinding(show(activity.getSupportFragmentManager(), PassCodeFragment.class).getView());
        // Runs main-looper tasks scheduled within the next second, so work the screen posted
        // during creation is done before a key is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pad.unitText.setText("0");
        pad.unitText.performClick();
        // The pressed key's text is expected in labelOne.
        assertEquals("0", pad.labelOne.getText().toString());

        MainFragment main = showMain();
        main.transitionToState(ContainerState.STATE_INPUT_PASS_CODE);
        ScreenBinding pad2 = DataBindingUtil.getBinding(show(main.getChildFragmentManager(), PassCodeFragment2.class).getView());
        pad2.eleventhText.setText("0");
        pad2.eleventhText.performClick();
        // On the second pad, the eleventhText key's text is expected in thirteenthText.
        assertEquals("0", pad2.thirteenthText.getText().toString());
    }

    /** A start task that onPause cancelled runs again (the fragment's 7002 restarts it) and ends. */
    @Test
    public void prepareTaskRunsAgainAfterPause() throws InterruptedException {
        // Both preferences are set before the fragment is attached, so its start task reads them
        // from its first run.
        PreferenceStore.setShowNotificationDialog(false);
        PreferenceStore.setInitialFcmToken("host-token");
        FragmentManager fm = activity.getSupportFragmentManager();
        fm.beginTransaction().replace(R.id.container, PrepareFragment.newInstance(false),
                AppUtils.getClassName(PrepareFragment.class)).commitNow();
        // Lets the first run of the start task begin before the pause interrupts it.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().resume();
        // Polls for about 10 s (100 rounds of 100 ms), idling the looper each time, until
        // PrepareFragment has been replaced.
        for (int i = 0; i < 100 && show(fm, PrepareFragment.class) != null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull("the start task ended and the first screen replaced it", show(fm, PrepareFragment.class));
    }
}
