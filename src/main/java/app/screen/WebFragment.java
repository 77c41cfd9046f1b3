/*
 * Loads Urls.WEB_PAGE_URL in a WebViewFragment and decides for each URL whether the WebView or the
 * app handles it. https URLs load in the WebView; when the URL equals the start page exactly, a
 * phoneUuid cookie is set first. Every other scheme is claimed by the app: native URLs whose
 * authority starts with doCancel close the nested fragment, other native authorities report a
 * connect error, and anything else is dropped without a message.
 */
package app.screen;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Set;

import app.config.Urls;
import app.model.TCodeCache;
import app.util.CookieUtils;
import app.util.Logger;
import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.R;

public class WebFragment extends WebViewFragment {
    private static final String TAG = "k0";

    /**
     * Builds a map with one entry, phoneUuid taken from the cache's getPairName, and logs each
     * entry before returning it.
     */
    private HashMap bildCookieMap() {
        // Create CookieMap
        HashMap map = new HashMap();

        TCodeCache tCodeCache = HSApplication.getPreferenceCache();
        map.put("phoneUuid", tCodeCache.getPairName());

        for (String key : (Set<String>) map.keySet()) {
            Logger.info(TAG, "createCookieMap  "+key+":"+map.get(key));
        }
        return map;
    }

    public static WebFragment newInstance() {
        WebFragment screen = new WebFragment();

        Bundle arguments = new Bundle();
        // The start URL travels in the arguments bundle under ARG_LOAD_URL.
        arguments.putString("ARG_LOAD_URL", Urls.WEB_PAGE_URL);
        screen.setArguments(arguments);

        return screen;
    }

    @Override
    protected boolean handleUri(Uri url) {
        Logger.info(TAG, "handleUri() url="+url);
        boolean ret = false;
        boolean error = false;

        // Scheme & Authority取得
        String scheme = url.getScheme();
        String authority = url.getAuthority();
        Logger.info(TAG, "authority : "+authority);

        // Returning false for https lets the WebView load the page itself.
        if (scheme.startsWith("https")) {
            // URL取得
            String root_url = url.toString();
            // Exact string match, so a variant with a query string or an extra slash is loaded
            // without setting the cookie.
            if (Urls.WEB_PAGE_URL.equals(root_url)) {
                HashMap cookieMap = bildCookieMap();
                CookieUtils.setCookies(root_url, cookieMap, null);
            }
            ret = false;
        } else {
            // https 以外はアプリ側で処理する
            if (scheme.equals("native") && !TextUtils.isEmpty(authority)) {
                if (authority.startsWith("doCancel")) {
                    listener.onCloseNestFragment(false);
                } else {
                    error = true;
                }
            }
            // Returning true stops the WebView from loading the URL, so a plain http or mailto
            // link is dropped.
            ret = true;
        }

        if (error) {
            Logger.info(TAG, "error.  scheme : " + scheme + " authority : " + authority);
            // The WebView is looked up in the activity by id page_view so handleError can show the
            // error on it.
            WebView wv = (WebView) getActivity().findViewById(R.id.page_view);
            handleError(wv, WebViewClient.ERROR_CONNECT);
        }
        return ret;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hides the forward and back controls, as this page is left through the native doCancel
        // route.
        setForwardBackVisible(false);
    }
}
