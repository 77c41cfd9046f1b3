/*
 * Shows the privacy policy screen, where the user can agree only after opening the policy link in
 * a browser. Tapping the link sets a flag. Tapping agree before that shows a message dialog; after
 * it, agree records a version code in preferences and hands control to the presenter's onAgree.
 */
package app.screen;

import app.config.Urls;
import app.databinding.PrivacyPolicyBinding;
import app.model.PreferenceStore;
import app.presenter.PrivacyPolicyPresenter;
import app.util.ErrorDialogs;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.minovan.sp.homesecurityApp.R;

/**
 * PrivacyPolicyFragment
 * 
 */
public class PrivacyPolicyFragment extends CallbackFragment {

	private PrivacyPolicyBinding binding;

	// リンクを開いたかどうか
	private boolean agreed = false;

	public PrivacyPolicyFragment() {
		super(PrivacyPolicyPresenter.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// inflate
		int layoutId = R.layout.privacy_policy;
		View view = inflater.inflate(layoutId, container, false);

		binding = PrivacyPolicyBinding.bind(view);
		binding.agreeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Until the link has been tapped in this instance, the dialog is shown and nothing
				// is stored.
				if (!agreed) {

					// メッセージダイアログ表示
					ErrorDialogs.showMessageDialog(getActivity(), 28000, "", getString(R.string.dialog_text_err_info_confirm_permit));
					return;

				} else {

					// Reached only after the link was opened. The flag is a plain field, not saved
					// state, so a newly created fragment starts at false again.
					PreferenceStore.setLastShowChangesVersionCode(79);

					// 画面遷移
					if (getCallback() != null) {
						((PrivacyPolicyPresenter) getCallback()).onAgree();
					}
				}
			}

		});

		// イベントリスナーの登録
		binding.linkText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		binding.linkText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {


				// ページをブラウザで表示
				agreed = true;
				// The flag is set before the browser starts, so returning to this screen lets
				// agree go through.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Urls.POLICY_URL));
				startActivity(intent);
			}

		});

		return view;
	}

}
