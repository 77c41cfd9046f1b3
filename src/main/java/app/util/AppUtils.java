/*
 * Groups static helpers: package version lookups, a threshold value picked by retry count,
 * SDK-level checks, a notification check and line-ending conversion. Version lookups query
 * PackageManager for this app's own package and fall back to an empty string. Several helpers log
 * their input and their result under TAG.
 */
package app.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public abstract class AppUtils
{
    private static final String TAG = "b";

    public static String getClassName(Class klass)
    {
        // Returns the binary name, so a nested class yields Outer$Inner rather than a dotted name.
        return klass.getName();
    }

    public static String getVersionName(Context context)
    {
        // Stays empty when PackageManager cannot find this app's package; the exception is only
        // logged.
        String ret = "";

        PackageManager pm = context.getPackageManager();
        try
        {
            PackageInfo piInfo = pm.getPackageInfo(context.getPackageName(), 0);
            String versionName = piInfo.versionName;
            ret = versionName;
        }
        catch (PackageManager.NameNotFoundException ex)
        {
            Logger.printError(ex);
        }

        return ret;
    }

    public static String getBaseVersionName(Context context)
    {
        String ret = "";
        PackageManager pm = context.getPackageManager();
        try
        {
            PackageInfo piInfo = pm.getPackageInfo(context.getPackageName(), 0);
            String versionName = piInfo.versionName;
            ret = versionName;
            // Keeps only the text before the first underscore, e.g. A_B_C becomes A; a name
            // without an underscore is returned whole.
            if (ret.contains("_")) {
                ret = ret.substring(0, ret.indexOf("_"));
            }
        }
        catch (PackageManager.NameNotFoundException ex)
        {
            Logger.printError(ex);
        }

        return ret;
    }

    /**
     * HCNバージョンの閾値を取得する
     *
     * @return thresholdHcnVersion
     */
    public static float getThresholdHcnVersion(int retryCount) {
        // Retry 0 gives 5.4 and retry 1 gives 1.1; any other count, including a negative one,
        // gives 0.0.
        float thresholdHcnVersion = 0.0f;
        if (retryCount == 0) {
            thresholdHcnVersion = 5.4f;
        } else if (retryCount == 1) {
            thresholdHcnVersion = 1.1f;
        }

        Logger.info(TAG, "getThresholdHcnVersion : thresholdHcnVersion = " + thresholdHcnVersion);

        return thresholdHcnVersion;

    }

    /**
     * Lollipop 以上の判定
     *
     * @return 判定結果
     */
    public static boolean isAtLeastLollipop()
    {
        // Each isAtLeast check compares the running SDK_INT with a fixed platform version code.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Marshmallow 以上の判定
     *
     * @return 判定結果
     */
    public static boolean isAtLeastMarshmallow()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Nougat 以上の判定
     *
     * @return 判定結果
     */
    public static boolean isAtLeastNougat()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * Oreo 以上の判定
     *
     * @return 判定結果
     */
    public static boolean isAtLeastOreo()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean	isNotificationsEnabled2(Context context) {
        Logger.info(TAG, "start isNotificationsEnabled()");
        // Stays false below API 33, where the system is not queried at all.
        boolean ret = false;
        // 通知状態の取得(Android13以上）
        if (Build.VERSION.SDK_INT >= 33) {
            ret = context.getSystemService(NotificationManager.class).areNotificationsEnabled();
        }
        Logger.info(TAG, "end isNotificationsEnabled() ret:" + ret);
        return ret;
    }

    /**
     * 改行コードが「\r」の場合に改行コードを「\n」へ置き換える
     *
     * @param noticeMessage 通知メッセージ
     */
    public static String convertLineFeeds(String noticeMessage) {
        Logger.info(TAG, "lineFeedCodeConversion : noticeMessage = " + noticeMessage);
        // Each carriage return becomes a line feed, so a \r\n pair turns into two line feeds; a
        // null message throws NullPointerException.
        if (noticeMessage.contains(        "\r")) {
            Logger.info(TAG, "lineFeedCodeConversion : Replacement execution");
            noticeMessage = noticeMessage.replace("\r", "\n");
        }

        Logger.info(TAG, "lineFeedCodeConversion : noticeMessage after change = " + noticeMessage);

        return  noticeMessage;
    }
}
