/*
 * Shows a two-button screen whose actions are handed to the parent fragment or to a demo activity.
 * The right button asks a parent MainFragment to show the initial settings. The left button checks
 * the stored demo-mode license: with it, the demo activity is launched for a result through
 * demoLauncher; without it, the parent shows the license screen and this fragment removes itself.
 * When the demo activity returns, the host activity finishes only if the result asks for it.
 */
package app.screen

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.databinding.ButtonGuidelineBinding
import app.model.PreferenceStore
import app.util.Logger
import jp.co.minovan.sp.homesecurityApp.R
import jp.co.minovan.sp.homesecurityApp.activity.HSDemoModeActivity

class HomeFragment : SettingsBaseFragment() {

    companion object {
        private val logTag: String = HomeFragment::class.java.simpleName

        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    // Fragment<->Activity(demo) 結果ハンドリング
    private val demoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        finishIfRequested(result)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.info(logTag, "onCreateView()")

        val bindingLocal = ButtonGuidelineBinding.inflate(inflater)
        bindingLocal.buttonRight.setOnClickListener { v:View -> handleContainerClick(v) }
        bindingLocal.buttonLeft.setOnClickListener { v:View -> onDemoClick(v) }
        return bindingLocal.root
    }

    /**
     * 結果に finish 指定がある場合のみActivityを終了させる。
     */
    private fun finishIfRequested(result: ActivityResult?) {
        val ok = Activity.RESULT_OK
        // A cancelled or non-OK result, or a missing "finish" extra (which reads as false), leaves
        // the host activity running.
        if (result != null && result.resultCode == ok) {
            val data = result.data
            if (data != null && data.getBooleanExtra("finish", false)) {
                requireActivity().finish()
            }
        }
    }
    /**
     * 右ボタンタップ時、親Fragmentに初期設定表示を依頼する。
     */
    private fun handleContainerClick(view: View) {
        val parent: Fragment? = parentFragment
        // If the parent is not a MainFragment, including when there is no parent, the click does
        // nothing.
        if (parent is MainFragment) {
            parent.showInitSettings()
        }
    }
    /**
     * デモモードタップ時、ライセンス有無で分岐。
     * 有り: デモActivityを起動 / 無し: デモライセンスFragmentへ。
     */
    private fun onDemoClick(View: View) {
        if (PreferenceStore.getDemoModeLicense()) {
            demoLauncher.launch(Intent(requireContext(), HSDemoModeActivity::class.java))
            // This is called right after launch so the given animations apply to the transition
            // into the demo activity.
            requireActivity().overridePendingTransition(R.anim.no_anim, R.anim.fade_out)
        } else {
            val parent: Fragment? = parentFragment
            if (parent is MainFragment) {
                parent.showDemoLicense()
                // 本Fragmentを削除
                val transaction: FragmentTransaction = parentFragmentManager.beginTransaction()
                // This fragment is removed only after the parent has been asked to show the
                // license screen. With no MainFragment parent, nothing happens and this fragment
                // stays.
                transaction.remove(this).commit()
            }
        }
    }
}
