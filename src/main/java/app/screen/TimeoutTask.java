/*
 * Fires on the Timer's background thread and posts a TimeoutRunnable to the fragment's main-looper
 * handler, so error handling touches views only on the main thread.
 */
package app.screen;

import android.webkit.WebView;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {

    final WebViewCallback callback;

    final WebView view;

    TimeoutTask(WebViewCallback callback, WebView view) {
        super();
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void run() {
        WebViewFragment.getHandler(callback.fragment).post(new TimeoutRunnable(this));
    }
}
