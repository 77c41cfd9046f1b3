/*
 * Starts the application as a device would, for a run by hand and as the launch helpers the other
 * tests use. launch initializes Firebase once, registers a binder for every service in the
 * manifest and then brings the launcher activity to resumed. pushToken stores the token in
 * FirebaseShadow and delivers it to the manifest's messaging service. until and settle move time
 * forward by idling the main looper, and visibleTexts reads every window's shown text, which makes
 * waits observable and time-outs readable.
 */
package jp.co.minovan.sp.homesecurityApp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import app.dialog.ConfirmDialogFragment;
import app.util.AppUtils;
import host.FirebaseShadow;
import host.PlayServicesShadow;
import stub.server.StubServer;

/**
 * The start (README: {@code mvn -q test -Dtest=Start}; plain {@code mvn test} skips it by its name).
 * With the replacement server of stubs/server running, Robolectric, the host, starts the manifest's
 * application and launcher activity as a user does,
 * does the push service's part (hands a token to the manifest's messaging service, as Firebase
 * would) and prints the texts the screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class, instrumentedPackages = "com.google.android.gms.common")
public class Start {

    /**
     * The server is stopped in finally, so a failed launch still frees its port.
     */
    @Test
    public void start() throws Exception {
        StubServer.start(StubServer.PORT);
        try {
            Activity activity = launch().get();
            pushToken("host-token-" + System.currentTimeMillis());
            settle();
            System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
            for (String text : visibleTexts()) {
                System.out.println(text);
            }
        } finally {
            StubServer.stop();
        }
    }

    /** Starts the activity the manifest names for MAIN/LAUNCHER. */
    public static ActivityController<? extends Activity> launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Firebase is initialized only once per application, because a second default app would
        // throw.
        if (FirebaseApp.getApps(app).isEmpty()) {
            // the phone's part (Firebase's init provider with the app's Firebase settings, which are not in the tree)
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("host").setApiKey("host").build());
        }
        // Binders are registered before the activity is built, so binds made while it starts
        // already find one.
        bindServices(app);
        // The launcher activity comes from the manifest's MAIN/LAUNCHER entry rather than a fixed
        // class.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The system's part of bindService: each service of the manifest is created and its binder handed on. */
    public static void bindServices(Context app) throws Exception {
        // Every service declared in the manifest is created at once, and its binder becomes the
        // answer to a bind for its component.
        for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            Service service = Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class)).create().get();
            ComponentName name = new ComponentName(app, info.name);
            shadowOf((Application) app).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent().setComponent(name), name, service.onBind(new Intent()));
        }
    }

    /** Hands a token to the manifest's MESSAGING_EVENT service through onNewToken (FirebaseShadow's getToken then gives it too). */
    public static void pushToken(String token) throws Exception {
        // The token is stored first, so getToken calls made while onNewToken runs return the same
        // value.
        FirebaseShadow.token = token;
        Context app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // Uses the first service that answers the MESSAGING_EVENT action.
        String name = pm.queryIntentServices(event, 0).get(0).serviceInfo.name;
        // setupService creates the service before onNewToken is called on it.
        Robolectric.setupService(Class.forName(name).asSubclass(FirebaseMessagingService.class)).onNewToken(token);
    }

    /** Runs the main looper until the condition holds (at most 30 s). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each idle, every 20 ms; on time-out the error lists what
        // the screen shows.
        for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; shown: " + visibleTexts());
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs the work posted by the step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers yes to the confirmation dialog of this code once it shows. */
    public static void answer(FragmentActivity a, int code) throws InterruptedException {
        // The dialog's tag is the class name followed by the code; for example code 5 gives that
        // name plus "5".
        String tag = AppUtils.getClassName(ConfirmDialogFragment.class) + code;
        // Waits for the dialog object too, because the fragment can be found before its dialog
        // exists; it then clicks helpText and waits until the fragment is gone.
        until(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null && ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(R.id.helpText).performClick();
        until(() -> a.getSupportFragmentManager().findFragmentByTag(tag) == null);
    }

    /** Starts the replacement server on its port, waiting while another run on this machine holds it (at most 2 min). */
    public static void startServer() throws Exception {
        // A BindException is retried every 500 ms until two minutes have passed and then rethrown;
        // any other exception ends the method at once.
        for (long end = System.currentTimeMillis() + 120000; ; Thread.sleep(500)) {
            try {
                StubServer.start(StubServer.PORT);
                return;
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) throw e;
            }
        }
    }

    /** Runs the main looper until the shown texts have stayed the same for 3 s (at most 90 s). */
    public static void settle() throws InterruptedException {
        String last = null;
        // stable is reset whenever the texts change; for example, with changes at 0 s and 1 s and
        // none after, the method returns at about 4 s, and after 90 s it returns without an error.
        long stable = System.currentTimeMillis(), end = stable + 90000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - stable < 3000) {
            shadowOf(Looper.getMainLooper()).idle();
            String now = String.join("\n", visibleTexts());
            if (!now.equals(last)) {
                last = now;
                stable = System.currentTimeMillis();
            }
            Thread.sleep(100);
        }
    }

    /** Texts of the shown views of every window (activity first, dialogs after); a clickable view without text by its id. */
    public static List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        // WindowManagerGlobal is a hidden platform class, so it is reached by reflection;
        // getWindowViews gives the root view of each window in the order the windows were added.
        Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
                Start.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        for (View root : ReflectionHelpers.<List<View>>callInstanceMethod(global, "getWindowViews")) {
            collect(root, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view ends the walk for its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // A TextView with text is listed by its text; a clickable view with an id and no text is
        // listed as its resource entry name in brackets, and that includes a TextView whose text
        // is empty.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view.isClickable() && view.getId() != View.NO_ID) {
            texts.add("[" + view.getResources().getResourceEntryName(view.getId()) + "]");
        }
        // Children are visited in index order, depth-first, so the list follows the layout's
        // order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
