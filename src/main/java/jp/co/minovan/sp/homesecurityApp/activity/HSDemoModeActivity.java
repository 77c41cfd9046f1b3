/*
 * Shows the demo mode as a bundled HTML page in a WebView and keeps the status bar area styled to
 * match the orientation. onCreate inflates the footer binding, styles the status bar for the API
 * level and calls initWebView, which loads the page, exposes DemoJsInterface to its scripts and
 * installs DemoWebViewClient. When a page navigation's URL authority names one of two buttons, it
 * becomes a callback that either ends the demo or opens the contact URL. Below API 26 a guideline
 * is placed at the measured status bar height ratio on focus and configuration changes. A stop
 * that is not already a finish ends the activity in onStop.
 */
package jp.co.minovan.sp.homesecurityApp.activity;

import app.util.ErrorDialogs;
import app.util.Logger;

import kotlin.Unit;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowInsetsController;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;

import app.config.Urls;
import app.core.ResultCallback;
import app.databinding.FooterBinding;

import jp.co.minovan.sp.homesecurityApp.R;
import jp.co.minovan.sp.homesecurityApp.view.HSWebView;

import kotlin.jvm.functions.Function1;

/**
 * デモモード画面
 *
 */
public final class HSDemoModeActivity extends AppCompatActivity implements ResultCallback {

    private static final String TAG = HSDemoModeActivity.class.getSimpleName();
    private FooterBinding binding;

