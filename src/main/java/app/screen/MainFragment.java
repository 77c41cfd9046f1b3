/*
 * Runs the main screen: footer tabs, a drawer menu list and a sliding main panel, with every
 * screen change handed to a ScreenStateMachine that tracks the container, tab and hamburger
 * states. Taps, menu picks and host callbacks become transitions, each usually followed by a
 * tab-state update and a panel animation. Child fragments are found by their class-name tag and
 * sent updates, and each call is skipped when the fragment is absent. The binding and state
 * machine exist only after onActivityCreated, so methods that use them must not run before it.
 * Menu contents and badges come from the house-info and push-news repositories.
 */
package app.screen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.ListItemAdapter;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import app.config.Urls;
import app.database.HouseInfoRepository;
import app.database.PushNewsRepository;
import app.databinding.MainDrawerBinding;
import app.frame.CameraCtrlInput;
import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.R;
import jp.co.minovan.sp.homesecurityApp.activity.HSMainActivity;
import app.model.DeviceInfo;
import app.model.DeviceRecord;
import app.model.PreferenceStore;
import app.model.SecurityState2;
import app.presenter.BasePresenter;
import app.util.AppUtils;
import app.util.ErrorDialogs;
import app.util.Logger;

/**
 * メインフラグメント
 * 
 */
public class MainFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        DrawerLayout.DrawerListener, BasePresenter {

    /**
     * Bound to the inflated view in onActivityCreated and null before that, so any view access
     * through it depends on that callback having run.
     */
    private MainDrawerBinding binding = null;
    /**
     * Built in onActivityCreated with this fragment and the binding. It holds the current
     * container state, tab state, hamburger state and the media record, and every navigation
     * method here delegates to it.
     */
    private ScreenStateMachine stateMachine = null;

    private static String TAG = "T";
    
