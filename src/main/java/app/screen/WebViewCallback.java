/*
 * Drives a WebViewFragment's progress overlay, back and forward buttons, and a 60-second load
 * timeout from WebView events. State lives in the fragment and is reached through its
 * package-private accessors: the timer, the WebView, the current URL and the error flag.
 * onPageStarted cancels any earlier timer and schedules a new TimeoutTask; page-finished, error
 * and SSL-error callbacks cancel it and hide the overlay. Most callbacks stop once the timer is
 * handled if the fragment is detached or being removed.
 */
package app.screen;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;

import app.config.AuthConfig;
import app.util.Logger;
import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.R;

class WebViewCallback extends WebViewClient {

    final WebViewFragment fragment;

    WebViewCallback(WebViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        fragment.showNavButtons();
        return fragment.handleUri(request.getUrl());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
        fragment.showNavButtons();
        return fragment.handleUri(Uri.parse(urlString));
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.info(WebViewFragment.getLogTag(), "onPageStarted()");
        if (fragment.getTimer() != null) {
            fragment.getTimer().cancel();
            fragment.setTimer(null);
        }
        if (fragment.isDetached() || fragment.isRemoving()) {
            return;
        }
        fragment.showNavButtons();
        fragment.setTimer(new Timer(true));
        fragment.getTimer().schedule(new TimeoutTask(this, view), 60000L);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.info(WebViewFragment.getLogTag(), "onPageFinished()");
        if (fragment.getTimer() != null) {
            fragment.getTimer().cancel();
            fragment.setTimer(null);
        }
        fragment.hideNavButtons();
        if (fragment.isDetached() || fragment.isRemoving()) {
            return;
        }
        fragment.setWebView(view);
        fragment.setCurrentUrl(url);
        fragment.getBinding().secondaryButton.setEnabled(view.canGoBack());
        fragment.getBinding().primaryButton.setEnabled(view.canGoForward());
        fragment.onPageLoaded(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Logger.info(WebViewFragment.getLogTag(), "onReceivedError() errorCode=" + error.getErrorCode());
        if (!request.isForMainFrame()) {
            super.onReceivedError(view, request, error);
            return;
        }
        if (fragment.getTimer() != null) {
            fragment.getTimer().cancel();
            fragment.setTimer(null);
        }
        fragment.hideNavButtons();
        if (fragment.isDetached() || fragment.isRemoving()) {
            return;
        }
        int errorCode = error.getErrorCode();
        if (!fragment.handleError(view, errorCode)) {
            super.onReceivedError(view, request, error);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.info(WebViewFragment.getLogTag(), "onReceivedError() errorCode=" + errorCode);
        if (fragment.getTimer() != null) {
            fragment.getTimer().cancel();
            fragment.setTimer(null);
        }
        fragment.hideNavButtons();
        if (fragment.isDetached() || fragment.isRemoving()) {
            return;
        }
        if (!fragment.handleError(view, errorCode)) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if (fragment.isDetached() || fragment.isRemoving()) {
            return;
        }
        // auth types 2 and 3 answer the HTTP auth request automatically
        int authType = AuthConfig.authType;
        if (authType == 2 || authType == 3) {
            handler.proceed("YOUR_HTTP_AUTH_USER", "YOUR_HTTP_AUTH_PASSWORD");
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        Logger.info(WebViewFragment.getLogTag(), "onReceivedSslError()");
        if (fragment.getTimer() != null) {
            fragment.getTimer().cancel();
            fragment.setTimer(null);
        }
        fragment.hideNavButtons();
        if (fragment.isDetached() || fragment.isRemoving()) {
            return;
        }
        fragment.setError(true);
        HSApplication.notifyListeners(8001, new Object[]{fragment.getString(R.string.error_ssl)});
    }
}
