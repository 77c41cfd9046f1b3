/*
 * Shows the terms of use in a web view, with an agree button and a demo-mode button. The checkbox
 * that enables agreeing is enabled only when a page finishes with no load error recorded. Timeout,
 * connect and host-lookup errors, or 60 seconds without a finished page, swap in an empty page and
 * leave the error flag set. Agreeing, or resuming after the demo-mode flag was stored, asks a
 * MainFragment parent to show its splash and removes this fragment. The inner web view client
 * shares the binding, handler, timer and error flag with the fragment.
 */
package app.screen

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.config.Urls
import app.databinding.ToggleFormBinding
import app.model.PreferenceStore
import app.util.AppUtils
import app.util.Logger
import jp.co.minovan.sp.homesecurityApp.R
import jp.co.minovan.sp.homesecurityApp.activity.HSDemoModeActivity
import jp.co.minovan.sp.homesecurityApp.view.HSWebView
import java.util.Timer
import java.util.TimerTask

/**
 * 利用規約フラグメント
 */
class LicenseFragment : SettingsBaseFragment() {

    private lateinit var binding: ToggleFormBinding
    private lateinit var handler: Handler
    /**
     * Daemon timer armed at each page start; null when no timeout is pending.
     */
    private var timer: Timer? = null

    /**
     * Set by main-frame errors and by the timeout, and never reset, so the blank replacement page
     * and any later page keep the checkbox disabled.
     */
    private var loadError: Boolean = false

    private val webViewClient: LicenseWebViewClient = LicenseWebViewClient()

