/*
 * Shows the bundled splash-screen license page through WebViewFragment, with the arguments built
 * in create asking for no progress bar and for cookies to be kept. handleUri returns true only for
 * a URI whose authority is click_demo_end_button, after calling setLockState(false); a null URI or
 * any other authority returns false.
 */
package app.screen

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.co.minovan.sp.homesecurityApp.R
import jp.co.minovan.sp.homesecurityApp.view.HSWebView

/**
 * スプラッシュ画面用の利用規約フラグメント
 */
class SplashLicenseFragment : WebViewFragment() {

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        val view = super.onCreateView(inflater, group, bundle)

        // Below API 26 the web view's top margin is set from the settings page margin dimension.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            val webView = view?.findViewById<HSWebView>(R.id.web_view)
            val layoutParams = webView?.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = resources.getDimensionPixelOffset(R.dimen.settings_page_margin)
        }

        return view
    }

    override fun handleUri(uri: Uri?): Boolean {
        if (uri != null) {
            when (uri.authority) {
                "click_demo_end_button" -> {
                    setLockState(false)
                    return true
                }
            }
        }
        return false
    }

    companion object {

        fun create(): SplashLicenseFragment {
            val fragment = SplashLicenseFragment()

            val args = Bundle()
            args.putString("ARG_LOAD_URL", "file:///android_asset/html/licenses_splash_screan.html")
            args.putBoolean("ARG_NO_PROGRESS", true) // プログレスバーなし
            args.putBoolean("ARG_NO_INIT_REMOVE_COOKIES", true) // Cookie は削除しない
            fragment.arguments = args

            return fragment
        }
    }
}
