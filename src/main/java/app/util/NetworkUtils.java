/*
 * Reports whether the active network is connected, using the application context from
 * HSApplication so callers need no Context.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import jp.co.minovan.sp.homesecurityApp.HSApplication;

public abstract class NetworkUtils {

    public static boolean isNetworkConnected() {
        Context context = HSApplication.getAppContext();
        ConnectivityManager connMgr =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        // No active network yields false instead of an exception.
        return networkInfo != null && networkInfo.isConnected();
    }
}
