/*
 * Keeps a push token registered with the server while clients are bound. startPushIdPolling polls
 * PushIdHolder on a Timer, keeps the token found in sendingToken and sends it through an
 * ApiRequestDispatcher. Results come back through a NotifyListener that is registered with
 * HSApplication in onCreate and removed in onDestroy. Notification 3001 stores the sent token in
 * PreferenceStore and tells callbacks 1001. The listed 4xxx IDs for push-ID requests wait one
 * minute, then either resend or tell callbacks 1002. Bound clients register CallbackEntry objects,
 * and follow-up work runs on the looper captured in onCreate.
 */
package jp.co.minovan.sp.homesecurityApp.service;

import callback.CallbackEntry;
import app.core.NotifyListener;
import callback.ServiceCallback;

import app.model.PreferenceStore;

import app.api.ApiRequestDispatcher;
import app.api.ApiTransaction;

import app.push.PhonePushIdRequest;
import app.push.PushIdParams;

import app.util.Logger;
import app.util.PushIdHolder;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.minovan.sp.homesecurityApp.HSApplication;

public class HSBackgroundService extends Service {
	private final static String LOG_TAG = HSBackgroundService.class.getSimpleName();
	private String pushId = null;
	/**
	 * Number of polling ticks so far; each tick compares it against MAX_RETRY before fetching.
	 */
	private int retryCount = 0;

	public class LocalBinder extends Binder {
		//サービスクラスを取得する.
		public HSBackgroundService getService() {
			return HSBackgroundService.this;
		}
	}

