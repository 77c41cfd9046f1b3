/*
 * Shows status notifications on the "generalNotification" channel. createChannel registers that
 * channel, and on API 26 and later it must exist before anything posted to it is shown.
 * showServerPush turns a ResultRecord into text with buildMessage, attaches the record to an
 * Intent for HSMainActivity, posts it under a new id from PushMessageHelper and saves that id in
 * PreferenceStore. showLocalPush posts caller-supplied text under a caller-chosen id. Both start
 * from the same builder settings, and both use the notification id as the PendingIntent request
 * code.
 */
package app.notification;

import app.database.HouseInfoRepository;
import app.model.PreferenceStore;
import app.model.ResultRecord;
import app.model.SecurityState2;
import app.util.Logger;
import app.util.PushMessageHelper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;

import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.R;
import jp.co.minovan.sp.homesecurityApp.activity.HSMainActivity;

public class NotificationHelper {

  private static String TAG = "c";
  /**
   * コンストラクタ
   *
   * @param ctxt Context
   */
  public NotificationHelper(Context ctxt) {
    context = ctxt;
  }

  /**
   * 通知
   *
   * @return NotificationCompat.Builder
   */
  private NotificationCompat.Builder createNotificationBuilder(){
    // This channel id must match the one registered in createChannel.
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "generalNotification");
    builder.setSmallIcon(R.drawable.icon_small_notification);
    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_large_notification));
    // 2 is NotificationCompat.PRIORITY_MAX. It is set only above API 28, where the channel is also
    // created with IMPORTANCE_HIGH.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
      builder.setPriority(2);
    }
    // 5 combines DEFAULT_SOUND (1) and DEFAULT_LIGHTS (4), so there is no default vibration.
    builder.setDefaults(5);
    builder.setAutoCancel(true);
    return builder;
  }

  /**
   * PendingIntent を作成
   *
   * @param intent Intent
   * @return PendingIntent
   */
  private PendingIntent createPendingIntent(Intent intent, int id) {
    // Using the notification id as the request code keeps each notification's PendingIntent
    // distinct, and FLAG_UPDATE_CURRENT refreshes the extras when a code repeats. From API 31 a
    // mutability flag is required, so FLAG_IMMUTABLE is added there.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      return PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    } else {
      return PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
  }

  /**
   * SystemKGB　に従うのプッシュメッセージ表示内容
   *
   * @param brd 結果情報
   * @return String
   */
  private String buildMessage(ResultRecord brd) {
    // The kind text must be numeric; otherwise parseInt throws, and the exception reaches the
    // caller of showServerPush. Example: "7" falls into the 6 to 12 group and gets the no-contact
    // message, while "2" or "14" get the default message.
    switch (Integer.parseInt(brd.getSystemKbnText())) {
      case 1:
        // Kind 1 shows the record's TCode as it is, with no resource string around it.
        return brd.getTCode();

      case 3:
        // The house is looked up by the code currently selected in PreferenceStore, not by
        // anything in brd. An empty string fills the message when no entry is found.
        SecurityState2 securityState2= new HouseInfoRepository(HSApplication.getAppContext()).getHouseInfoByTCode(PreferenceStore.getSelectedTCode());
        return context.getString(R.string.error_bar_sec_mode_in, securityState2 != null ? securityState2.getDisplayText() : "");

      case 4:
        return context.getString(R.string.error_bar_bat_replace);

      case 5:
        return context.getString(R.string.error_bar_sens_suppiled);

      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
        return context.getString(R.string.error_bar_sens_nocontact);

      case 13:
        return context.getString(R.string.error_bar_offnet);


      default:
        return context.getString(R.string.home_msg_default_notification);
    }
  }

  /**
   * 通知チャンネルを登録
   *
   */
  public void createChannel() {
    // Android Oreo(API Level 26)以上
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationManager manager =
              (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

      NotificationChannel channel;
      // Importance is fixed when the channel is first created. Calling this again with the same id
      // does not change the importance of an existing channel.
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
        channel =
                new NotificationChannel("generalNotification",
                        context.getString(R.string.self_check_notification_category_label),
                        NotificationManager.IMPORTANCE_HIGH);
      } else {
        channel =
                new NotificationChannel("generalNotification",
                        context.getString(R.string.self_check_notification_category_label),
                        NotificationManager.IMPORTANCE_DEFAULT);
      }
      channel.setDescription(context.getString(R.string.self_check_notification_category_name));
      channel.setShowBadge(false);

      manager.createNotificationChannel(channel);
    }
  }
  /**
   * プッシュメッセージを表示
   *
   * @param bd 結果情報
   * @see NotificationManager
   */
  public void showServerPush(ResultRecord bd) {
    Logger.info(TAG,"ServerPush showNotification start.");

    NotificationCompat.Builder mBuilder = createNotificationBuilder();

    // titleメッセージを設定
    String title = context.getString(R.string.app_name);

    mBuilder.setContentTitle(title);

    // Messageメッセージを設定
    String msg = buildMessage(bd);
    mBuilder.setContentText(msg);

    // 遷移先Activityを設定
    Intent intent = new Intent(context, HSMainActivity.class);

    //push message info
    ArrayList<ResultRecord> mPayLoad = new ArrayList<ResultRecord>();
    // The record goes into a one-element list, so the activity receives the same payload shape
    // each time.
    mPayLoad.add(bd);

    intent.putExtra(" INTENT_KEY_PAYLOAD_TYPE", mPayLoad);
    intent.putExtra("from", 2);

    // A new id for each server push keeps earlier notifications visible instead of replacing them.
    // The id is saved only after notify has been called.
    int notificationId = PushMessageHelper.nextNotificationId();

    // PendingIntent を作成
    mBuilder.setContentIntent(createPendingIntent(intent, notificationId));

    NotificationManagerCompat.from(context).notify(notificationId, mBuilder.build());
    PreferenceStore.setNotificationId(notificationId);

    Logger.info(TAG,String.format(" Title: %s \n Message: %s \n NotificationID: %s", title, msg, notificationId));
    Logger.info(TAG,"ServerPush showNotification end.");
  }

  /**
   * プッシュメッセージを表示
   *
   * @param title タイトル
   * @param message　メッセージ
   * @param notificationId ID
   * @see NotificationManager
   */
  public void showLocalPush(String title, String message, int notificationId) {
    Logger.info(TAG,"LocalPush showNotification start.");

    NotificationCompat.Builder mBuilder = createNotificationBuilder();

    // Titleを設定
    mBuilder.setContentTitle(title);
    // メッセージを設定
    mBuilder.setContentText(message);
    //長時間のメッセージ
    mBuilder.setStyle(new NotificationCompat.BigTextStyle());

    // 遷移先Activityを設定
    Intent intent = new Intent(context, HSMainActivity.class);
    // PendingIntent を作成
    mBuilder.setContentIntent(createPendingIntent(intent, notificationId));

    NotificationManagerCompat.from(context).notify(notificationId, mBuilder.build());

    Logger.info(TAG,String.format(" Title: %s \n Message: %s \n NotificationID: %s", title, message, notificationId));
    Logger.info(TAG,"LocalPush showNotification end.");
  }


  /**
   * Set once in the constructor; every builder, string lookup and PendingIntent uses it.
   */
  private Context context;
}
