/*
 * Checks on a worker thread whether the app is not exempt from automatic permission revocation and
 * has not been started for more than 28 days. If both hold and the app is in the background, it
 * creates a silent high-importance channel and posts a local notification. onStartJob returns true
 * and the thread calls jobFinished itself, so the job stays open until the check ends.
 */
package jp.co.minovan.sp.homesecurityApp.service;

import app.model.PreferenceStore;

import app.notification.NotificationHelper;

import app.util.Logger;
import app.util.TimeUtils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;

import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * 最後のアプリ起動から一定期間以上経っているかを確認して、経っている場合にはNotificationを発行する
 */
public class HSPeriodicJobService extends JobService {
	/**
	 * Log tag.
	 */
	private static final String LOG_TAG = HSPeriodicJobService.class.getSimpleName();
	/**
	 * JobParameters
	 */
	private JobParameters jobParameters;

	@Override
	public boolean onStartJob(JobParameters jobParams) {
		Logger.info(LOG_TAG, "onStartJob start jobId:" + jobParams.getJobId());
		jobParameters = jobParams;
		// The work runs off the main thread, where onStartJob is called; the field keeps the
		// parameters for jobFinished.
		Thread t = new Thread(){
			@Override
			public void run(){
				Logger.info(LOG_TAG, "run start.");
				if (jobParameters == null) {
					return;
				}
				Logger.info(LOG_TAG, "jobId:" + jobParameters.getJobId());
				// isAutoRevokeWhitelisted is true when the app is exempt from automatic permission
				// revocation; exempt apps skip the check and the job just finishes.
				if (!getPackageManager().isAutoRevokeWhitelisted()) {
					long lastStartupDateTime = PreferenceStore.getAppHibernationLastStartupTime();
					long elapsedTime = TimeUtils.elapsedSince(lastStartupDateTime);
					// Example: a last startup 30 days ago gives an elapsed time above
					// daysToMillis(28) and shows the notification; 20 days ago does not.
					boolean showNotification = elapsedTime > TimeUtils.daysToMillis(28);
					Logger.info(LOG_TAG, String.format("lastStartupDateTime: %s, elapsedTime: %s, showNotification: %S",
							lastStartupDateTime, elapsedTime,
							showNotification));
					if (showNotification && HSApplication.isBackgrounded()) {
						createNotificationChannel();
						postNotification();
						Logger.info(LOG_TAG, "show notification.");
					} else {
						Logger.info(LOG_TAG, "not show notification.");
					}
				}
				// false requests no retry of this run.
				jobFinished(jobParameters, false);
				Logger.info(LOG_TAG, "run end jobId:" + jobParameters.getJobId());
			}
		};
		t.start();

		Logger.info(LOG_TAG, "onStartJob end jobId:" + jobParams.getJobId());
		return true;
	}

	@Override
	public boolean onStopJob(JobParameters params) {
		Logger.info(LOG_TAG, "onStopJob jobId:" + params.getJobId());
		// Returning false asks for no reschedule when the system stops the job early; the worker
		// thread is not interrupted and may still call jobFinished.
		return false;
	}

	private void createNotificationChannel() {
		int importance = NotificationManager.IMPORTANCE_HIGH;
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating a channel whose id already exists does not override the importance or settings
		// the user already has, so this can run before every post.
		NotificationChannel channel = new NotificationChannel(getString(R.string.channel_id_at_reset_auto_permission),
				getString(R.string.channel_name_at_reset_auto_permission),
				importance);
		channel.setShowBadge(false);
		channel.enableLights(true);
		// A null sound makes notifications on this channel silent, while lights stay enabled.
		channel.setSound(null, null);
		notificationManager.createNotificationChannel(channel);
	}

	private void postNotification() {
		String title = HSApplication.getAppContext().getString(R.string.push_title_auto_reset);
		String text = HSApplication.getAppContext().getString(R.string.push_body_at_reset_auto_permission);
		NotificationHelper notificationHelper = new NotificationHelper(this.getApplicationContext());
		int notificationId = -1000;
		notificationHelper.showLocalPush(title, text, notificationId);
	}
}
