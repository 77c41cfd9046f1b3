/*
 * Shows the license HTML bundled in the app's assets through the WebView base fragment, with
 * arguments that turn off the progress display and the initial cookie removal, and hides the
 * forward and back controls once the activity is created.
 */
package app.screen;

import android.os.Bundle;

import app.util.Logger;

public class LicenseFragment2 extends WebViewFragment {

    private static final String TAG = "H";

    public static LicenseFragment2 newInstance() {
        LicenseFragment2 fragment = new LicenseFragment2();
        Bundle args = new Bundle();
        args.putString("ARG_LOAD_URL", "file:///android_asset/html/licenses_android.html");
        args.putBoolean("ARG_NO_PROGRESS", true);
        args.putBoolean("ARG_NO_INIT_REMOVE_COOKIES", true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.info(TAG, "onActivityCreated");
        setForwardBackVisible(false);
    }
}
