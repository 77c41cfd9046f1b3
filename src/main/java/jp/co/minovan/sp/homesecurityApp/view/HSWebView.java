/*
 * Reports vertical scroll direction to a single optional listener, filtering out tiny movements
 * and overscroll above the top.
 */
package jp.co.minovan.sp.homesecurityApp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class HSWebView extends WebView {

    private ScrollListener listener;

    public HSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // 下スクロール・上スクロールの、誤検知防止の為
        // 3ドット分以内のスクロールでは何もしない
        if (Math.abs(t - oldt) < 3) {
            return;
        }

        // A negative old offset means the page was overscrolled above its top edge.
        if (oldt < 0) {
            return;
        }
        if (listener != null) {
            // Passes true when the vertical offset grew. For example, oldt 100 and t 110 give
            // true, while oldt 100 and t 101 return earlier.
            listener.onScrollDirectionChanged(oldt < t);
        }
    }

    public void setCallback(ScrollListener listener) {
        this.listener = listener;
    }

    public interface ScrollListener {
        void onScrollDirectionChanged(boolean scrollUp);
    }
}
