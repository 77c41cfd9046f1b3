/*
 * Handles FCM callbacks. A new token goes into PushIdHolder and is then either stored as the
 * initial token in PreferenceStore or handed to HSBackgroundService. Binding to that service runs
 * onServiceConnected, which adds this service's CallbackEntry and starts push-ID polling; callback
 * 1001 from that service unbinds again. Incoming data messages are parsed into a ResultRecord.
 * When the app is in the background or the popup is shown, a system notification is posted, plus a
 * popup on older API levels. Then either a DeviceInfo row is written to PushNewsRepository or the
 * matching house is updated with level 0.
 */
package jp.co.minovan.sp.homesecurityApp.service;

import callback.CallbackEntry;
import callback.ServiceCallback;

import app.model.DeviceInfo;
import app.model.PreferenceStore;
import app.model.ResultRecord;
import app.model.SecurityState2;

import app.database.HouseInfoRepository;
import app.database.PushNewsRepository;

import app.util.Logger;
import app.util.PushIdHolder;
import app.util.PushMessageHelper;

import app.notification.NotificationHelper;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.activity.HSPopupActivity;

public class HSFirebaseMessagingService extends FirebaseMessagingService {
	private static final String LOG_TAG = HSFirebaseMessagingService.class.getSimpleName();
	/**
	 * Set only between onServiceConnected and onServiceDisconnected; null otherwise.
	 */
	private HSBackgroundService backgroundService = null;
	/**
	 * サービスからのコールバック
	 */
	private ServiceCallback callbackListener = new ServiceCallback() {
		@Override
		public void onCallback(int callbackCode) {
			Logger.info(LOG_TAG, "onBackgroundServiceCallback -> CallbackID：" + callbackCode);
			// Only 1001 triggers unbinding; 1002 and any other code are just logged and the
			// binding stays.
			if (callbackCode == 1001) {
				unbindBackgroundService();
			}
		}
	};
	/**
	 * コールバックを登録・削除するためのエントリ
	 */
	private CallbackEntry callbackEntry = new CallbackEntry(callbackListener, false);
	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			Logger.info(LOG_TAG, "onServiceConnected");
			// The cast holds because HSBackgroundService.onBind returns its LocalBinder and both
			// services run in the same process.
			HSBackgroundService.LocalBinder binder = (HSBackgroundService.LocalBinder) service;
			backgroundService = binder.getService();
			if (backgroundService != null) {
				backgroundService.addCallback(callbackEntry);
				// Polling starts on every connection; the background service then picks up the
				// token that onNewToken put into PushIdHolder.
				backgroundService.startPushIdPolling();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			Logger.info(LOG_TAG, "onServiceDisconnected");
			if (backgroundService != null) {
				backgroundService.removeCallback(callbackEntry);
				backgroundService = null;
			}
		}
	};

	@Override
	public void onCreate() {
		Logger.info(LOG_TAG, "onCreate");
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Logger.info(LOG_TAG, "onDestroy");
		super.onDestroy();
	}

	@Override
	public void onNewToken(String token) {
		Logger.info(LOG_TAG, "onNewToken() token=" + token);
		super.onNewToken(token);
		// 選択中の住宅情報を確認し、該当する場合はトークン送信、そうでなければ初回トークンとして保存
		HouseInfoRepository houseInfoRepository = new HouseInfoRepository(getApplicationContext());
		// The selected TCode may have no house record; that case is handled like one without a
		// duration.
		SecurityState2 house = houseInfoRepository.getHouseInfoByTCode(PreferenceStore.getSelectedTCode());
		// Without a duration the token is only kept as the initial token and nothing is sent. With
		// one, the background service reads it from PushIdHolder and sends it.
		PushIdHolder.setPushId(token);
		if (house != null && house.hasDuration()) {
			bindBackgroundService();
		} else {
			PreferenceStore.setInitialFcmToken(token);
			Logger.info(LOG_TAG, "stored initial fcm token.");
		}
	}

	@Override
	public void onMessageReceived(RemoteMessage message) {
		Logger.info(LOG_TAG, message.getData().toString());
		// Only the data map is read; any notification part of the RemoteMessage is not used here.
		Map<String, String> map = message.getData(); // dataパラメータのみ処理可能
		ResultRecord record = PushMessageHelper.parsePush(map);
		// parsePush returns null for a payload it cannot parse; such a message is logged and
		// dropped.
		if (record == null) {
			Logger.info(LOG_TAG, "push payload format error! " + map);
			return;
		}
		String uCode = record.getUCode();
		if (HSApplication.isBackgrounded() || HSApplication.isPopupActivityShown()) {
			saveNotification(record);
			// API28以下の場合、ポップアップ画面を表示
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
				showPopupActivity2(record);
			}
			// Example: systemKbn 2 with a non-empty uCode gives a PushNewsRepository row holding
			// the finish time, the tCode and the house value from findHouseName. systemKbn 1, or
			// an empty uCode, takes the else branch and updates the house found by uCode.
			if (uCode != null && !uCode.isEmpty()
					&& (2 == record.getSystemKbn()
					|| 3 == record.getSystemKbn())) {
				//システム区分が2・3の場合、個別に記録する
				DeviceInfo info = new DeviceInfo();
				info.setLastTimestamp(record.getFinishDateTime());
				info.setName(record.getTCode());
				info.setAddress(findHouseName(uCode));
				PushNewsRepository pushNewsRepository = new PushNewsRepository(HSApplication.getAppContext());
				pushNewsRepository.insertMessage(info);
				// Listeners receive 11001 with the system kind as the only element of the data
				// array.
				HSApplication.notifyListeners(11001, new Object[]{record.getSystemKbn()});
			} else {
				//それ以外の場合、UCODEに紐づいた住宅情報を未読に更新
				SecurityState2 securityState = new SecurityState2();
				// Only the level is set on this fresh SecurityState2 before it is passed to
				// updateHouseInfoByUuidOrTCode.
				securityState.setLevel(0);
				HouseInfoRepository houseInfoRepository = new HouseInfoRepository(HSApplication.getAppContext());
				boolean result = houseInfoRepository.updateHouseInfoByUuidOrTCode(uCode, securityState);
				if (result) {
					Logger.info(LOG_TAG, "Success update houseInfo unread");
				} else {
					Logger.info(LOG_TAG, "Failed update houseInfo unread");
				}
			}
		} else if (record.getSystemKbn() != 0
				&& record.getSystemKbn() != 5) {
			if (uCode != null && !uCode.isEmpty()
					&& (2 == record.getSystemKbn()
					|| 3 == record.getSystemKbn())) {
				//システム区分が2・3の場合、個別に記録する
				DeviceInfo info = new DeviceInfo();
				info.setLastTimestamp(record.getFinishDateTime());
				info.setName(record.getTCode());
				info.setAddress(findHouseName(uCode));
				PushNewsRepository pushNewsRepository = new PushNewsRepository(HSApplication.getAppContext());
				pushNewsRepository.insertMessage(info);
				HSApplication.notifyListeners(11001, new Object[]{record.getSystemKbn()});
			} else {
				//それ以外の場合、UCODEに紐づいた住宅情報を未読に更新
				SecurityState2 securityState = new SecurityState2();
				securityState.setLevel(0);
				HouseInfoRepository houseInfoRepository = new HouseInfoRepository(HSApplication.getAppContext());
				boolean result = houseInfoRepository.updateHouseInfoByUuidOrTCode(uCode, securityState);
				if (result) {
					Logger.info(LOG_TAG, "Success update houseInfo unread");
				} else {
					Logger.info(LOG_TAG, "Failed update houseInfo unread");
				}
				// Unlike the background branch, the foreground house update is also announced to
				// listeners with 11001.
				HSApplication.notifyListeners(11001, new Object[]{record.getSystemKbn()});
			}
		}
	}

	private void saveNotification(ResultRecord record) {
		// Posts the record as a system notification through NotificationHelper.showServerPush.
		NotificationHelper helper = new NotificationHelper(this.getApplicationContext());
		helper.showServerPush(record);
	}

	/**
	 * ポップアップを出力する。
	 * @param record プッシュ通知のペイロード
	 */
	private void showPopupActivity2(ResultRecord record) {
		Logger.info(LOG_TAG, "showPopupActivity() pushPayloadEntity=" + record);
		// ポップアップ画面へ遷移
		Intent intent = new Intent(getBaseContext(), HSPopupActivity.class);
		// HSPopupActivity must read the payload under exactly this key string. putExtra accepts
		// the record only because ResultRecord is Serializable or Parcelable.
		intent.putExtra(" intent_key_popup_payload", record);
		// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service
		// context, not from an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getBaseContext().startActivity(intent);
	}

	private String findHouseName(String uCode) {
		HouseInfoRepository houseInfoRepository = new HouseInfoRepository(HSApplication.getAppContext());
		SecurityState2 securityState = houseInfoRepository.getHouseInfoBySmartphoneUuid(uCode);
		// Returns the matched house's token, or "" when no house matches uCode, so setAddress
		// never gets null from here.
		return (securityState != null) ? securityState.getToken() : "";
	}

	private void bindBackgroundService() {
		Intent intent = new Intent(getApplicationContext(), HSBackgroundService.class);
		// BIND_AUTO_CREATE creates HSBackgroundService if it is not running; the connection
		// arrives later in onServiceConnected.
		bindService(intent, serviceConnection, BIND_AUTO_CREATE);
	}

	private void unbindBackgroundService() {
		// Reached from callback 1001 once the token has been saved. When no other client is bound,
		// the system may then destroy HSBackgroundService.
		unbindService(serviceConnection);
	}
}