    /**
     * Before API 30 this uses the display's real size, which includes the system bars; from API 30
     * it uses the bounds of the current window metrics.
     */
    private Rect getWindowBounds() {
        Rect bounds;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            Point size = new Point();
            getWindowManager().getDefaultDisplay().getRealSize(size);
            bounds = new Rect(0, 0, size.x, size.y);
        } else {
            bounds = getWindowManager().getCurrentWindowMetrics().getBounds();
        }
        return bounds;
    }

    private Rect getVisibleFrame() {
        Rect visibleFrame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        return visibleFrame;
    }

    /**
     * Gives the status bar height as a fraction of window height: a visible frame starting at 72
     * px in a 1920 px window gives 0.0375, which is used as a guideline percent.
     */
    private float getStatusBarHeightRatio() {
        return (float) getVisibleFrame().top / getWindowBounds().height();
    }

    /**
     * Exposed to page scripts as HsAppDemo; JavaScript calls arrive on a WebView background
     * thread, not the UI thread.
     */
    public static final class DemoJsInterface {
        private final Activity activity;

        public DemoJsInterface(Activity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public final void setAllowLandscape(boolean allow) {
            Logger.info(TAG, "setAllowLandscape : " + allow);
            // true removes the orientation lock so the sensor decides; false pins the screen to
            // portrait.
            if (allow) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    private static final class DemoWebViewClient extends WebViewClient {
        private final Function1<Object, Unit> callback;

        public DemoWebViewClient(Function1<Object, Unit> _callback) {
            callback = _callback;
        }

        private boolean handleUri(Uri url) {
            String path = null;
            if (null != url) {
                path = url.getAuthority();
                if (null == path) {
                    return false;
                }
                switch (path) {
                    case "click_demo_end_button":
                        // The authority string itself goes to the callback, which compares it
                        // against the same two names.
                        callback.invoke(path);
                        return true;
                    case "click_contact_minovan_button":
                        callback.invoke(path);
                        return true;
                }
            }
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Both overloads feed handleUri, so behaviour is the same whichever one the WebView
            // calls; a null request maps to a null URI and returns false.
            return handleUri(request != null ? request.getUrl() : null);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUri(Uri.parse(url));
        }
    }

    private void initWebView(HSWebView webview) {
        Logger.info(TAG, "initWebView");
        // With false only the RAM cache is cleared; LOAD_NO_CACHE below also stops loads from
        // reading the cache.
        webview.clearCache(false);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // ページ内のボタン押下を処理する
        webview.setWebViewClient(new DemoWebViewClient(arg -> {
            String cmd = (String) arg;
            Logger.info(TAG, "callback : " + cmd + ".");
            if ("click_demo_end_button".equals(cmd)) {
                // finish comes before overridePendingTransition, so the demo_end animations apply
                // to this closing transition.
                finish();
                overridePendingTransition(R.anim.demo_end_in, R.anim.demo_end_out);
            } else if ("click_contact_minovan_button".equals(cmd)) {
                // ACTION_VIEW hands the contact URL to another app; once that app covers this
                // screen, onStop finishes the demo.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Urls.CONTACT_URL));
                startActivity(intent);
            }
            // Function1 needs a return value, and Unit.INSTANCE is Kotlin's empty result.
            return Unit.INSTANCE;
        }));
        WebSettings settings = webview.getSettings();
        // JavaScript must be on, or the page cannot call the HsAppDemo bridge.
        settings.setJavaScriptEnabled(true);
        webview.addJavascriptInterface(new HSDemoModeActivity.DemoJsInterface(this), "HsAppDemo");
        WebSettings webViewSettings = webview.getSettings();
        webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webViewSettings.setDomStorageEnabled(true);
        webViewSettings.setDisplayZoomControls(false);
        webViewSettings.setUseWideViewPort(false);
        webViewSettings.setLoadWithOverviewMode(false);
        // Button clicks in this page reach the callback only by navigating to a URL whose
        // authority matches a name checked in handleUri.
        webview.loadUrl("file:///android_asset/demo_mode/html/index.html");
    }

    @Override
    public void onDialogResult(int requestId, int resultCode) {
        // Request 5001 with result code 1 returns RESULT_OK with the extra finish=true to the
        // caller before closing, while BaseActivity only finishes.
        if (requestId == 5001 && resultCode == 1) {
            Logger.info(TAG, "finish apps.");
            Intent data = new Intent();
            data.putExtra("finish", true);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Rect windowBounds = getWindowBounds();
        // 横向きの場合はステータスバーをブラックに
        @ColorInt int statusBarColor;
        // A width smaller than the height counts as portrait and gets the theme color; landscape
        // and square windows get black. Before API 23 the getColor overload without a theme is
        // used.
        if ( windowBounds.width() < windowBounds.height()){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                statusBarColor = getResources().getColor(R.color.status_bar);
            }else{
                statusBarColor = getResources().getColor(R.color.status_bar, getTheme());
            }
        }else{
            statusBarColor = Color.BLACK;
        }
        // Below API 26 the color goes to the divider view and the guideline is measured again,
        // because this class sets the window's status bar color only from API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            binding.guideline.setGuidelinePercent(getStatusBarHeightRatio());
            binding.divider.setBackgroundColor(statusBarColor);
        } else {
            getWindow().setStatusBarColor(statusBarColor);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        binding = FooterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // This class extends AppCompatActivity rather than BaseActivity, so it repeats the API 30
        // to 34 appearance change and the status bar styling itself.
        if (30 <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < 35) {
            WindowInsetsController windowInsetsController = getWindow().getDecorView().getWindowInsetsController();
            if (windowInsetsController != null) {
                // APPEARANCE_LIGHT_STATUS_BARS を 0 にしてアイコンを明るく設定。位置指定のため8を引数とする必要がある。
                windowInsetsController.setSystemBarsAppearance(
                        0,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar,getTheme()));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(android.R.id.content).setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Starting guideline of 4% for Lollipop to API 25; onWindowFocusChanged replaces it
            // with the measured ratio once the window has focus.
            binding.guideline.setGuidelinePercent(0.04f);
        }
        initWebView(binding.webView);
    }

    @Override
    protected void onDestroy() {
        Logger.info(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ErrorDialogs.showTimeoutError(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        Logger.info(TAG, "onStop");
        super.onStop();
        // Any stop that is not a finish, such as going to the home screen or another app, ends the
        // demo, so it cannot be resumed later from the back stack.
        if(!isFinishing()) {
            finish();
        }
    }

    /**
     * {コールバック} 画面のフォーカスの状態が変化した場合に呼び出されます.<br>
     * ステータスバーの高さに合わせてガイドラインの位置を調整します.
     * @param hasFocus true:画面がフォーカスが当たっている状態になった場合</br>
     *                 false:画面のフォーカスが無効になった場合
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // API levels < 26
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // ステータスバーの高さに合わせてガイドラインの位置を調整
            binding.guideline.setGuidelinePercent(getStatusBarHeightRatio());
        }
    }

}
