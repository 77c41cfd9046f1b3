/*
 * Hosts an HSWebView that loads a URL from the fragment arguments by GET, or by POST when post
 * data is given, optionally after clearing all cookies. onCreate reads the arguments and throws
 * without a URL. onActivityCreated binds views, shows the overlay, and then either loads at once
 * or removes cookies first and loads from a callback posted to the main handler. WebViewCallback
 * manages the overlay and timeout through package-private accessors. handleError turns mapped
 * error codes into a blank page plus an app-wide notification. cookiesRemoved is saved in instance
 * state so recreation skips a second removal.
 */
package app.screen;

import app.databinding.WebViewBinding;
import app.util.AppUtils;
import app.util.CookieUtils;
import app.util.Logger;
import app.util.NetworkUtils;
import app.util.UrlUtils;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Timer;

import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.R;
import jp.co.minovan.sp.homesecurityApp.view.HSWebView;

public class WebViewFragment extends SettingsBaseFragment implements View.OnClickListener {
    private static final String logTag = "x0";

    /**
     * Main-looper handler created in onCreate; TimeoutTask and the cookie-removal callback post to
     * it.
     */
    private Handler handler;
    private static final String ARG_LOAD_URL = "ARG_LOAD_URL";
    private static final String ARG_POST_DATA = "ARG_POST_DATA";
    private static final String ARG_NO_PROGRESS = "ARG_NO_PROGRESS";
    private static final String ARG_NO_INIT_REMOVE_COOKIES = "ARG_NO_INIT_REMOVE_COOKIES";
    private static final String ARG_IS_ADD_PROPERTY = "ARG_IS_ADD_PROPERTY";
    private String url;
    private byte[] postData;
    /**
     * When true, the overlay is never shown or hidden, and the start page loads even without a
     * network connection.
     */
    private boolean noProgress;
    private boolean skipCookieRemoval;
    private String currentUrl;
    /**
     * Once set, showNavButtons no longer shows the overlay; it is set by handled errors, SSL
     * errors and a missing network.
     */
    private boolean hasError;
    /**
     * Assigned only by WebViewCallback when a page finishes; goForward and goBack act on it.
     */
    private WebView webView = null;
    private static final String SAVED_REMOVED_COOKIES = "SAVED_REMOVED_COOKIES";
    private boolean cookiesRemoved;
    private WebViewBinding binding;

    private boolean addProperty;

    /**
     * Built at construction with a reference to this fragment; loadStartPage installs it on the
     * WebView.
     */
    private WebViewClient webViewClient = new WebViewCallback(this);
    private Timer timeoutTimer;

    static String getLogTag() {
        return logTag;
    }

    static Handler getHandler(WebViewFragment fragment) {
        return fragment.handler;
    }

    WebViewBinding getBinding() {
        return binding;
    }

    Timer getTimer() {
        return timeoutTimer;
    }

    void setTimer(Timer timer) {
        timeoutTimer = timer;
    }

    void setWebView(WebView view) {
        webView = view;
    }

    void setCurrentUrl(String url) {
        currentUrl = url;
    }

    void setError(boolean error) {
        hasError = error;
    }

    private void initLayout() {
        bindClickListeners();

        int isAddVisible = View.GONE;
        if (addProperty) {
            isAddVisible = View.VISIBLE;
        }
        binding.layoutTop.setVisibility(isAddVisible);
    }

    /**
     * Parses only the text between the first and second "?" of url. Pairs without a value are
     * skipped, and a value keeps only its part before a second "=". Example: "a?x=1&y=&k=b=c" maps
     * x to decoded "1" and k to decoded "b", and skips y. A null or empty url, or one without "?",
     * gives an empty map.
     */
    public static HashMap parseQuery(String url) {
        String[] str;
        HashMap map = new HashMap();
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        String[] s = url.split("\\?");
        if (s.length > 1) {
            str = s[1].split("&");
        } else {
            return map;
        }
        for (String element : str) {
            String[] split = element.split("=");
            if (split.length > 1) {
                map.put(split[0], UrlUtils.decodeUri(split[1]));
            }
        }
        return map;
    }

