/*
 * Header bar of the drawer screen, inflated from fragment_main_header. Once onActivityCreated has
 * bound the view, it wires the toggle button to the hamburger menu and the tertiary icon to the
 * news screen through the inherited navigator. It then renders the selected house's state: the
 * primary icon follows the system state and the secondary icon the waiting-home state.
 * refreshStatus re-reads that state and also recomputes the property button's badge, which setup
 * does not do. Public methods write through binding, so they work only after onActivityCreated.
 */
package app.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.database.HouseInfoRepository;
import app.database.PushNewsRepository;
import app.databinding.ToggleControlsBinding;
import app.model.PreferenceStore;
import app.model.SecurityState;
import app.model.SecurityState2;
import app.util.Logger;
import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.R;

public class StatusBarFragment extends SettingsBaseFragment implements View.OnClickListener{

	private static final String TAG = "V";

    private ToggleControlsBinding binding = null;

	public StatusBarFragment() {
	}

	private void setupViews() {
		bindClickListeners();

        SecurityState state = getSecurityState();
        updateIcon(state);
        updateVisibility(state);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		Logger.info(TAG, "onCreateView" );

		return inflater.inflate(R.layout.fragment_main_header, container, false);
	}


	private void onSupportClick() {
		navigator.toggleHamburgerMenu();
	}

	private void onNewsClick() {
		navigator.showNews();
	}

	private void updateIcon(SecurityState state) {
		// Zero means no icon. System states 1 to 4 pick a drawable; any other value leaves 0 and
		// the icon is hidden. Example: state 3 shows security_state_icon_3, while state 5 hides
		// the icon.
		int iconResId = 0;
		switch (state.getSystemState()) {
			case 1: iconResId = R.drawable.security_state_icon_1; break;
			case 2: iconResId = R.drawable.security_state_icon_2; break;
			case 3: iconResId = R.drawable.security_state_icon_3; break;
			case 4: iconResId = R.drawable.security_state_icon_4; break;
		}

		final int visibility = iconResId != 0 ? View.VISIBLE : View.GONE;
		binding.primaryIcon.setVisibility(visibility);

		if (visibility == View.VISIBLE) {
			binding.primaryIcon.setImageResource(iconResId);
		}
	}

	private void updateVisibility(SecurityState state) {
		// Only waiting-home state 2 shows the icon. Otherwise INVISIBLE hides it but, unlike GONE,
		// keeps its space in the layout.
		final int visibility = state.getWaitingHomeState() == 2
                ? View.VISIBLE
                : View.INVISIBLE;
		binding.secondaryIcon.setVisibility(visibility);
	}

	private void bindClickListeners() {
        binding.tertiaryIcon.setOnClickListener(this);
        binding.toggleButton.setOnClickListener(this);
	}

	/** The selected house's state as last read from the server. */
	private SecurityState getSecurityState() {
		// Builds a new repository on every call and looks up the house by the TCode currently
		// selected in PreferenceStore.
		return new HouseInfoRepository(HSApplication.getAppContext())
				.getHouseInfoByTCode(PreferenceStore.getSelectedTCode()).toStatus();
	}

	public void updatePropertyButton() {

        final HouseInfoRepository repository = new HouseInfoRepository(HSApplication.getAppContext());
        boolean showBadge = false;

		final ArrayList<SecurityState2> houseInformations = repository.getAllHouseInfos();

		// 物件情報があり、未読の通知または未読の物件情報があればバッジ付きの背景にする
		if (houseInformations != null && !houseInformations.isEmpty()) {
			final PushNewsRepository pushNewsRepository = new PushNewsRepository(HSApplication.getAppContext());

			if (pushNewsRepository.getUnreadNews().size() > 0) {
				showBadge = true;
			}
            for (final SecurityState2 houseInformation : houseInformations) {
				if (houseInformation.getLevel() == 0) {
					Logger.info(TAG, "物件情報未読有り Tコード：" + houseInformation.getToken());
					showBadge = true;
					break;
				}
            }
		}
        // The badge is shown by swapping the button's background drawable.
        binding.toggleButton.setBackgroundResource(showBadge
                ? R.drawable.badge_button_on
                : R.drawable.badge_button_off);
	}

	// toggleButtonにsetCheckedするメソッド
	public void setPropertyChecked(boolean checked) {
		binding.toggleButton.setChecked(checked);
	}

	/**
	 * Repeats setupViews' reads and adds the badge update, so the header can be redrawn after data
	 * changes without rebinding.
	 */
	public void refreshStatus() {
        final SecurityState state = getSecurityState();
        updateIcon(state);
        updateVisibility(state);
		updatePropertyButton();

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.toggle_button:
				onSupportClick();
				break;
			case R.id.tertiary_icon:
				onNewsClick();
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView() is available here because onCreateView has already returned the inflated
        // header; every other method depends on this binding.
        binding = ToggleControlsBinding.bind(getView());
		setupViews();
	}
}
