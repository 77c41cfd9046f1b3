/*
 * Shows a bundled local HTML page in the shared web view screen, with no progress display and no
 * initial cookie removal, and hides the forward and back controls. Links the page opens are routed
 * by scheme in handleUri. Once a page loads, the selected customer code is written into its
 * customer_code element.
 */
package app.screen;

import app.model.PreferenceStore;
import app.util.Logger;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import org.json.JSONObject;

public class HotHealthFragment extends WebViewFragment {
    private static final String TAG = "q";

    public static HotHealthFragment newInstance() {
        HotHealthFragment fragment = new HotHealthFragment();
        Bundle args = new Bundle();
        args.putString("ARG_LOAD_URL", "file:///android_asset/html/hot-health-line.html");
        args.putBoolean("ARG_NO_PROGRESS", true);
        args.putBoolean("ARG_NO_INIT_REMOVE_COOKIES", true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean handleUri(Uri uri) {
        Logger.info(TAG, "handleUri() url=" + uri);
        String scheme = uri.getScheme();
        if (scheme.equals("file")) {
            return false;
        }
        if (scheme.equals("nativecall")) {
            if (licenseCallback!=null){
                licenseCallback.onNativeCall();
            }
        } else if (scheme.equals("https")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
        return true;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setForwardBackVisible(false);
    }

    @Override
    protected void onPageLoaded(WebView webView, String url) {
        // 値はJSの文字列リテラルとして埋め込み、テキストとして表示する
        String js = "document.getElementById('customer_code').textContent=" + JSONObject.quote(PreferenceStore.getSelectedTCode()) + ";";
        // JSONObject.quote adds the surrounding quotes and escapes quotes, backslashes and control
        // characters, so the value cannot end the string literal early.
        webView.evaluateJavascript(js + "", null);
    }
}
