/*
 * Drives the app's daily reminder job by hand under Robolectric. The test launches the main screen
 * and stops it, takes the one pending job from the JobScheduler, and runs that job's service
 * through run, which waits until the shadow reports the job finished. Between two runs, the stored
 * last-start time in PreferenceStore is moved back 29 days. This is the value the job's outcome
 * depends on, and it is the value the activity's restart writes again.
 */
package jp.co.minovan.sp.homesecurityApp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import app.model.PreferenceStore;
import app.util.TimeUtils;
import host.PlayServicesShadow;
import jp.co.minovan.sp.homesecurityApp.Start;
import jp.co.minovan.sp.homesecurityApp.activity.HSMainActivity;

/**
 * Inactivity reminder: the start records its time and schedules the daily job; with the app in the background
 * the job posts nothing the same day and the reminder once 28 days have passed; its tap opens the
 * app. A return to the running app (onRestart, onStart; no onCreate) records its time again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class, instrumentedPackages = "com.google.android.gms.common")
public class InactivityReminderTest {

    @Test
    public void remindsOnlyAfter28DaysWithoutAStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Paused and stopped so the job runs with the app in the background; the controller is
        // kept so the same activity can be restarted at the end.
        ActivityController<? extends Activity> main = Start.launch().pause().stop();
        // get(0) takes the first pending job; the next assert ties it to HSPeriodicJobService, so
        // another job scheduled ahead of it would fail the test.
        JobInfo job = app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
        assertEquals(HSPeriodicJobService.class.getName(), job.getService().getClassName());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);

        run(job);
        assertEquals(0, shadowOf(notifications).size());

        // 29 days back is one day past the 28-day limit, so this run must post exactly one
        // notification where the first posted none.
        PreferenceStore.setAppHibernationLastStartupTime(System.currentTimeMillis() - TimeUtils.daysToMillis(29));
        run(job);
        assertEquals(1, shadowOf(notifications).size());
        // Firing the notification's PendingIntent records the started activity on the application
        // shadow, which getNextStartedActivity then reads.
        shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
        assertEquals(HSMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Taken before restart, so any time the restart records can only be equal to or later than
        // this value.
        long back = System.currentTimeMillis();
        main.restart();
        assertTrue(PreferenceStore.getAppHibernationLastStartupTime() >= back);
    }

    private static void run(JobInfo job) throws Exception {
        // Builds the service class the JobInfo names and takes it through creation, as the
        // scheduler would before starting the job.
        JobService service = Robolectric.setupService(Class.forName(job.getService().getClassName()).asSubclass(JobService.class));
        // Only the job's id and extras are filled in; every other argument is null, false or 0.
        service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0, false, false, false, null, null, null));
        // The job can finish after onStartJob returns, so this polls every 20 ms; a job that never
        // calls jobFinished keeps the test waiting with no limit.
        while (!shadowOf(service).getIsJobFinished()) {
            Thread.sleep(20);
        }
    }
}
