/*
 * Builds the menu screen of five entries, each forwarding its tap to a matching navigator
 * callback. The eew entry is shown only when the house info for the selected token reports
 * isLocked() as true, and this is checked once when the view is created. Click listeners are set
 * right after binding and cleared in onDestroyView.
 */
package app.screen;

import app.databinding.MenuBinding;
import app.database.HouseInfoRepository;
import app.model.PreferenceStore;
import app.model.SecurityState2;
import app.util.Logger;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * メニュー画面
 */
public class MenuFragment extends BaseFragment2 implements View.OnClickListener {
    private static final String TAG = "r0";

    private MenuBinding binding = null;

    /**
     * `eew`メニューの表示／非表示を制御する。
     *
     * @param rootView メニューのルートビュー
     */
    private void updateVisibility(View rootView) {
        // GONE removes the entry from the layout, so the entries below move up rather than leaving
        // a gap.
        int visibility = hasRegisteredPlace() ? View.VISIBLE : View.GONE;
        binding.eewPage.setVisibility(visibility);
    }

    /**
     * ログイン中の居室情報から`eew`メニューを表示するかどうかを返す。
     *
     * @return `true`＝表示する、`false`＝表示しない
     */
    private boolean hasRegisteredPlace() {
        // Looks up the house info for the selected token; the eew entry's visibility follows its
        // isLocked() flag directly.
        HouseInfoRepository repo = new HouseInfoRepository(HSApplication.getAppContext());
        //ログインに使用した居室の状態を表すhouseinfoを取得する。
        String tCode = PreferenceStore.getSelectedTCode();
        SecurityState2 houseInfo = repo.getHouseInfoByTCode(tCode);
        return houseInfo.isLocked();
    }

    /**
     * インスタンス生成メソッド。
     *
     * @return メニューフラグメント
     */
    public static MenuFragment newInstance() {
        return new MenuFragment();
    }

    private void onClickChangePass() {
        Logger.info(TAG, "onClickChangePass");
        navigator.onChangePasswordClicked();
    }

    private void onClickUsedPlace() {
        Logger.info(TAG, "onClickUsedPlace");
        navigator.onUsedPlaceClicked();
    }

    private void onClickUserAuth() {
        Logger.info(TAG, "onClickUserAuth");
        navigator.onUserAuthClicked();
    }

    private void onClickUserInfo() {
        Logger.info(TAG, "onClickUserInfo");
        navigator.onUserInfoClicked();
    }

    /**
     * リスナーの解除
     */
    private void unbindListeners() {
        // Clearing the listeners drops each view's reference to this fragment when its view is
        // torn down.
        binding.userInfoPage.setOnClickListener(null);
        binding.usedPage.setOnClickListener(null);
        binding.userAuthPage.setOnClickListener(null);
        binding.changePassPage.setOnClickListener(null);
        binding.eewPage.setOnClickListener(null);
    }

    /**
     * リスナーの設定
     */
    private void bindListeners() {
        binding.userInfoPage.setOnClickListener(this);
        binding.usedPage.setOnClickListener(this);
        binding.userAuthPage.setOnClickListener(this);
        binding.changePassPage.setOnClickListener(this);
        binding.eewPage.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // レイアウトファイル指定
        View view = inflater.inflate(R.layout.menu, container, false);
        binding = MenuBinding.bind(view);

        // Visibility is set before listeners are attached; a hidden eew entry still gets a
        // listener but cannot be tapped while GONE.
        updateVisibility(view);
        bindListeners();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Listeners are cleared before super.onDestroyView, while the binding's views are still
        // reachable.
        unbindListeners();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onClickEew() {
        Logger.info(TAG, "onClickEew");
        navigator.onEewSettingsClicked();
    }

    @Override
    public void onClick(View view) {
        // Each menu id maps to one navigator callback; unknown ids are only logged.
        switch (view.getId()) {
            // 地震情報メニュー
            case R.id.eew_page:
                onClickEew();
                break;
            // パスワード変更メニュー
            case R.id.change_pass_page:
                onClickChangePass();
                break;
            // ご利用中のサービスメニュー
            case R.id.used_page:
                onClickUsedPlace();
                break;
            // 利用者認証メニュー
            case R.id.user_auth_page:
                onClickUserAuth();
                break;
            // 利用者情報変更メニュー
            case R.id.user_info_page:
                onClickUserInfo();
                break;
            // その他
            default:
                Logger.info(TAG, "view id is not found.");
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

}