    /**
     * Sets only the URL and post data; the other flags read in onCreate default to false.
     */
    public static WebViewFragment newInstance(String url, byte[] postData) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LOAD_URL, url);
        args.putByteArray(ARG_POST_DATA, postData);
        fragment.setArguments(args);
        return fragment;
    }

    private void goForward() {
        webView.goForward();
    }

    private void goBack() {
        webView.goBack();
    }

    /**
     * This also runs from the posted cookie-removal callback. The isDetached()/isRemoving() check therefore
     * happens at load time, not when the load was scheduled.
     */
    private void loadStartPage() {
        Logger.info(logTag, "onInitCookieRemovedAndLoadStartPage()");
        if (isDetached() || isRemoving()) {
            return;
        }
        // handleUri is protected, so a subclass override runs here; its return value is not used.
        // The user agent becomes "gmd-web-android/<version> " followed by the WebView's default
        // agent. POST data is logged as ISO-8859-1, which maps every byte to one character.
        // Without a network connection, and with noProgress false, nothing is configured or
        // loaded: the error flag is set and listeners get event 8001 with the network message.
        if (noProgress || NetworkUtils.isNetworkConnected()) {
            handleUri(Uri.parse(url));
            HSWebView webView = binding.webView;
            webView.setWebViewClient(webViewClient);
            webView.setCallback(new HSWebView.ScrollListener() {
                @Override
                public void onScrollDirectionChanged(boolean down) {
                    if (listener != null) {
                        listener.animateDrawerPanel(down);
                    }
                }
            });
            webView.clearCache(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDomStorageEnabled(true);
            String versionName = AppUtils.getVersionName(getContext());
            webView.getSettings().setUserAgentString(String.format("gmd-web-android/%s %s",versionName, webView.getSettings().getUserAgentString()));
            webView.getSettings().setDefaultTextEncodingName("Shift_JIS");
            // for initial scaling
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            if (postData == null) {
                webView.loadUrl(url);
                Logger.info(logTag, "loading Url(GET) = " + url);
            } else {
                webView.postUrl(url, postData);
                try {
                    Logger.info(logTag, "loading Url(POST) = " + url + " , postData=[" + new String(this.postData, "ISO-8859-1") + "]");
                } catch (UnsupportedEncodingException e) {
                    Logger.printError(e);
                }
            }
        } else {
            hasError = true;
            hideNavButtons();
            HSApplication.notifyListeners(8001, new Object[]{getString(R.string.error_network)});
        }
    }

    private void bindClickListeners() {
        binding.rightImage.setOnClickListener(this);
        binding.secondaryButton.setOnClickListener(this);
        binding.primaryButton.setOnClickListener(this);
        binding.leftImage.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info(logTag, "onCreateView()");
        return inflater.inflate(R.layout.fragment_web_view, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        hideNavButtons();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the flag lets a recreated fragment load without clearing cookies again.
        outState.putBoolean(SAVED_REMOVED_COOKIES, cookiesRemoved);
    }

    protected void hideNavButtons() {
        if (noProgress) {
            return;
        }
        binding.progressBar.setVisibility(View.GONE);
        binding.overlay.setVisibility(View.GONE);
    }


    protected String getCurrentUrl() {
        return currentUrl;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Code -8, also passed by TimeoutRunnable, maps to the timeout message, and -6 and -2 map to
     * the connect message. For these, loading stops, an empty HTML page replaces the content, the
     * overlay is hidden and listeners get event 8001; callers then skip the default error
     * handling. Any other code returns false and changes nothing.
     */
    protected boolean handleError(WebView view, int errorCode) {
        Logger.info(logTag, "handleError() errorCode=" + errorCode);
        String errorMessage = null;
        switch (errorCode) {
            case -8: {
                errorMessage = getString(R.string.error_timeout);
                break;
            }
            case -6:
            case -2: {
                errorMessage = getString(R.string.error_connect);
                break;
            }
        }
        if (errorMessage != null) {
            hasError = true;
            view.stopLoading();
            view.loadData("<html><body></body></html>", "text/html", "utf-8");
            hideNavButtons();
            HSApplication.notifyListeners(8001, new Object[]{errorMessage});
            return true;
        }
        return false;
    }

    /**
     * Returns false, letting the WebView load, only when the scheme starts with "https"; any other
     * scheme returns true.
     */
    protected boolean handleUri(Uri url) {
        Logger.info(logTag, "handleUri() url=" + url);
        return !url.getScheme().startsWith("https");
    }

    /**
     * Empty hook that subclasses may override; WebViewCallback calls it after each finished page.
     */
    protected void onPageLoaded(WebView view, String url) {
    }

    protected void hideCancelButton() {
        binding.layoutBottom.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // left_image and buttonClose call setLockState(false), primary_button goes forward and
        // secondary_button goes back in the WebView's history.
        switch (v.getId()) {
            case R.id.left_image:
            case R.id.buttonClose: {
                setLockState(false);
                break;
            }
            case R.id.primary_button: {
                goForward();
                break;
            }
            case R.id.secondary_button: {
                goBack();
                break;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        binding = WebViewBinding.bind(getView());
        initLayout();
        showNavButtons();
        // With skipCookieRemoval set, the start page loads at once and the saved flag is neither
        // read nor updated. Otherwise cookies are removed only if no earlier removal was saved.
        // The result is posted to handler, so the flag update and the load run on the main looper
        // whichever thread delivers the callback.
        if (skipCookieRemoval) {
            loadStartPage();
            return;
        }
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVED_REMOVED_COOKIES)) {
            cookiesRemoved = savedInstanceState.getBoolean(SAVED_REMOVED_COOKIES, false);
        }
        if (!cookiesRemoved) {
            Logger.info(logTag, "do removeAllCookies");

            CookieUtils.removeAllCookies(new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    handleResult((Boolean) value);
                }

                public void handleResult(Boolean value) {
                    Logger.info(logTag, "removeAllCookies result. onReceiveValue() value=" + value);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            cookiesRemoved = true;
                            loadStartPage();
                        }
                    });
                }
            });
        } else {
            loadStartPage();
        }
    }

    /**
     * Shows or hides both history buttons together.
     */
    protected void setForwardBackVisible(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        binding.secondaryButton.setVisibility(visibility);
        binding.primaryButton.setVisibility(visibility);
    }

    protected void showNavButtons() {
        // Does nothing when noProgress is set or after an error, so a failed page keeps the
        // overlay hidden.
        if (noProgress || hasError) {
            return;
        }
        binding.overlay.setVisibility(View.VISIBLE);
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave url null, which reaches the exception below. handler is created
        // here because onActivityCreated and the timeout path post to it.
        if (getArguments() != null) {
            url = getArguments().getString(ARG_LOAD_URL);
            postData = getArguments().getByteArray(ARG_POST_DATA);
            noProgress = getArguments().getBoolean(ARG_NO_PROGRESS, false);
            skipCookieRemoval = getArguments().getBoolean(ARG_NO_INIT_REMOVE_COOKIES, false);
            addProperty = getArguments().getBoolean(ARG_IS_ADD_PROPERTY,false);
        }
        if (TextUtils.isEmpty(url)) {
            throw new RuntimeException("require ARG_LOAD_URL");
        }
        handler = new Handler(Looper.getMainLooper());
    }
}
