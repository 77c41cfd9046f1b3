/*
 * Hosts a settings flow inside one container, swapping child fragments and forwarding other
 * choices to navigator. onCreateView binds the view, puts a MenuFragment into
 * R.id.settingsContainer without a back stack entry and sets the button listener. SettingsListener
 * callbacks either replace the child with a back-stack entry tagged by class name or pass a Urls
 * constant to navigator. onChildFragmentBack pops that stack or falls back to a fresh menu, and
 * updateEewHistory finds the history child by its tag.
 */
package app.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.databinding.FrameButtonBinding;
import app.config.Urls;
import app.listener.SettingsListener;
import app.util.AppUtils;
import app.util.Logger;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * 設定画面（画面切替え用）
 */
public class SettingsFragment extends SettingsBaseFragment implements
    View.OnClickListener, SettingsListener {

  private static final String TAG = "o";

  private FrameButtonBinding binding = null;

  /**
   * tag is what findFragmentByTag in updateEewHistory matches, so each screen is tagged with its
   * class name. addToBackStack(null) lets handleFragmentBack pop back to the previous child.
   * commit is asynchronous, so the replace runs on a later main-thread pass.
   */
  private void changeChildFragment(Fragment fragment, boolean addToBackStack, String tag) {
    Logger.info(TAG, "changeChildFragment");
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    transaction.replace(R.id.settingsContainer, fragment, tag);
    if (addToBackStack) {
      transaction.addToBackStack(null);
    }
    transaction.commit();
  }

  private void initView(View viewRoot) {
    Logger.info(TAG, "initView");
    binding = FrameButtonBinding.bind(viewRoot);

    // No back stack entry is added, so at the menu the count is 0 and a back request rebuilds the
    // menu instead of popping.
    changeChildFragment(MenuFragment.newInstance(), false, AppUtils.getClassName(MenuFragment.class));
  }

  public static SettingsFragment newInstance() {
    return new SettingsFragment();
  }

  private void closeFrameFragment() {
    Logger.info(TAG, "onCloseFrameFragment");
    navigator.onCloseNestFragment(false);
  }

  private void releaseListener() {
    Logger.info(TAG, "releaseListener");
    binding.button.setOnClickListener(null);
  }

  private void setListener() {
    Logger.info(TAG, "setListener");
    binding.button.setOnClickListener(this);
  }

  @Override
  public void onChangePasswordClicked() {
    Logger.info(TAG, "changeSettingsChangePassFragment");
    navigator.onSettingsSelected(Urls.CHANGE_PASSWORD);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.settings_fragment, container, false);
    initView(view);
    setListener();
    return view;
  }

  @Override
  public void onDestroyView() {
    releaseListener();
    super.onDestroyView();
  }

  @Override
  public void onEewSeismicIntensityClicked() {
    Logger.info(TAG, "changeEewSettingsSeismicIntensityFragment");
    changeChildFragment(EewSeismicIntensityFragment.newInstance(), true, AppUtils.getClassName(EewSeismicIntensityFragment.class));
  }

  /**
   * Example: from the menu open EewSettings (count 1), then seismic intensity (count 2). Back pops
   * to EewSettings at count 1, back again pops to the menu at 0, and one more back replaces the
   * menu with a new one. popBackStackImmediate runs synchronously, and then a non-null fragment is
   * removed in a separate transaction.
   */
  public void handleFragmentBack(Fragment fragment) {
    if (getChildFragmentManager().getBackStackEntryCount() > 0) {
      getChildFragmentManager().popBackStackImmediate();
      if (fragment != null) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.remove(fragment).commit();
      }
    } else {
      // menuFragmentに戻す
      changeChildFragment(MenuFragment.newInstance(), false, AppUtils.getClassName(MenuFragment.class));
    }
  }

  @Override
  public void onChildFragmentBack(Fragment fragment) {
    Logger.info(TAG, "onFragmentBack");
    handleFragmentBack(fragment);
  }

  @Override
  public void onEewHistoryClicked() {
    Logger.info(TAG, "changeEewSettingsHistoryFragment");
    changeChildFragment(EewHistoryFragment.newInstance(), true, AppUtils.getClassName(EewHistoryFragment.class));
  }

  /**
   * Does nothing when no history child is attached under its tag, for example after its entry has
   * been popped.
   */
  public void updateEewHistory(String jsonString) {
    Logger.info(TAG, "updateEewHistory");
    Fragment childFrag = getChildFragmentManager().findFragmentByTag(AppUtils.getClassName(EewHistoryFragment.class));
    Logger.info(TAG, "childFrag = " + childFrag);
    if (childFrag != null && childFrag instanceof EewHistoryFragment)
    {
      ((EewHistoryFragment) childFrag).updateEewHistoryList(jsonString);
    }
  }

  @Override
  public void onUsedPlaceClicked() {
    Logger.info(TAG, "changeSettingsUsedPlaceFragment");
    navigator.onSettingsSelected(Urls.USED_PLACE);
  }

  @Override
  public void onEewDeliverTestClicked() {
    Logger.info(TAG, "changeEewSettingsDeliverTestFragment");
    changeChildFragment(DeliverTimeFragment.newInstance(), true, AppUtils.getClassName(DeliverTimeFragment.class));
  }

  @Override
  public void onUserAuthClicked() {
    Logger.info(TAG, "changeSettingsUserAuthFragment");
    navigator.onSettingsSelected(Urls.USER_AUTH);
  }

  @Override
  public void onUserInfoClicked() {
    Logger.info(TAG, "changeSettingsUserInfoFragment");
    navigator.onSettingsSelected(Urls.USER_INFO);
  }

  @Override
  public void onClick(View v) {
    final int viewId = v.getId();
    // Ids other than buttonClose are only logged.
    switch (viewId) {
      case R.id.buttonClose:
        closeFrameFragment();
        break;
      default:
        Logger.info(TAG, "view id is not found.");
        break;
    }
  }

  @Override
  public void onEewSettingsClicked() {
    Logger.info(TAG, "changeEewSettingsFragment");
    changeChildFragment(EewSettingsFragment.newInstance(), true, AppUtils.getClassName(EewSettingsFragment.class));
  }

}