    /**
     * Registered as a field because the Activity Result API needs registration before the fragment
     * is created. A RESULT_OK result carrying a true "finish" extra closes the host activity;
     * anything else leaves it open.
     */
    private val demoLauncher = registerForActivityResult(StartActivityForResult())
    { result: ActivityResult? ->
        if (result != null && result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            if (data != null && data.getBooleanExtra("finish", false)) {
                requireActivity().finish()
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        Logger.info(TAG, "onCreateView()")

        binding = ToggleFormBinding.inflate(inflater)
        // Main-looper handler that brings timer work back to the UI thread and defers the resume
        // check.
        handler = Handler(Looper.getMainLooper())

        // Below API 26 the end guideline is moved to the 5% position.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            binding.endGuideline.setGuidelinePercent(0.05f)
        }

        val webView: HSWebView = binding.webView
        setupWebView(webView)

        // チェックボックスの状態を見て「同意する」ボタンの場合
        binding.checkBox.setOnCheckedChangeListener { _, isChecked: Boolean ->
            binding.setButtonEnabled(isChecked)
        }

        // 「体験モードへ」ボタンの場合
        binding.secondaryButton.setOnClickListener {
            // Stored before launching, so that onResume sends the user on to the splash on
            // returning from the demo.
            PreferenceStore.setDemoModeLicense(true)

            val intent: Intent = Intent(requireContext(), HSDemoModeActivity::class.java)
            demoLauncher.launch(intent)

            // Called right after launch so the custom enter and exit animations apply to that
            // transition.
            requireActivity().overridePendingTransition(R.anim.demo_in, R.anim.demo_out)

            // ボタンを非表示にしておく
            binding.secondaryButton.visibility = View.INVISIBLE
            binding.primaryButton.visibility = View.INVISIBLE
            // The divider is shown in place of the hidden buttons.
            binding.divider.visibility = View.VISIBLE
        }

        // 「同意する」ボタンが押された時は自分を破棄しスプラッシュを表示する
        binding.primaryButton.setOnClickListener {
            backToSplash()
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        if (PreferenceStore.getDemoModeLicense()) {
            // Posted so the fragment transaction in backToSplash runs after onResume returns
            // rather than inside the lifecycle callback.
            handler.post {
                backToSplash()
            }
        }
    }

    private fun backToSplash() {
        Logger.info(TAG, "backToSplash()")

        // スプラッシュを表示してあげたいだけなので
        // MainFragment 側にやってもらい、自分自身は破棄する
        if (parentFragment is MainFragment) {
            (parentFragment as MainFragment).showInitialSplash()
        }
        // The fragment is removed even when the parent is not MainFragment.
        parentFragmentManager.beginTransaction().remove(this).commit()
    }

    private fun setupWebView(webView: HSWebView) {
        webView.webViewClient = this.webViewClient
        // Forwards the web view's boolean results to the callback from the base fragment when one
        // is set.
        webView.setCallback { result: Boolean -> this.callback?.onResult(result) }

        // The cache is cleared and disabled so every load fetches the terms again.
        webView.clearCache(true)
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.settings.builtInZoomControls = true
        // Prepends an app tag and the version name to the platform user agent, separated by a
        // space.
        webView.settings.userAgentString = String.format("gmd-web-android/%s %s", AppUtils.getVersionName(context), webView.settings.userAgentString)
        webView.settings.defaultTextEncodingName = "utf-8"
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true

        webView.loadUrl(Urls.LICENSE_URL)
    }

    private inner class LicenseWebViewClient : WebViewClient() {

        /**
         * Also runs for the blank error page; with loadError already true, the checkbox stays
         * disabled there.
         */
        override fun onPageFinished(view: WebView, url: String) {
            Logger.info(TAG, "onPageFinished()")

            super.onPageFinished(view, url)

            cancelTimeout()

            hideProgress()

            binding.setCheckBoxEnabled(!loadError)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            Logger.info(TAG, "onPageStarted()")

            super.onPageStarted(view, url, favicon)

            // The previous timer is cancelled first so only the newest load can time out; no timer
            // is armed once the fragment is leaving.
            cancelTimeout()

            if (isDetached || isRemoving) {
                return
            }

            showProgress()

            timer = Timer(true)
            timer?.schedule(TimeoutTask(view), 60000L)
        }

        /**
         * This overload has no request, so every error it reports counts as a page failure.
         */
        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            Logger.info(TAG, "onReceivedError() errorCode=" + errorCode)

            loadError = true

            cancelTimeout()

            hideProgress()

            if (isDetached || isRemoving) {
                return
            }

            if (!handleError(view, errorCode)) {
                super.onReceivedError(view, errorCode, description, failingUrl)
            }
        }

        /**
         * This overload also reports subresource failures; only main frame failures disable the
         * checkbox.
         */
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            Logger.info(TAG, "onReceivedError() errorCode=" + error.errorCode)

            if (!request.isForMainFrame) {
                super.onReceivedError(view, request, error)
                return
            }

            loadError = true

            cancelTimeout()

            hideProgress()

            if (isDetached || isRemoving) {
                return
            }

            if (!handleError(view, error.errorCode)) {
                super.onReceivedError(view, request, error)
            }
        }

        private fun showProgress() {
            binding.footerDivider.visibility = View.VISIBLE
            binding.progressBar.visibility = View.VISIBLE
        }

        private fun hideProgress() {
            binding.footerDivider.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
        }

        private fun handleError(view: WebView?, errorCode: Int): Boolean {
            Logger.info(TAG, "handleError() errorCode=" + errorCode)

            // Only these three codes swap in an empty page; any other code returns false, so the
            // caller falls back to the default WebViewClient handling.
            if (errorCode == ERROR_TIMEOUT || errorCode == ERROR_CONNECT || errorCode == ERROR_HOST_LOOKUP) {
                view?.stopLoading()
                view?.loadData("<html><body></body></html>", "text/html", "utf-8")
                return true
            }

            return false
        }

        private fun cancelTimeout() {
            if (timer != null) {
                timer!!.cancel()
                timer = null
            }
        }

        private inner class TimeoutTask(private val view: WebView?) : TimerTask() {

            /**
             * Runs on the timer thread, so the work is posted to the main looper and skipped if
             * the fragment is leaving by then.
             */
            override fun run() {
                handler.post {
                    if (isDetached || isRemoving) {
                        return@post
                    }

                    loadError = true
                    handleError(view, ERROR_TIMEOUT)
                }
            }
        }
    }

    companion object {

        private val TAG: String = LicenseFragment::class.java.simpleName

        fun create(): LicenseFragment {
            return LicenseFragment()
        }
    }
}