    /**
     * Set only by the slide-in animation listener, so animateDrawerPanel drops a request while a
     * slide-in is running. The slide-back animation has no listener and never changes this flag.
     */
    private boolean isAnimating = false;

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        Logger.info(TAG, "onCreateView");
        // Inflates without attaching to the parent, as fragment views require; the binding is
        // created from this view later, in onActivityCreated.
        return paramLayoutInflater.inflate(R.layout.main_layout, paramViewGroup, false);
    }

    /**
     * 設定のタイトルをセットする
     *
     * @param title タイトル
     */
    public void setSettingsTitle(String title) {
        // When no OperationFragment is attached under its class-name tag, the title is silently
        // dropped.
        FragmentManager fm = getChildFragmentManager();

        Fragment fragment = fm.findFragmentByTag(
                AppUtils.getClassName(OperationFragment.class));

        if (fragment != null && fragment instanceof OperationFragment) {
            ((OperationFragment) fragment).setTitle(title);
        }
    }

    /**
     * ログイン済みのメインアクティビティかどうかを返す。
     * @return ログイン済みの場合true、そうでない場合false
     */
    public boolean isMainActivityShown() {
        //ログインしているアクティビティであるかどうかをチェックする
        if (this.getActivity() instanceof HSMainActivity &&
                ((HSMainActivity)this.getActivity()).isLoggedIn()) {

            // Both conditions must hold: the host is HSMainActivity and it reports a login. The
            // menu contents, the full-screen licence mode, the panel hiding and the close
            // behaviour all branch on this result.
            return true;
        }

        return false;
    }


    private void openCpsSite() {
        // CPSサイトへ遷移する
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://ad.vendor.example/cps_hsapp"));
        // Hands the link to an external app through ACTION_VIEW and leaves the state machine
        // unchanged.
        startActivity(intent);
    }

    /**
     * ホット・ヘルスライン画面を表示する
     */
    private void showHotHealthLine() {
        // Passes no URL and no callback; the mode alone tells the web view which page to load.
        openWebPage(ScreenStateMachine.WebviewMode.ONLY_HOT_HEALTH_LINE, null, null);
    }

    /**
     * ライセンス一覧画面を表示する
     */
    @Override
    public void showLicenseList() {
        // Starts with the in-panel licence mode and switches to the full-screen mode when the user
        // is not logged in.
        ScreenStateMachine.WebviewMode webviewMode =
                ScreenStateMachine.WebviewMode.ONLY_LICENSE_LIST;

        // 未ログイン状態であれば全画面のライセンス一覧画面を表示させる
        if (!isMainActivityShown()) {
            webviewMode =
                    ScreenStateMachine.WebviewMode.ONLY_LICENSE_LIST_FULL;
        }
        openWebPage(webviewMode, null, null);

        // The chrome is hidden after openWebPage has run, because openWebPage only moves the panel
        // and does not hide the footer or the panel for a full-screen page.
        if(webviewMode == ScreenStateMachine.WebviewMode.ONLY_LICENSE_LIST_FULL){
            binding.footerBar.setVisibility(View.GONE);

            binding.footerContainer.findViewById(R.id.FooterFuna).setVisibility(View.GONE);
            binding.mainPanel.setVisibility(View.GONE);
        }
    }

    /**
     * 操作状況ページを表示する
     */
    private void openOperationStatus() {
        // 操作状況ページへ遷移する
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(Urls.URL_OPERATION_STATUS));
        // Opens the page outside the app, so no container state changes.
        startActivity(intent);
    }

    /**
     * お問い合わせ画面を表示する
     */
    @Override
    public void openContactSite() {
        // お問い合わせサイトへ遷移する
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://ad.vendor.example/contact_hsapp"));
        // Also sent to an external app. canNavigateTo compares the same address with the web
        // view's URL, but since this page is never loaded in-app that check only matters if the
        // address is shown there by other means.
        startActivity(intent);
    }

    /**
     * 履歴画面表示中の場合、履歴フラグメントに表示状態を通知する
     * 
     * @param _istate
     *            Viewの表示状態
     */

    private void updateHistoryTab(int _istate) {
        // Forwards the value only while the container state is STATE_HISTORY, so a HistoryFragment
        // left attached under another screen is not touched. Callers here pass 8, the value of
        // View.GONE.
        FragmentManager fm = this.getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(AppUtils.getClassName(HistoryFragment.class));
        if (fragment != null && fragment instanceof HistoryFragment) {
            if (getScreenState() == ScreenStateMachine.ContainerState.STATE_HISTORY) {
                ((HistoryFragment) fragment).setTouchGuardVisible(_istate);
            }
        }
    }

    /**
     * init listener
     */
    private void bindClickListeners() {

        // register listener
        binding.contactTabButton.setOnClickListener(this);
        // The three footer tabs route to onClick, menu rows to onItemClick, and drawer events to
        // the DrawerListener methods below; this must run after the binding exists.
        binding.operationTabButton.setOnClickListener(this);
        binding.settingsTabButton.setOnClickListener(this);
        binding.menuListView.setOnItemClickListener(this);
        binding.drawerLayout.setDrawerListener(this);
    }
    
    /*
     * リストビューを設定する
     */
    private void refreshMenuList() {
        // A settingPosition of -1 marks no row for the adapter. When the user is not logged in it
        // becomes the index of the appended version row; with a five-entry closed array the
        // version row lands at index 5, so settingPosition is 5.
        ArrayList<String> array = null;
        int settingPosition = -1;

        if (this.isMainActivityShown()) {

            // 現在選択しているtcodeからselectedHouseInfoを生成
            String selectedTCode = PreferenceStore.getSelectedTCode();

            // A new repository is created on every refresh, so the list always reflects the
            // current database contents.
            HouseInfoRepository repository = new HouseInfoRepository(HSApplication.getAppContext());

            // DBからhouseInfo一覧を取得する。
            ArrayList<SecurityState2> houseInfoList = repository.getAllHouseInfos();
            //SecurityState2の中から選んであるものを一つ選ぶ
            SecurityState2 selectedHouseInfo = new SecurityState2();
            // The loop keeps the last house whose token matches the selected code. If none
            // matches, the default-constructed SecurityState2 stays selected.
            for (SecurityState2 houseInfo : houseInfoList) {
                if (houseInfo.getToken().equals(selectedTCode)) {
                    selectedHouseInfo = houseInfo;
                }
            }
            
            //一覧の先頭の物件が選択中かどうかでメニュー項目を切り替える
            if(houseInfoList.get(0).getToken().equals(selectedTCode)){
                // The array is chosen by whether the first house in the list is the selected one.
                // updateNotificationBadge relies on the same test to work out which row holds the
                // property-switch entry.
                array = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.array_menu_list_sw_open_not_180d)));
            }else{
                array = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.array_menu_list_sw_open)));
            }


            // getRetryCount()が2の物件はホット・ヘルスラインの項目を削除
            if(selectedHouseInfo.getRetryCount() == 2){
                // Houses whose retry count is exactly 2 lose the hot health line row, so the rows
                // after it shift up one position. onItemClick therefore matches on labels rather
                // than positions.
                array.remove(array.indexOf(getString(R.string.title_hot_health_line)));
            }
        
        } else {
            // Not logged in: the closed menu is used and a version row is appended as the last
            // entry.
            array = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.array_menu_list_sw_close)));
            array.add(getString(R.string.title_version_name) + AppUtils.getVersionName(getContext()));
            settingPosition = array.size() - 1;
        }
        //アダプタをセットする
        ListItemAdapter adapter = new ListItemAdapter(getContext(), array, settingPosition);
        binding.menuListView.setAdapter(adapter);
        
        ViewGroup.LayoutParams params = binding.menuListView.getLayoutParams();
        // The logged-in menu wraps its rows, while the logged-out menu fills the drawer height.
        params.height = this.isMainActivityShown() ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        this.binding.menuListView.setLayoutParams(params);
    }

    /**
     * パスコード入力画面を表示する。
     */
    private void openPassCodeInput() {
        // Like the other show methods, it sets the container state first, then the tab state, then
        // slides the panel back to its resting position.
        transitionToState(ScreenStateMachine.ContainerState.STATE_INPUT_PASS_CODE);
        setTabSelection(ScreenStateMachine.TabState.STETE_SETTINGS_TAB_SELECT);
        fadeOutPanel(binding.mainPanel);
    }

    /**
     * 履歴画面に戻る。
     * @param force trueの場合は戻った後の通知を行わない。
     */
    private void popSubFragment(boolean force) {
        // Always returns to the history container first. The activity is told the sub-screen
        // closed only when force is false, so a caller that handles its own follow-up passes true.
        backToHistory();

        if (!force) {
            activityCallback.onSubScreenClosed();
        }

    }

    /**
     * リリース、セット画面を表示する。
     */
    private void showOperationSetRelease() {
        // Selects the operation tab, unlike most screens here, which select none.
        transitionToState(ScreenStateMachine.ContainerState.STATE_OPERATION_SET_RELEASE);
        setTabSelection(ScreenStateMachine.TabState.STATE_OPERATION_TAB_SELECT);
        fadeOutPanel(binding.mainPanel);
    }

    /**
     * アプリのロック設定を開く
     */
    private void showAppLockSettings() {
        transitionToState(ScreenStateMachine.ContainerState.STATE_SETTINGS_APP_LOCK);
        setTabSelection(ScreenStateMachine.TabState.STETE_SETTINGS_TAB_SELECT);
        fadeOutPanel(binding.mainPanel);
    }

    /**
     * 解除経路登録画面を表示する。
     */
    private void showReleasePathRegistration() {
        transitionToState(ScreenStateMachine.ContainerState.STATE_SETTINGS_RELEASE_PATH_RESISTRATION);
        setTabSelection(ScreenStateMachine.TabState.STETE_SETTINGS_TAB_SELECT);
        fadeOutPanel(binding.mainPanel);
    }

    /**
     * ユーザ設定を表示する。
     */
    private void showUserSettings() {
        transitionToState(ScreenStateMachine.ContainerState.STATE_SETTINGS_USER);
        setTabSelection(ScreenStateMachine.TabState.STETE_SETTINGS_TAB_SELECT);
        fadeOutPanel(binding.mainPanel);
    }

    /**
     * WEBビューをオープンする
     */
    private void openWebPage(ScreenStateMachine.WebviewMode mode, String url, Object[] callback) {
        // The array order is url, mode, callback, and the state machine reads the entries by
        // position, so changing the order breaks every web page opened through here.
        Object[] objs = {url, mode, callback};
        stateMachine.changeMainContainerState2(ScreenStateMachine.ContainerState.STATE_WEBVIEW, objs);
        setTabSelection(ScreenStateMachine.TabState.STATE_NON_SELECT);
        fadeOutPanel(binding.mainPanel);
    }

    @Override
    public void onClick(View paramView) {
        // The drawer menu is closed and the activity told the menu is shut before any tab is
        // handled.
        closeHamburgerMenu();
        activityCallback.setMenuOpened(false);

        // 選択中のタブが再度押された場合は履歴画面に戻る
        switch (getTabSelection()) {
            // Tapping the tab that is already selected leaves the sub-screen instead of reopening
            // it. For example, pressing options while the operation tab is selected pops back to
            // history and returns.
            case STATE_OPERATION_TAB_SELECT:
                if (paramView.getId() == R.id.FooterFunaOptionsButtonTabView) {
                    popSubFragment(false);
                    return;
                }
                break;
            case STETE_SETTINGS_TAB_SELECT:
                if (paramView.getId() == R.id.FooterFunaSettingsButtonTabView) {
                    popSubFragment(false);
                    return;
                }
                break;
            case STATE_MINOVAN_CONTACT_TAB_SELECT:
                if (paramView.getId() == R.id.FooterFunaMinovanButtonTabView) {
                    popSubFragment(false);
                    return;
                }
                break;
            default:
                break;
        }

        ScreenStateMachine.ContainerState state =
                ScreenStateMachine.ContainerState.STATE_INIT;
        ScreenStateMachine.TabState selState = ScreenStateMachine.TabState.STATE_NON_SELECT;

        // A view id that matches none of these cases leaves the state at STATE_INIT, so an unknown
        // source returns the container to the initial screen.
        switch (paramView.getId()) {
            case R.id.FooterFunaOptionsButtonTabView:
                // Each tab button is unchecked right away, so its checked look does not persist;
                // the tab highlight comes from the state machine's tab state.
                this.binding.operationTabButton.setChecked(false);
                state = ScreenStateMachine.ContainerState.STATE_WAITING_GET_CURRENT_STATE;
                // The options tab does not open a screen yet. It enters a waiting state and asks
                // the activity for the current security state, and selState stays unselected, so
                // the tab state is left as it was.
                activityCallback.requestCurrentState();
                break;
            case R.id.FooterFunaMinovanButtonTabView:
                binding.contactTabButton.setChecked(false);
                state = ScreenStateMachine.ContainerState.STATE_MINOVAN_CONTACT;
                selState = ScreenStateMachine.TabState.STATE_MINOVAN_CONTACT_TAB_SELECT;
                break;
            case R.id.FooterFunaSettingsButtonTabView:
                binding.settingsTabButton.setChecked(false);
                state = ScreenStateMachine.ContainerState.STATE_SETTINGS;
                selState = ScreenStateMachine.TabState.STETE_SETTINGS_TAB_SELECT;
                break;
        }
        transitionToState(state);
        // The tab state is written only when a tab was actually chosen, so the options path keeps
        // the previous tab selection.
        if (selState != ScreenStateMachine.TabState.STATE_NON_SELECT) {
            setTabSelection(selState);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int _pos, long id) {

        // 物件リストを取得する
        HouseInfoRepository repository =
                new HouseInfoRepository(HSApplication.getAppContext());
        // A fresh repository read gates every menu action: with no houses stored, no menu row does
        // anything.
        ArrayList<SecurityState2> list = repository.getAllHouseInfos();

        //物件が一つもない場合は何もしない
        if (list == null || list.isEmpty()) {
            return;
        }
        // Rows are matched by label instead of adapter position, because the row order depends on
        // which array was loaded and whether the hot health line row was removed. For example,
        // with that row removed, the mail registration label at position 3 still maps to code 4.
        String sel = (String) parent.getItemAtPosition(_pos);

        // A label that matches none of the branches keeps the raw adapter position as its code.
        int pos = _pos;
        if (getText(R.string.title_news_menu).equals(sel)) {
            // ニュース
            Logger.info(TAG, "onItemClick HAMBURGER_MENU_ITEM_VENDOR_NEWS");
            pos = 0;
        } else if (getText(R.string.title_change_property_menu).equals(sel)) {
            // 物件切替
            Logger.info(TAG, "onItemClick HAMBURGER_MENU_ITEM_SWITCHING_PROPERTY");
            pos = 1;
        } else if (getText(R.string.title_use_help_menu).equals(sel)) {
            // おたすけガイド
            Logger.info(TAG, "onItemClick HAMBURGER_MENU_ITEM_USE_GUIDE");
            pos = 2;
        } else if (getText(R.string.title_hot_health_line).equals(sel)) {
            //ホット・ヘルスライン
            Logger.info(TAG, "onItemClick HAMBURGER_MENU_ITEM_HEALTH_LINE");
            pos = 3;
        } else if (getText(R.string.title_register_email_menu).equals(sel)) {
            // アラームメール登録
            Logger.info(TAG, "onItemClick HAMBURGER_MENU_REGISTER_MAIL_ADDRESS");
            pos = 4;
        } else if (getText(R.string.title_environment_menu).equals(sel)) {
            // 使用環境
            Logger.info(TAG, "onItemClick HAMBURGER_MENU_ITEM_USAGE_ENVIRONMENT");
            pos = 5;
        } else if (getText(R.string.title_treaty_url_menu).equals(sel)) {
            // 利用規約
            Logger.info(TAG, "onItemClick HAMBURGER_MENU_ITEM_LICENCE_AGREEMENT");
            pos = 6;
        } else if (getText(R.string.title_policy_url_menu).equals(sel)) {
            // プライバシーポリシー
            Logger.info(TAG, "onItemClick HAMBURGER_MENU_ITEM_PRIVACY_POLICY");
            pos = 7;
        } else if (getText(R.string.title_contact_url_menu).equals(sel)) {
            // ご質問
            Logger.info(TAG, "onItemClick HAMBURGER_MENU_ITEM_TO_VENDOR_QUESTION");
            pos = 8;
        } else if (getText(R.string.title_aibo_cooperation_menu).equals(sel)) {
            // アイボ連携
            Logger.info(TAG, "onItemClick HAMBURGER_MENU_ITEM_AIBO_COOPERATION");
            pos = 9;
        } else if (getText(R.string.title_license_menu).equals(sel)) {
            // ライセンス一覧
            Logger.info(TAG, "onItemClick HAMBURGER_MENU_ITEM_LICENSE_LIST");
            pos = 10;
        } else if (getText(R.string.title_operation_status_menu).equals(sel)) {
            // 操作状況
            Logger.info(TAG, "onItemClick HAMBURGER_MENU_ITEM_OPE_STATUS");
            pos = 11;
        } else if (getText(R.string.title_about_this_app_menu).equals(sel)) {
            Logger.info(TAG, "onItemClick HAMBURGER_MENU_ITEM_ABOUT_THIS_APP");
            pos = 12;
        } else if (getText(R.string.title_cps_menu).equals(sel)) {
            // CPSのメニュー選択
            Logger.info(TAG, "onItemClick HAMBURGER_MENU_ITEM_CUSTOMER_PORTAL");
            pos = 13;
        } else if (getText(R.string.title_version_name).equals(sel)) {
            // The version row is informational and triggers nothing.
            return;
        }
        // Navigation is skipped when the target screen is already showing, so reselecting an open
        // menu item does not stack a second copy.
        if (canNavigateTo(pos) == false) {
            return;
        }
        switch (pos) {
            case 0:
                showNews();
                break;
            case 1:
                showSwitchingProperty();
                break;
            case 2:
                openUseGuide();
                break;
            case 3:
                showHotHealthLine();
                break;
            case 4:
                showMailAddressRegistration();
                break;
            case 5:
                openUsageEnvironment();
                break;
            case 6:
                openLicenseAgreement();
                break;
            case 7:
                openPrivacyPolicy();
                break;
            case 8:
                openContactSite();
                break;
            case 9:
                showAiboCooperation();
                break;
            case 10:
                showLicenseList();
                break;
            case 11:
                openOperationStatus();
                break;
            case 12:
                showAboutThisApp();
                break;
            case 13:
                openCpsSite();
                break;
            default:
                return;
        }
        // 未ログイン時はパネルを非表示にする
        if (!this.isMainActivityShown()) {
            // Without a login there is no history screen behind the page, so the main panel is
            // removed entirely rather than only slid back.
            binding.mainPanel.setVisibility(View.GONE);
        }
        // The menu is closed only after a screen was opened; the early returns above leave it
        // open.
        closeHamburgerMenu();
    }

    /**
     * アバウトアプリをオープン
     */
    public void showAboutThisApp() {
        // About, news, property switching, account linking and the use guide all follow the same
        // three steps: set the container state, clear the tab selection, then slide the panel
        // back.
        transitionToState(ScreenStateMachine.ContainerState.STATE_ABOUT_THIS_APP);
        setTabSelection(ScreenStateMachine.TabState.STATE_NON_SELECT);
        fadeOutPanel(binding.mainPanel);
    }


    /**
     * メール登録画面の表示
     */
    public void showMailAddressRegistration() {
        // Mail registration is a web page in its own mode with no URL argument, unlike the terms
        // and policy pages, which pass their URL explicitly.
        openWebPage(ScreenStateMachine.WebviewMode.ONLY_REGISTER_MAIL_ADDRESS, null, null);
    }

    /**
     * ニュース画面を表示する
     */
    public void showNews() {
        transitionToState(ScreenStateMachine.ContainerState.STATE_MINOVAN_NEWS);
        setTabSelection(ScreenStateMachine.TabState.STATE_NON_SELECT);
        fadeOutPanel(binding.mainPanel);
    }

    /**
     * 物件切替
     */
    public void showSwitchingProperty() {
        transitionToState(ScreenStateMachine.ContainerState.STATE_SWITCHING_PROPERTY);
        setTabSelection(ScreenStateMachine.TabState.STATE_NON_SELECT);
        fadeOutPanel(binding.mainPanel);
    }

    /**
     * アイボ連携を開始する
     */
    public void showAiboCooperation() {
        this.transitionToState(ScreenStateMachine.ContainerState.STATE_AIBO_COOPERATION);
        this.setTabSelection(ScreenStateMachine.TabState.STATE_NON_SELECT);
        this.fadeOutPanel(this.binding.mainPanel);
    }

    /**
     * 利用規約画面の表示
     */

    @Override
    public void openLicenseAgreement() {
        // During the initial splash the page goes to an external app. After that it opens in the
        // in-app web view in NORMAL mode with the explicit URL, which canNavigateTo later compares
        // against.
        if (stateMachine.getCurrentState() == ScreenStateMachine.ContainerState.STATE_INITIAL_SPLASH) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(Urls.URL_LICENSE_AGREEMENT));
            startActivity(intent);
        } else {
            openWebPage(ScreenStateMachine.WebviewMode.NORMAL, Urls.URL_LICENSE_AGREEMENT, null);
        }
    }

    /**
     * 使用環境画面の表示
     */
    @Override
    public void openUsageEnvironment() {
        // Follows the same splash-or-web-view rule as openLicenseAgreement.
        if (stateMachine.getCurrentState() == ScreenStateMachine.ContainerState.STATE_INITIAL_SPLASH) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(Urls.URL_USAGE_ENVIRONMENT));
            startActivity(intent);
        } else {
            openWebPage(ScreenStateMachine.WebviewMode.NORMAL, Urls.URL_USAGE_ENVIRONMENT, null);
        }
    }

    /**
     * プライバシーポリシー画面の表示
     */
    @Override
    public void openPrivacyPolicy() {
        // Follows the same splash-or-web-view rule as openLicenseAgreement.
        if (stateMachine.getCurrentState() == ScreenStateMachine.ContainerState.STATE_INITIAL_SPLASH) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(Urls.URL_PRIVACY_POLICY));
            startActivity(intent);
        } else {
            openWebPage(ScreenStateMachine.WebviewMode.NORMAL, Urls.URL_PRIVACY_POLICY, null);
        }
    }

    /**
     * ご利用ガイドオープン
     */
    @Override
    public void openUseGuide() {
        // canNavigateTo blocks this call while a UseGuideFragment is attached under its class-name
        // tag.
        transitionToState(ScreenStateMachine.ContainerState.STATE_USER_GUIDE);
        setTabSelection(ScreenStateMachine.TabState.STATE_NON_SELECT);
        fadeOutPanel(binding.mainPanel);
    }

    /**
     * 指定された項目をクリックした時に遷移先の画面がすでに遷移されている場合、falseを返す
     *
     * @param pos 選択した項目
     * @return 指定された項目をクリックした時に遷移先の画面がすでに遷移されている場合、falseを返す
     */
    private boolean canNavigateTo(int pos) {
        // Each menu code maps to a key: either a fragment class-name tag or a page URL. Codes
        // without a case, such as 9, 11, 12 and 13, leave the key null and are always allowed. For
        // example, code 5 gives the usage-environment URL and is refused only if the web view
        // currently shows exactly that URL.
        String url = null;
        switch (pos) {
            case 0:
                url = AppUtils.getClassName(ItemListFragment.class);
                break;
            case 1:
                url =
                        AppUtils.getClassName(PropertySwitchFragment.class);
                break;
            case 2:
                url =
                        AppUtils.getClassName(UseGuideFragment.class);
                break;
            case 3:
                // Asset pages are compared as plain strings against the URL reported by
                // WebViewFragment. Navigation is refused only when the two strings are identical.
                url = "file:///android_asset/html/hot-health-line.html";
                break;
            case 4:
                url = Urls.URL_REGISTER_MAIL_ADDRESS;
                // Only this case logs, so the log shows when the mail registration target was
                // checked.
                Logger.info(TAG, "enableHamburgerMenuAction HAMBURGER_MENU_REGISTER_MAIL_ADDRESS");
                break;
            case 5:
                url = Urls.URL_USAGE_ENVIRONMENT;
                break;
            case 6:
                url = Urls.URL_LICENSE_AGREEMENT;
                break;
            case 7:
                url = Urls.URL_PRIVACY_POLICY;
                break;
            case 8:
                url = "https://ad.vendor.example/contact_hsapp";
                break;
            case 10:
                url = "file:///android_asset/html/licenses_android.html";
                break;
            default:
                break;
        }
        if (url == null) {
            return true;
        } else {
            // Fragment-backed targets are refused while a fragment with the matching tag is
            // attached, whatever state the container reports.
            if (url.equals(AppUtils.getClassName(UseGuideFragment.class)) == true) {
                Fragment helpLinksFragment = getChildFragmentManager().findFragmentByTag(AppUtils.getClassName(UseGuideFragment.class));
                if (helpLinksFragment != null && helpLinksFragment instanceof UseGuideFragment) {
                    return false;
                }
            } else if (url.equals(AppUtils.getClassName(PropertySwitchFragment.class)) == true) {
                // While a RenameFragment is attached, the property switch is always allowed, even
                // if a PropertySwitchFragment is still present.
                Fragment renameFragment = getChildFragmentManager().findFragmentByTag(AppUtils.getClassName(RenameFragment.class));
                if (renameFragment != null && renameFragment instanceof RenameFragment) {
                    return true;
                }

                Fragment propertyListFragment = getChildFragmentManager().findFragmentByTag(AppUtils.getClassName(PropertySwitchFragment.class));
                if (propertyListFragment != null && propertyListFragment instanceof PropertySwitchFragment) {
                    return false;
                }
            } else if (url.equals(AppUtils.getClassName(ItemListFragment.class)) == true) {
                // The news item is refused while the list fragment under its tag is attached.
                Fragment newsFragment = getChildFragmentManager().findFragmentByTag(AppUtils.getClassName(ItemListFragment.class));
                if (newsFragment != null && newsFragment instanceof ItemListFragment) {
                    return false;
                }
            } else {
                // A web target counts as already shown only when WebViewFragment currently reports
                // exactly this URL. Another page in the same fragment still allows navigation.
                Fragment fragment = getChildFragmentManager().findFragmentByTag(AppUtils.getClassName(WebViewFragment.class));
                if (fragment != null && fragment instanceof WebViewFragment) {
                    String currentUrl = ((WebViewFragment) fragment).getUrl();
                    if (url.equals(currentUrl) == true) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void onAttach(Context context) {
        Logger.info(TAG, "onAttach");
        // Lifecycle logging only; all setup waits for onActivityCreated, when the view exists.
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger.info(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        //データバインディングの初期化処理
        binding = MainDrawerBinding.bind(getView());
        stateMachine = new ScreenStateMachine(this,binding);
        initializeScreen();
    }

    @Override
    public void onStart() {
        Logger.info(TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        Logger.info(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onStop() {
        // Logs and passes through to the base class; nothing here releases state on stop.
        Logger.info(TAG, "onStart");
        super.onStop();
    }

    @Override
    public void onPause() {
        Logger.info(TAG, "onPause");
        super.onPause();
    }

    /**
     * ドロワーが開いた時の処理
     *
     * @param paramView
     *            the origin of View
     */
    @Override
    public void onDrawerOpened(View paramView) {
        // Checks the property control in the status fragment while the drawer is open;
        // onDrawerClosed undoes it.
        toggleMenuFragment(true);
    }

    /**
     *  アイボの表示を変える
     */
    public void updateMenuBadgeIcon() {
        // State 0 hides the icon, 1 shows the green image and 2 the yellow one. Any other value
        // leaves the icon as it was, and the preference is read again for each comparison.
        if (PreferenceStore.getAiboAccountLinkState() == 0) {
            this.binding.aiboIcon.setVisibility(View.GONE); // 連携なし
        } else if (PreferenceStore.getAiboAccountLinkState() == 1) {
            this.binding.aiboIcon.setVisibility(View.VISIBLE); // 連携あり
            this.binding.aiboIcon.setImageResource(R.drawable.aibo_green);
        } else if (PreferenceStore.getAiboAccountLinkState() == 2) {
            this.binding.aiboIcon.setVisibility(View.VISIBLE); // 連携あり
            this.binding.aiboIcon.setImageResource(R.drawable.aibo_yello);
        }
    }

    /**
     * 履歴フラグメントに表示位置を通知する
     *
     * @param one_two
     *          表示位置
     */

    public void updateHistoryPage(int one_two) {
        // Forwards the page value unchanged; nothing happens when no HistoryFragment is attached.
        FragmentManager fm = this.getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(AppUtils.getClassName(HistoryFragment.class));
        if (fragment != null && fragment instanceof HistoryFragment) {
            ((HistoryFragment) fragment).showItemAt2(one_two);
        }
    }


    /**
     * 履歴を更新
     *
     * @param _isHistoryTask
     *          全体を更新するかどうか
     * @param isHistory_over
     *          履歴が削除されたかどうか
     * @param one_two
     *          履歴フラグメントへ渡すフラグ
     */

    public void refreshHistoryTable(boolean _isHistoryTask, boolean isHistory_over, boolean one_two) {
        // The log labels differ from the parameter names: _isHistoryTask is logged as isAllUpdate
        // and isHistory_over as isHistoryDeleted.
        Logger.info(TAG, "updateHistoryTable() isAllUpdate=" + _isHistoryTask
                + ", isHistoryDeleted=" + isHistory_over);

        FragmentManager fm = this.getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(AppUtils.getClassName(HistoryFragment.class));
        if (fragment != null && fragment instanceof HistoryFragment) {
            ((HistoryFragment) fragment).updateHistory(_isHistoryTask, isHistory_over, one_two);
        }
        // The badge icon is refreshed even when no HistoryFragment is attached.
        updateMenuBadgeIcon();
    }

    /**
     * Returns null when no HistoryFragment is attached, so callers must handle null as well as an
     * empty list.
     */
    public List getHistoryItems() {
        FragmentManager fm = this.getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(AppUtils.getClassName(HistoryFragment.class));
        if (fragment != null && fragment instanceof HistoryFragment) {
            return ((HistoryFragment) (fragment)).getHistoryList();
        }
        return null;
    }

    /**
     * 解除経路登録画面を開く
     */
    @Override
    public void openReleasePathRegistration() {
        showReleasePathRegistration();
    }

    /**
     * アプリのロック設定画面を開く
     */
    @Override
    public void openAppLockSettings() {
        showAppLockSettings();

    }

    /**
     * メディア表示画面を開く
     * @param record 選択したレコード
     */
    @Override
    public void onMediaItemClick(DeviceRecord record) {

        // A media item opens the viewer with the record flag false, while onMediaRecordClick
        // passes true.
        openMediaView(record);
    }

    /**
     * メディア表示画面をフラグ付きで開く
     * @param record 選択したレコード
     */
    @Override
    public void onMediaRecordClick(DeviceRecord record) {
        showMediaView(record, true);
    }


    /**
     * 録画画面へ遷移する
     */
    @Override
    public void onRecordRequested() {
        // Goes straight to the state machine without changing the tab state or moving the panel.
        stateMachine.changeState(ScreenStateMachine.ContainerState.STATE_RECORD);
    }


    /**
     * ドロワーが閉じた時の処理
     *
     * @param paramView
     *            the origin of View
     */
    @Override
    public void onDrawerClosed(View paramView){
        // Also resets the hamburger state, so a drawer closed by a swipe stays in step with
        // toggleHamburgerMenu.
        toggleMenuFragment(false);
        stateMachine.setHamburgerState(ScreenStateMachine.HamburgerState.STATE_HAMBURGER_MENU_HIDE);
    }
    
    private void openMediaView(DeviceRecord device){
        showMediaView(device,false);

    }

    public void showMediaView(DeviceRecord record, boolean shouldRecord) {
        // The record is stored on the state machine before the transition so the media screen can
        // read it; the flag travels as a boxed Boolean in the argument array.
        stateMachine.mediaRecord = record;
        transitionWithArgs(ScreenStateMachine.ContainerState.STATE_MEDIA_VIEW,new Object[]{shouldRecord});
    }

    public void showInitScreen(){
        // The menu is rebuilt first so it matches the login state. The current state is then set
        // directly before the transition is requested, the same pattern the splash and demo
        // screens use.
        refreshMenuList();
        stateMachine.setCurrentState(ScreenStateMachine.ContainerState.STATE_INIT);
        transitionToState(ScreenStateMachine.ContainerState.STATE_INIT);
        setTabSelection(ScreenStateMachine.TabState.STATE_NON_SELECT);
    }

    public void closeAllScreens(){
        // Returns to the splash look: the state machine resets, the status bar turns grey, and the
        // header is hidden behind the splash cover.
        stateMachine.resetToSplash();
        resetMenuBackground();
        resetDrawerPanels();
    }

    private void resetDrawerPanels(){
        // Header and shadow become INVISIBLE rather than GONE, so they keep their layout space.
        // The scrim is made transparent, so an open drawer no longer darkens the content.
        binding.headerBar.setVisibility(View.INVISIBLE);
        binding.headerShadow.setVisibility(View.INVISIBLE);
        binding.drawerLayout.setScrimColor(android.graphics.Color.TRANSPARENT);
        binding.menuBackground.setBackgroundResource(R.drawable.setting_background);
        binding.splashCover.setVisibility(View.VISIBLE);
    }

    /**
     *  背景色を元に戻す
     *
     */
    private void resetMenuBackground() {
        // The instanceof test also rejects a null lookup. The view check skips a status fragment
        // that has no view yet.
        FragmentManager fm = this.getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(AppUtils.getClassName(StatusBarFragment.class));
        if (fragment instanceof StatusBarFragment) {
            if (fragment.getView() != null) {
                fragment.getView().setBackground(null);
                // The background drawable is cleared before the grey color is applied, and the
                // status close control is hidden.
                fragment.getView().setBackgroundColor(getResources().getColor(R.color.menu_grey));
                View v = fragment.getView().findViewById(R.id.statusClose);
                v.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * ＜アプリの設定ボタン押下時やオプションボタン押下時の挙動＞
     */
    public void setTabSelection(ScreenStateMachine.TabState targetState) {
        // Every tab change goes through here into the state machine; onClick and getTabSelection
        // read the same state.
        stateMachine.setTabState(targetState);
    }

    private void openSettingsTab(String targetTab) {
        // Opens the settings web view for the named tab, then selects the settings tab and slides
        // the panel back.
        stateMachine.changeToSettingsWebview(targetTab);
        setTabSelection(ScreenStateMachine.TabState.STETE_SETTINGS_TAB_SELECT);
        fadeOutPanel(binding.mainPanel);

    }

    public void pushScreenState(ScreenStateMachine.ContainerState target) {
        // Three entry points reach the state machine: this one calls changeStateWithHistory,
        // transitionToState calls changeState, and updateHistoryTabState calls
        // changeStateNoHistory.
        stateMachine.changeStateWithHistory(target);
    }

    public void transitionToState(ScreenStateMachine.ContainerState target) {
        stateMachine.changeState(target);
    }

    public void transitionWithArgs(ScreenStateMachine.ContainerState target, Object[] args) {
        // The argument array is passed through as is; its layout is whatever the target state
        // expects, such as url, mode, callback for the web view.
        stateMachine.changeMainContainerState2(target,args);
    }

    private void slideInPanel(RelativeLayout view) {

        // Slides the panel 300 pixels to the right with deceleration. The listener keeps
        // isAnimating true from start until the animation ends or is cancelled.
        ViewCompat.animate(view).translationX(300).setInterpolator(new DecelerateInterpolator()).setListener(new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(View view) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(View view) {
                isAnimating = false;
            }

            @Override
            public void onAnimationCancel(View view) {
                isAnimating = false;
            }

        });
    }

    /**
     * While a slide-in is running, both show and hide requests are ignored, so a hide arriving
     * mid-slide is lost rather than queued.
     */
    public void animateDrawerPanel(boolean show) {
        if(isAnimating){
            return;
        }
        if (show) {
            slideInPanel(binding.mainPanel);
        } else {
            fadeOutPanel(binding.mainPanel);
        }
    }

    private void fadeOutPanel(RelativeLayout view) {
        // Despite its name, it moves the panel back to translation 0 with acceleration and changes
        // no alpha. With no listener attached, it never blocks animateDrawerPanel.
        ViewCompat.animate(view).translationX(0).setInterpolator(new AccelerateInterpolator());
    }



    @Override
    public void setPanelVisible(boolean hide) {
        // A true argument hides both the panel and the footer bar; false shows both.
        if (hide) {
            binding.mainPanel.setVisibility(View.GONE);
            binding.footerBar.setVisibility(View.GONE);
        } else {
            binding.mainPanel.setVisibility(View.VISIBLE);
            binding.footerBar.setVisibility(View.VISIBLE);
        }
    }

    private void toggleMenuFragment(boolean show) {
        // Sets or clears the property check on the status fragment; nothing happens when that
        // fragment is absent.
        FragmentManager fm = this.getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(AppUtils.getClassName(StatusBarFragment.class));
        if (fragment != null && fragment instanceof StatusBarFragment) {
            ((StatusBarFragment) fragment).setPropertyChecked(show);
        }
    }



    //各フラグメントの表示を更新する
    public void refreshFragments(boolean canGoUp) {
        // The status fragment is always refreshed. Property-switch notices and the news list
        // reload only while their own state is current.
        FragmentManager fm = getChildFragmentManager();

        Fragment fragment1 = fm.findFragmentByTag(AppUtils.getClassName(StatusBarFragment.class));
        if (fragment1 != null && fragment1 instanceof StatusBarFragment) {
            ((StatusBarFragment) fragment1).refreshStatus();
        }
        ScreenStateMachine.ContainerState currentState = getScreenState();

        if (currentState == ScreenStateMachine.ContainerState.STATE_SWITCHING_PROPERTY) {
            fragment1 = fm.findFragmentByTag(AppUtils.getClassName(PropertySwitchFragment.class));
            if (fragment1 != null && fragment1 instanceof PropertySwitchFragment) {
                ((PropertySwitchFragment) fragment1).updateNotices();
            }
        }

        if (currentState == ScreenStateMachine.ContainerState.STATE_MINOVAN_NEWS) {
            fragment1 = fm.findFragmentByTag(AppUtils.getClassName(ItemListFragment.class));
            if (fragment1 != null && fragment1 instanceof ItemListFragment) {
                ((ItemListFragment) fragment1).loadItems();
            }
        }

        // When canGoUp is true, an open set/release screen is redrawn. When it is false, that
        // screen is closed back to history and any retry dialog is dismissed. Other states are
        // unaffected either way.
        if(canGoUp){ //操作画面を表示し直す
            fragment1 = fm.findFragmentByTag(AppUtils.getClassName(OperationFragment.class));
            if (fragment1 != null && fragment1 instanceof OperationFragment) {
                if (currentState == ScreenStateMachine.ContainerState.STATE_OPERATION_SET_RELEASE) {
                    ((OperationFragment) fragment1).resetReleaseView();
                }
            }
        }else{      //操作画面を閉じて履歴画面に戻る
            fragment1 = fm.findFragmentByTag(AppUtils.getClassName(OperationFragment.class));
            if (fragment1 != null && fragment1 instanceof OperationFragment) {
                if (currentState == ScreenStateMachine.ContainerState.STATE_OPERATION_SET_RELEASE) {
                    popSubFragment(false);
                    ErrorDialogs
                            .dismissRetryDialog(getActivity());
                }
            }
        }
    }

    /**
     * 履歴画面を表示する
     */
    public void showHistoryScreen() {
        // The preference cache is cleared first so the menu rebuilt below reads fresh values. The
        // container state is set through the no-history call, and the history fragment does a full
        // reload with true.
        HSApplication.resetPreferenceCache();
		updateHistoryTabState(ScreenStateMachine.ContainerState.STATE_HISTORY);
        setTabSelection(ScreenStateMachine.TabState.STATE_NON_SELECT);
        fadeOutPanel(binding.mainPanel);
        updateHistoryTab(8);

        refreshMenuList();

        FragmentManager fm = this.getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(AppUtils.getClassName(HistoryFragment.class));
        if (fragment != null && fragment instanceof HistoryFragment) {
            ((HistoryFragment) fragment).reloadHistory(true);
        }
    }

    /**
     * 履歴画面に遷移する
     */
    public void backToHistory() {
        // Unlike showHistoryScreen, this uses the plain state change and reloads neither the menu
        // nor the history list; it only switches screens and hides the touch guard.
        transitionToState(ScreenStateMachine.ContainerState.STATE_HISTORY);
        setTabSelection(ScreenStateMachine.TabState.STATE_NON_SELECT);
        fadeOutPanel(binding.mainPanel);
        updateHistoryTab(8);
    }


    @Override
    public void clearBackStack() {
        // Delegates to the state machine, which clears its tab selection.
        stateMachine.clearTabSelection();

    }

    /**
     * 履歴のフラグメントを更新する。
     *
     * @param isRefreshPage ページを更新するかどうか
     * */
    @Override
    public void onHistoryRefreshed(boolean isRefreshPage) {
        // With isRefreshPage false, the screen switches to history as showHistoryScreen does.
        // Either way the menu is rebuilt and the history reloads with false, not true.
        HSApplication.resetPreferenceCache();
        if (!isRefreshPage) {
            updateHistoryTabState(ScreenStateMachine.ContainerState.STATE_HISTORY);
            setTabSelection(ScreenStateMachine.TabState.STATE_NON_SELECT);
            fadeOutPanel(binding.mainPanel);
            updateHistoryTab(8);
        }

        refreshMenuList();

        // 履歴を全部更新する
        FragmentManager fm = this.getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(AppUtils.getClassName(HistoryFragment.class));
        if (fragment != null && fragment instanceof HistoryFragment) {
            ((HistoryFragment) fragment).reloadHistory(false);
        }
    }

    /**
     * The drawer starts locked closed, so it cannot be swiped open until something unlocks it.
     */
    private void initializeScreen() {
        // リスナーを登録
        bindClickListeners();

        // ドロワーロックにする
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        //選択中の物件がhasDuration()でない場合は、splashを表示する。
        boolean isHasDuration = new HouseInfoRepository(HSApplication.getAppContext()).getHouseInfoByTCode(PreferenceStore.getSelectedTCode()).hasDuration();
        // The selected house decides the start: one whose hasDuration is false gets the splash
        // screen with the splash chrome, and otherwise the initial screen is shown.
        if (!isHasDuration) {
            refreshMenuList();
            // The current state is set directly before the transition, the same as in
            // showInitialSplash.
            stateMachine.setCurrentState(ScreenStateMachine.ContainerState.STATE_INITIAL_SPLASH);

            transitionToState(ScreenStateMachine.ContainerState.STATE_INITIAL_SPLASH);
            resetMenuBackground();
            resetDrawerPanels();

        } else {
            showInitScreen();
        }
    }

    /**
     * 物件名変更画面を追加する。
     * @param house ユーザーが選択したhouseInfo
     */
    @Override
    public void showPropertyDetail(SecurityState2 house) {

        // Adds the rename screen with add, not replace, into the nested frame under its class-name
        // tag. canNavigateTo looks for this tag to allow property switching while it is attached.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        //物件名変更
        Fragment frag = RenameFragment.newInstance(house);
        transaction.add(R.id.frameLayoutNest, frag, AppUtils.getClassName(RenameFragment.class));
        transaction.commit();
    }

    /**
     * NewsDetailFragment を表示する
     *
     * @param info NewsDetailFragment に設定するデータ
     */
    @Override
    public void showNewsDetail(DeviceInfo info) {
        FragmentManager fm = getChildFragmentManager();

        Fragment fragment = fm.findFragmentByTag(
                AppUtils.getClassName(StatusBarFragment.class));
        // The status bar's property button is updated before the detail screen is added.
        if (fragment != null && fragment instanceof StatusBarFragment) {
            ((StatusBarFragment) fragment).updatePropertyButton();
        }

        FragmentTransaction transaction = fm.beginTransaction();
        // Adds the detail screen into the system frame under its class-name tag, on top of
        // whatever is there.
        transaction.add(R.id.frameLayoutSystem, NewsDetailFragment.newInstance(info)
                , AppUtils.getClassName(NewsDetailFragment.class));
        transaction.commit();
    }

    public ScreenStateMachine.ContainerState getScreenState(){
        return stateMachine.getCurrentState();
    }

    /**
     * 戻る操作時の処理
     *
     */
    @Override
    public void onBackPressed(){
        // On the history or initial screen, back scrolls the history to the newest entry and never
        // leaves the screen. Anywhere else it returns to history and notifies the activity.
        ScreenStateMachine.ContainerState state = getScreenState();
        if(state == ScreenStateMachine.ContainerState.STATE_HISTORY || state == ScreenStateMachine.ContainerState.STATE_INIT){
            FragmentManager fm = this.getChildFragmentManager();
            Fragment fragment = fm.findFragmentByTag(AppUtils.getClassName(HistoryFragment.class));
            if (fragment != null && fragment instanceof HistoryFragment) {
                //履歴画面であれば、最新を表示する
                ((HistoryFragment) fragment).scrollToBottom();
            }
        }else{
        popSubFragment(false);
        }
        // The hamburger state is reset on every back press, whichever branch ran.
        stateMachine.setHamburgerState(ScreenStateMachine.HamburgerState.STATE_HAMBURGER_MENU_HIDE);
    }

    @Override
    public void openOperationSetRelease() {
        showOperationSetRelease();
    }

    @Override
    public void onUserSettingsOpen() {
        // A logged-in user gets the user settings screen; otherwise every screen is closed back to
        // the splash.
        if (this.isMainActivityShown()) {
            showUserSettings();
        } else {
            closeAllScreens();
        }
    }

    @Override
    public void openUserSettings() {
        showUserSettings();
    }

    @Override
    public void onSettingsSelected(String targetTab) {
        openSettingsTab(targetTab);
    }

    @Override
    public void onDrawerSlide(View paramView, float paramFloat) {
        //do nothing
    }

    @Override
    public void onDrawerStateChanged(int paramInt) {
        //do nothing
    }

    @Override
    public void showMessage(String txt) {
        // Wraps the text in a camera-control input with both operation fields set to 1 and hands
        // it to the activity. Nothing here changes the screen state.
        CameraCtrlInput cmdCamera = new CameraCtrlInput();
        cmdCamera.setValue(txt);
        cmdCamera.setLiveOpeType(1);
        cmdCamera.setCameraCtrlOpe(1);
        activityCallback.sendCameraControl(cmdCamera);
    }

    /**
     * ステートマシンのリセット要求を受信した際に呼び出される
     */
    @Override
    public void onResetRequested() {
        resetStateMachine();
    }

    /**
     * ステートマシンをリセットする
     */
    public void resetStateMachine() {
        // Resetting means asking the state machine to restore its saved state; no view is changed
        // here directly.
        stateMachine.restoreState();
    }

    @Override
    public void onCloseNestFragment(boolean _onse_two) {
        // The flag goes to popSubFragment as force, so true closes the sub-screen without
        // notifying the activity. Without a login, the flag is ignored and every screen is closed.
        Logger.info(TAG, "closeNestFragment:" + _onse_two);
        if(isMainActivityShown()) {
            popSubFragment(_onse_two);
        }else{
            closeAllScreens();
        }
    }

    /**
     * 画面状態を反映する
     * @param selectedTabStatus 反映する画面状態
     */
    public void updateHistoryTabState(ScreenStateMachine.ContainerState selectedTabStatus) {
        // Used by the history paths to set the container state through the no-history call rather
        // than changeState.
        stateMachine.changeStateNoHistory(selectedTabStatus);
    }

    /**
     * 各フラグメントのデータをリロードする
     */
    @Override
    public void onDataRefresh(){
        FragmentManager fm = this.getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(AppUtils.getClassName(PropertySwitchFragment.class));
        // Refreshes the property list when present, then the history adapter with false; each step
        // is skipped if its fragment is absent.
        if (fragment != null && fragment instanceof PropertySwitchFragment) {
            ((PropertySwitchFragment) fragment).refresh();
        }

        fragment = fm.findFragmentByTag(AppUtils.getClassName(HistoryFragment.class));
        if (fragment != null && fragment instanceof HistoryFragment) {
            ((HistoryFragment) fragment).refreshAdapter(false);
        }
    }

    /**
     * 初期画面または履歴画面の場合、画面の表示状態を通知する
     *
     * @param isVisible 画面がアクティブかどうか
     */
    @Override
    public void onScreenVisible(boolean isVisible) {
        // Visibility is reported to the activity only on the initial and history screens; on any
        // other screen the call is dropped.
        if (getScreenState() ==ScreenStateMachine.ContainerState.STATE_INIT
                || getScreenState() == ScreenStateMachine.ContainerState.STATE_HISTORY) {
            activityCallback.notifyScreenVisible(isVisible);
        }
    }


    /**
     * Dialog 1011 (the set/release PIN) was cancelled: the set/release screen drops its choice.
     */
    public void refreshSettingsView() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(AppUtils.getClassName(OperationFragment.class));
        // The instanceof test also covers a missing fragment, so the call is a no-op when the
        // set/release screen is not attached.
        if (fragment instanceof OperationFragment) {
            ((OperationFragment) fragment).resetReleaseView();
        }
    }

    /**
     * Shows the history page. A MainFragment just added has no view yet and shows its first page
     * itself in onActivityCreated.
     */
    public void showHistoryPage() {
        if (stateMachine != null) {
            showHistoryScreen();
        }
    }

    /** 操作画面のデータを更新する */
    public void updateNotices() {
        // Reloads the operation screen's data when it is attached; otherwise nothing happens.
        FragmentManager fm = this.getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(AppUtils.getClassName(OperationFragment.class));
        if (fragment != null && fragment instanceof OperationFragment) {
            ((OperationFragment) fragment).refreshData();
        }
    }

    /**
     * 選択中のタブの状態を返す
     *
     * @return 選択中のタブの状態
     */

    public ScreenStateMachine.TabState getTabSelection(){
        // Reads the tab state that setTabSelection writes; onClick uses it to detect a second tap
        // on the same tab.
        return stateMachine.getTabState();
    }

    public void showDemoLicense() {
        // Sets the state directly, then requests the transition. No tab or panel change follows.
        stateMachine.setCurrentState(ScreenStateMachine.ContainerState.STATE_DEMO_LICENSE);
        transitionToState(ScreenStateMachine.ContainerState.STATE_DEMO_LICENSE);
    }

    public void showInitialSplash() {
        // Matches the splash branch of initializeScreen except that the menu list is not rebuilt
        // here.
        stateMachine.setCurrentState(ScreenStateMachine.ContainerState.STATE_INITIAL_SPLASH);
        transitionToState(ScreenStateMachine.ContainerState.STATE_INITIAL_SPLASH);
        resetMenuBackground();
        resetDrawerPanels();
    }

    /**
     * 設定画面を表示する
     */
    public void showInitSettings() {
        // Same two-step pattern as showDemoLicense.
        stateMachine.setCurrentState(ScreenStateMachine.ContainerState.STATE_INIT_SETTINGS);
        transitionToState(ScreenStateMachine.ContainerState.STATE_INIT_SETTINGS);
    }

    @Override
    public void onPassCodeRequested() {
        // Opens the pass-code screen under the settings tab.
        openPassCodeInput();
    }

    @Override
    public void toggleHamburgerMenu() {
        //非表示時のみメニューオープン
        if (stateMachine.getHamburgerState() == ScreenStateMachine.HamburgerState.STATE_HAMBURGER_MENU_HIDE) {
            // Opens only from the hidden state; a show request closes it, and any other state is
            // left alone. The two badges are refreshed after the state becomes SHOW, because each
            // one checks for SHOW before doing anything.
            stateMachine.setHamburgerState(ScreenStateMachine.HamburgerState.STATE_HAMBURGER_MENU_SHOW);
            updateNotificationBadge();
            refreshHistoryBadge();
        } else if (stateMachine.getHamburgerState() == ScreenStateMachine.HamburgerState.STATE_HAMBURGER_MENU_SHOW) {
            stateMachine.setHamburgerState(ScreenStateMachine.HamburgerState.STATE_HAMBURGER_MENU_HIDE);
        }

    }

    /**
     * ハンバーガーメニューが表示されている場合クローズする
     */
    private void closeHamburgerMenu() {
        // A no-op unless the menu is showing. When it is, the hamburger state is hidden and the
        // status fragment's property check is cleared.
        if (stateMachine.getHamburgerState() == ScreenStateMachine.HamburgerState.STATE_HAMBURGER_MENU_SHOW) {
            stateMachine.setHamburgerState(ScreenStateMachine.HamburgerState.STATE_HAMBURGER_MENU_HIDE);
            toggleMenuFragment(false);
        }
    }

    /**
     * ニュースメニューのバッジを更新する。
     */
    public void refreshHistoryBadge(){

        if (stateMachine.getHamburgerState() == ScreenStateMachine.HamburgerState.STATE_HAMBURGER_MENU_SHOW) {
            // getChildAt counts visible rows, so index 0 is the top row on screen. The badge is
            // updated only when that row's label is the news title.
            View listViewItem = this.binding.menuListView.getChildAt(0);

            TextView tvHistory = (TextView) listViewItem.findViewById(R.id.itemTextView2);

            //先頭の項目がニュースの場合バッジを更新する
            if (tvHistory.getText().equals(getString(R.string.title_news_menu))) {
                //未読数を取得する
                PushNewsRepository repository = new PushNewsRepository(HSApplication.getAppContext());
                // Any unread push news shows the badge, and zero hides it; for example, three
                // unread items show it and none hides it.
                int unreadBadgeCount = repository.getUnreadNews().size();

                //未読数が0より大きい場合バッジを表示する。未読数が0の場合はバッジを非表示にする
                View badgeImageView = listViewItem.findViewById(R.id.itemTextBadge);
                if (unreadBadgeCount > 0) {
                    badgeImageView.setVisibility(View.VISIBLE);
                } else {
                    badgeImageView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 物件切替メニューのバッジを更新する
     */
    public void updateNotificationBadge(){
        if (stateMachine.getHamburgerState() == ScreenStateMachine.HamburgerState.STATE_HAMBURGER_MENU_SHOW) {
            HouseInfoRepository repository =
                    new HouseInfoRepository(HSApplication.getAppContext());
            // Returns early when no houses are stored, so neither row is touched.
            ArrayList<SecurityState2> list = repository.getAllHouseInfos();
            if (list == null || list.isEmpty()) {
                return;
            }

            View listViewItem = this.binding.menuListView.getChildAt(0);

            //一覧の先頭の物件が選択中の場合は2番目の項目を対象にする
            if(list.get(0).getToken().equals(PreferenceStore.getSelectedTCode())){
                listViewItem = this.binding.menuListView.getChildAt(1);
            }else{
                TextView tvHistory = (TextView) listViewItem.findViewById(R.id.itemTextView2);
                if (tvHistory.getText().equals(getString(R.string.title_change_property_menu))) {
                    //未読がある場合バッジを表示する
                    View unreadAlarmImg = listViewItem.findViewById(R.id.itemTextBadge);
                    if (new PushNewsRepository(HSApplication.getAppContext()).getUnreadNews().isEmpty() == false) {
                        unreadAlarmImg.setVisibility(View.VISIBLE);
                        return ;
                    }
                }
            }

            TextView tvHistory = (TextView) listViewItem.findViewById(R.id.itemTextView2);
            // Runs when the early return above did not fire: the badge shows if any stored house
            // has level 0 and is hidden otherwise. For example, levels 2, 0, 1 show it, while
            // levels 1 and 2 hide it.
            if (tvHistory.getText().equals(getString(R.string.title_change_property_menu))) {

                //レベル０の物件がリストの中に存在する場合はバッジを表示し、なければ非表示にする
                View unreadAlarm2 = listViewItem.findViewById(R.id.itemTextBadge);
                if (list != null && list.isEmpty() == false) {
                    for (SecurityState2 houseInfo : list) {
                        if (houseInfo.getLevel() == 0) {
                            unreadAlarm2.setVisibility(View.VISIBLE);
                            return ;
                        }
                    }
                }
                unreadAlarm2.setVisibility(View.GONE);
            }
        }
    }
}
