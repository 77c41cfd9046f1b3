/*
 * Wraps the WebView CookieManager for setup, bulk removal, per-URL setting and clearing, and
 * syncing, and picks a code path by API level. Below Lollipop it goes through CookieSyncManager,
 * which setupCookies creates; from Lollipop on it uses flush and the asynchronous
 * removeAllCookies. On those older devices setupCookies must run first, because startCookieSync,
 * stopCookieSync and syncCookies fetch the CookieSyncManager instance.
 */
package app.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public abstract class CookieUtils {

    /**
     * セットアップCookie
     *
     * @param context コテキスト
     */
    public static void setupCookies(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
        }
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Expired cookies are purged here only on pre-Lollipop devices.
            manager.removeExpiredCookie();
        }
    }

    /**
     * / Cookieの削除
     *
     * @param callback コールバック
     */
    public static void removeAllCookies(final ValueCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(callback);
        } else {
            CookieManager.getInstance().removeAllCookie();
            if (callback != null) {
                // new Handler() binds to the calling thread's Looper, so this branch needs a
                // thread that has one; the callback then runs there later with true, matching the
                // asynchronous form of the newer API.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onReceiveValue(true);
                    }
                });
            }
        }
    }

    /**
     * Cookies設定
     *
     * @param url       url
     * @param cookies   cookies
     * @param skipCodes スキップコード
     */
    public static void setCookies(String url, HashMap<String, String> cookies, HashSet<String> skipCodes) {

        CookieManager cookieManager = CookieManager.getInstance();

        for (Map.Entry<String, String> entry : cookies.entrySet()) {

            String value = entry.getValue();

            // A null skipCodes encodes every value; keys listed in it keep their raw value.
            if (skipCodes == null || !skipCodes.contains(entry.getKey())) {
                value = UrlUtils.encodeUri(value);
            }

            String cookieString = entry.getKey() + "=" + value;
            // Cookies are stored against the URL's authority (host plus any port), so the path in
            // url plays no part.
            cookieManager.setCookie(Uri.parse(url).getAuthority(), cookieString);

            // Syncing runs once per entry, so n cookies cause n syncs.
            syncCookies();

        }
    }

    /**
     * Cookies削除
     *
     * @param url
     * @param cookies
     */
    public static void clearCookies(String url, String[] cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        int length = cookies.length;
        for (int i = 0; i < length; i++) {
            // Each named cookie is overwritten with the two-quote-character value '' for the URL's
            // authority, with no expiry set.
            String cookieString = cookies[i] + "=''";
            cookieManager.setCookie(Uri.parse(url).getAuthority(), cookieString);
            syncCookies();
        }
    }

    /**
     * startCookieSync
     */
    public static void startCookieSync() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().startSync();
        }
    }

    /**
     * stopCookieSync
     */
    public static void stopCookieSync() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().stopSync();
        }
    }

    /**
     * syncCookies
     */
    public static void syncCookies() {
        // On Lollipop and later, flush persists the cookies; older versions use the sync manager
        // that setupCookies created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

}