	// Binder given to clients
	private final IBinder binder = new LocalBinder();
	/**
	 * Created in onCreate and shut down in onDestroy; every registration send goes through it.
	 */
	private ApiRequestDispatcher registrationApi = null;
	/**
	 * Set in onDestroy; volatile so a value written on one thread is seen by the listener and by
	 * retry runnables already posted.
	 */
	private volatile boolean shutdown;
	/**
	 * 送信中のトークン
	 */
	private String sendingToken;
	private Handler handler = null;
	/**
	 * PushIdポーリング用
	 */
	private Timer timer;
	/**
	 * サービスからのコールバック
	 */
	private List<CallbackEntry> callbacks;
	/**
	 * トークン送信時のコールバック
	 */
	private NotifyListener notifyListener = new NotifyListener() {
		@Override
		public void onNotify(int notifyID, Object[] dataSet) {
			// 60 * 1000 = 60000 ms, so a retry or the 1002 callback fires one minute after the
			// result arrives.
			final long DELAY_SHUTDOWN_MILLI = 60 * 1000;
			Logger.info(LOG_TAG, "notifyID：" + notifyID);
			switch (notifyID) {
				case 3001:
					// ApiにFCMトークンを送信したら、Preferenceに保存する。
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (TextUtils.isEmpty(sendingToken)) {
								Logger.info(LOG_TAG, "mSendingToken is empty");
							} else {
								PreferenceStore.setSentFcmToken(sendingToken);
							}
							sendingToken = null;
							notifyCallbacks(1001);
						}
					});
					break;
				case 4001:
				case 4010:
				case 4020:
				case 4030:
				case 4999: {
					if (shutdown) {
						Logger.info(LOG_TAG, "HSBackgroundService is Shutdown");
						return;
					}
					// Only the first element is inspected. When it is not an ApiTransaction, the
					// result is not filtered out and the delayed step is still scheduled.
					Object firstArg = dataSet[0];
					// PushId登録以外のAPI結果は対象外
					if (firstArg instanceof ApiTransaction
							&& !(((ApiTransaction) firstArg).getClient() instanceof PhonePushIdRequest)) {
						break;
					}
					// The runnable re-checks shutdown because the service may be destroyed during
					// the one-minute wait. If no entry reports isActive (an empty list included),
					// the token still held in sendingToken is sent again; otherwise callbacks get
					// 1002.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (shutdown) {
								Logger.info(LOG_TAG, "HSBackgroundService is Shutdown");
								return;
							}
							if (!checkActiveCallback()) {
								// リトライ
								if (!TextUtils.isEmpty(sendingToken)) {
									sendRegistrationToServer2(sendingToken);
								}
							} else {
								notifyCallbacks(1002);
							}
						}
					}, DELAY_SHUTDOWN_MILLI);
					break;
				}
			}
		}
	};

	@Override
	public void onCreate() {
		Logger.info(LOG_TAG, "onCreate");
		super.onCreate();
		// Looper.myLooper() returns the looper of the thread running onCreate, which for a service
		// is the main thread, so posted runnables run there.
		handler = new Handler(Looper.myLooper());
		registrationApi = new ApiRequestDispatcher(getApplicationContext());
		sendingToken = null;
		// A copy-on-write list lets addCallback and removeCallback run while notifyCallbacks or
		// checkActiveCallback iterate, without a ConcurrentModificationException.
		callbacks = new CopyOnWriteArrayList<>();
		HSApplication.addListener(notifyListener);
	}

	@Override
	public IBinder onBind(Intent intent) {
		Logger.info(LOG_TAG, "onBind");
		// A client is binding to the service with bindService()
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Logger.info(LOG_TAG, "onUnbind");
		// Unbinding stops any polling still in progress. Returning true asks the system to call
		// onRebind when a client binds again.
		if(timer !=null){
			timer.cancel();
			timer = null;
		}
		return true;
	}

	@Override
	public void onDestroy() {
		Logger.info(LOG_TAG, "onDestroy");
		// Set before the listener is removed, so any delayed runnable already posted returns
		// without acting.
		shutdown = true;
		callbacks.clear();
		HSApplication.removeListener(notifyListener);
		registrationApi.shutdown();
		super.onDestroy();
	}

	public void addCallback(CallbackEntry callbackEntry) {
		Logger.info(LOG_TAG, "addCallback");
		callbacks.add(callbackEntry);
	}

	public void removeCallback(CallbackEntry callbackEntry) {
		Logger.info(LOG_TAG, "removeCallback");
		callbacks.remove(callbackEntry);
	}

	/**
	 * 有効なサービスコールバックがある場合は true を返す。
	 * @return 有効なサービスコールバックがある場合は true
	 */
	private boolean checkActiveCallback() {
		for (CallbackEntry entry : callbacks) {
			if(entry.isActive()){
				return true;
			}
		}
		return false;
	}

	/**
	 * サービスに登録されているコールバックメソッドをすべて呼び出す。
	 * @param callbackCode コールバックID
	 */
	private void notifyCallbacks(int callbackCode) {
		Logger.info(LOG_TAG, "notifyCallbacks");
		// Every entry is called whatever isActive returns. A callback may unbind its client from
		// inside onCallback, and iteration continues over the list's snapshot.
		for (CallbackEntry callbackEntry : callbacks) {
			ServiceCallback callback = callbackEntry.getCallback();
			callback.onCallback(callbackCode);
		}
	}

	private boolean matchesSendingToken(String pushId) {
		// A null sendingToken means nothing is in flight, so any fetched token counts as new.
		if (sendingToken == null) {
			return false;
		}
		return sendingToken.equals(pushId);
	}

	/**
	 * PushIdの取得。
	 */
	private String fetchPushId() {
		Logger.info(LOG_TAG, "getPushId");
		return PushIdHolder.fetchPushId();
	}

	/**
	 * Pushトークンをサーバーに送信する。
	 * @param tokenString pushトークン
	 */
	private void sendRegistrationToServer2(String tokenString) {
		Logger.info(LOG_TAG, "sendRegistrationToServer() token=" + tokenString);
		PushIdParams params = new PushIdParams(tokenString);
		registrationApi.sendRequest(params, "");
	}

	/**
	 * PushIdのポーリング処理の開始。
	 */
	public void startPushIdPolling() {
		Logger.info(LOG_TAG, "requestUpdatePushIdApi");
		final Timer pollingTimer = new Timer();
		timer = pollingTimer;
		final int MAX_RETRY = 100;
		final long PERIOD = 100;
		// Runs on the Timer's own background thread, starting at once (delay 0) and repeating
		// every PERIOD = 100 ms.
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				// With the test retryCount > 100, fetches happen on counts 0 through 100. That is
				// 101 attempts over about ten seconds; the timer is cancelled on the next tick.
				if (retryCount > MAX_RETRY) {
					//100回処理を繰り返しても取得できなければタスクを終了する。
					pollingTimer.cancel();
					timer=null;
					retryCount=0;
				} else {
					pushId = fetchPushId();
					if (pushId != null && !TextUtils.isEmpty(pushId)) {
						// 未送信、または現在送信中のPushIdと異なる場合のみ送信
						if(!matchesSendingToken(pushId)){
							sendingToken = pushId;
							sendRegistrationToServer2(pushId);
							pollingTimer.cancel();
							timer=null;
						}
					}
					retryCount++;
				}
				Logger.info(LOG_TAG, "token is " + pushId);
			}
		}, 0, PERIOD);
	}

}
