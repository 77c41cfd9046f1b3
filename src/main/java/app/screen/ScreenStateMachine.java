/*
 * Drives the drawer screen's content. It holds the current and previous ContainerState plus the
 * tab and hamburger-menu states, and turns each requested state into view visibility changes and
 * child-fragment transactions. The changeState helpers all funnel into changeMainContainerState2.
 * That method first makes sure a StatusBarFragment exists, then runs the per-state show method,
 * and only afterwards shifts currentState into previousState. Fragments are tagged with their
 * class name from AppUtils.getClassName, and most screens swap in by removing every fragment in
 * the removeFragments list and adding the new one in the same transaction. Every transaction is
 * committed with commitAllowingStateLoss.
 */
package app.screen;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.databinding.MainDrawerBinding;
import app.model.DeviceRecord;
import app.util.AppUtils;
import app.util.Logger;
import jp.co.minovan.sp.homesecurityApp.R;

public class ScreenStateMachine {

    private static final String TAG = "U";

    /**
     * Starts at STATE_INIT_SETTINGS. setCurrentState and resetToSplash overwrite it without
     * touching previousState.
     */
    private ContainerState currentState = ContainerState.STATE_INIT_SETTINGS;
    /**
     * Null until the first changeMainContainerState2 call, so restoreState does nothing before
     * then.
     */
    private ContainerState previousState = null;

    private TabState tabState = TabState.STATE_NON_SELECT;
    /**
     * Only showHamburgerMenu and hideHamburgerMenu write this; setHamburgerState itself stores
     * nothing.
     */
    private HamburgerState hamburgerState = HamburgerState.STATE_HAMBURGER_MENU_HIDE;

    private MainDrawerBinding binding = null;
    private FragmentManager fragmentManager = null;

    /**
     * Read by the STATE_MEDIA_VIEW branch at transition time, so callers must assign the record
     * before requesting that state; nothing here clears it afterwards.
     */
    public DeviceRecord mediaRecord = null;

    /**
     * Each constant names a screen, and changeMainContainerState2 maps most of them to a show
     * method. States with no case there, such as STATE_WAITING_GET_CURRENT_STATE or
     * STATE_OPERATION_CAMERA, change no views beyond the status-bar check but are still recorded
     * as current.
     */
    public enum ContainerState {
        STATE_INIT_SETTINGS,
        STATE_INIT,
        STATE_HISTORY,
        STATE_MINOVAN_CONTACT,
        STATE_WAITING_GET_CURRENT_STATE,
        STATE_WAITING_GET_CURRENT_STATE_FROM_SET_UNLOCK,
        STATE_OPERATION,
        STATE_SETTINGS,
        STATE_SETTINGS_APP_LOCK,
        STATE_SETTINGS_USER,
        STATE_SETTINGS_RELEASE_PATH_RESISTRATION,
        STATE_WEBVIEW,
        STATE_INPUT_PASS_CODE,
        STATE_SETTINGS_WEBVIEW,
        STATE_OPERATION_RECORD_MANAGEMENT,
        STATE_OPERATION_CAMERA,
        STATE_OPERATION_SET_RELEASE,
        STATE_RECORD,
        STATE_MEDIA_VIEW,
        STATE_CAMERA_LIVE,
        STATE_SWITCHING_PROPERTY,
        STATE_MINOVAN_NEWS,
        STATE_USER_GUIDE,
        STATE_AIBO_COOPERATION,
        STATE_INITIAL_SPLASH,
        STATE_DEMO_LICENSE,
        STATE_ABOUT_THIS_APP
    }

    /**
     * Mirrors which of the three tab buttons is checked; setTabState keeps the enum and the
     * buttons in step.
     */
    public enum TabState {
        STATE_NON_SELECT,                   //非選択
        STATE_MINOVAN_CONTACT_TAB_SELECT,
        STATE_OPERATION_TAB_SELECT,
        STETE_SETTINGS_TAB_SELECT,
    }

    public enum HamburgerState {
        STATE_HAMBURGER_MENU_SHOW,
        STATE_HAMBURGER_MENU_HIDE,
    }

    /**
     * Chooses which fragment showWebviewByMode builds. STATE_WEBVIEW callers pass it as the second
     * extras element, and the initial-settings screen uses ONLY_INITIAL_SETTINGS internally.
     */
    public enum WebviewMode {
        NORMAL,
        ONLY_INITIAL_SETTINGS,
        ONLY_HOT_HEALTH_LINE,
        ONLY_LICENSE_LIST,
        ONLY_REGISTER_MAIL_ADDRESS,
        ONLY_LICENSE_LIST_FULL,

    }


    // コンストラクタ
    public ScreenStateMachine(Fragment fragment, MainDrawerBinding binding) {
        // Every transaction in this class goes through this manager, taken once here. The fragment
        // must already be attached.
        this.fragmentManager = fragment.getChildFragmentManager();
        // The binding supplies every view this class touches: the drawer layout, both panels and
        // the three tab buttons.
        this.binding = binding;
    }

    // ---------- Tab State ----------

    public TabState getTabState() {
        return tabState;
    }

    /**
     * Sets the button check states first, then records the value. Each select case checks one
     * button and unchecks the other two; STATE_NON_SELECT unchecks all three.
     */
    public void setTabState(TabState tabState) {
        switch (tabState) {
            case STATE_NON_SELECT:
                clearTabSelection();
                break;
            case STATE_OPERATION_TAB_SELECT:
                selectOperationTab();
                break;
            case STATE_MINOVAN_CONTACT_TAB_SELECT:
                selectContactTab();
                break;
            case STETE_SETTINGS_TAB_SELECT:
                selectSettingsTab();
                break;
        }

        this.tabState = tabState;
    }

    public HamburgerState getHamburgerState() {
        return hamburgerState;
    }

    public void setHamburgerState(HamburgerState hamburgerState) {
        switch (hamburgerState) {
            case STATE_HAMBURGER_MENU_SHOW:
                showHamburgerMenu();
                break;
            case STATE_HAMBURGER_MENU_HIDE:
                hideHamburgerMenu();
                break;
        }
    }

    public ContainerState getCurrentState() {
        return currentState;
    }

    public void setCurrentState(ContainerState state) {
        this.currentState = state;
    }

    /**
     * Swaps only the recorded state back; no fragment or view changes. After a transition from A
     * to B, previous is A and current is B. restoreState makes current A again while previous
     * stays A, so a second call changes nothing.
     */
    public void restoreState() {
        if (previousState != null) {
            currentState = previousState;
        }
    }

    /**
     * Clears the listed fragments and marks the state as splash directly, bypassing
     * changeMainContainerState2. As a result previousState keeps its old value, and neither the
     * status-bar check nor showInitialSplashScreen runs.
     */
    public void resetToSplash() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        removeFragments(transaction);
        transaction.commitAllowingStateLoss();
        setCurrentState(ContainerState.STATE_INITIAL_SPLASH);
        // Same panel layout as showInitialSplashScreen: right panel shown, main panel hidden.
        binding.rightPanel.setVisibility(View.VISIBLE);
        binding.mainPanel.setVisibility(View.GONE);
    }

    public void bringContainerToFrontScreen() {
        binding.rightPanel.bringToFront();
    }

    /**
     * Passes no extras. STATE_INIT_SETTINGS then shows the full initial-settings web view, and
     * STATE_HISTORY uses showHistoryScreen.
     */
    public void changeState(ContainerState state) {
        changeMainContainerState2(state, null);
    }

    /**
     * The one-element array makes STATE_HISTORY pick showHistoryWithAnimation. For
     * STATE_INIT_SETTINGS any non-null array selects showInitialSettingsPanel, whatever the
     * boolean. For STATE_MEDIA_VIEW, Boolean.TRUE reads back as "true", so the viewer replaces the
     * listed fragments.
     */
    public void changeStateWithHistory(ContainerState state) {
        changeMainContainerState2(state, new Object[]{Boolean.TRUE});
    }

    /**
     * Boolean.FALSE selects showHistory for STATE_HISTORY. For STATE_MEDIA_VIEW it parses to
     * false, so the viewer is stacked with addFragmentToContainer.
     */
    public void changeStateNoHistory(ContainerState state) {
        changeMainContainerState2(state, new Object[]{Boolean.FALSE});
    }

    /**
     * Passes the URL as element 0, the only extra the STATE_SETTINGS_WEBVIEW branch reads.
     */
    public void changeToSettingsWebview(String url) {
        changeMainContainerState2(
                ContainerState.STATE_SETTINGS_WEBVIEW,
                new Object[]{
                        url
                }
        );
    }


    // メイン画面の状態遷移
    public void changeMainContainerState2(ContainerState newState, Object[] strings) {
        // Callers must supply the extras each branch reads: STATE_WEBVIEW expects {String url,
        // WebviewMode mode}, STATE_SETTINGS_WEBVIEW expects {String url}, and STATE_MEDIA_VIEW
        // expects a Boolean or String at index 0.
        Logger.info(TAG, "changeMainContainerState() state = " + newState);

        StatusBarFragment statusBarFragment =
                (StatusBarFragment) fragmentManager.findFragmentByTag(AppUtils.getClassName(StatusBarFragment.class));
        // The status bar is found by its class-name tag and, if absent, added before the screen's
        // own transaction, except for STATE_INIT_SETTINGS. Because showStatusBar goes through
        // replaceFragment, that transaction also removes all listed fragments.
        if (statusBarFragment == null && newState != ContainerState.STATE_INIT_SETTINGS) {
            showStatusBar();
        }

        switch (newState) {
            case STATE_INIT_SETTINGS:
            {
                if (strings == null)
                    showInitialSettingsScreen();
                else
                    showInitialSettingsPanel();
            }
            break;
            case STATE_INIT:
                showInitialScreen();
                break;
            case STATE_HISTORY:
                if (strings != null) {
                    // The cast unboxes the Boolean from changeStateWithHistory or
                    // changeStateNoHistory; TRUE picks the animated variant.
                    boolean isLicense = (boolean)strings[0];
                    if (isLicense) showHistoryWithAnimation();
                    else showHistory();
                } else {
                    showHistoryScreen();
                }
                break;
            case STATE_MINOVAN_CONTACT:
                showContactScreen();
                break;
            case STATE_OPERATION:
                showOperationFrameScreen();
                break;
            case STATE_SETTINGS:
                showSettingsScreen();
                break;
            case STATE_SETTINGS_APP_LOCK:
                showSettingsAppLockScreen();
                break;
            case STATE_SETTINGS_USER:
                showSettingsUserScreen();
                break;
            case STATE_SETTINGS_RELEASE_PATH_RESISTRATION:
                showSettingsReleasePathScreen();
                break;
            case STATE_WEBVIEW:
                showWebviewScreen((String) strings[0], (WebviewMode) strings[1]);
                break;
            case STATE_SETTINGS_WEBVIEW:
                showSettingsWebviewScreen((String) strings[0]);
                break;
            case STATE_INPUT_PASS_CODE:
                showInputPassCodeScreen();
                break;
            case STATE_OPERATION_SET_RELEASE:
                showOperationSetReleaseScreen();
                break;
            case STATE_RECORD:
                showRecordScreen();
                break;
            case STATE_MEDIA_VIEW:
                if (strings.length > 0) {
                    // toString followed by parseBoolean accepts either a Boolean or a String. Only
                    // text equal to "true", ignoring case, gives true; anything else gives false.
                    String isReplace = strings[0].toString();
                    boolean isRep = Boolean.parseBoolean(isReplace);
                    showMediaView(mediaRecord, isRep);
                }
                break;
            case STATE_CAMERA_LIVE:
                showCameraLiveScreen();
                break;
            case STATE_SWITCHING_PROPERTY:
                showSwitchingPropertyScreen();
                break;
            case STATE_MINOVAN_NEWS: {
                showNewsScreen();
            }
            break;
            case STATE_USER_GUIDE:
                showUserGuideScreen();
                break;
            case STATE_AIBO_COOPERATION:
                showAiboCooperationScreen();
                break;
            case STATE_INITIAL_SPLASH:
                showInitialSplashScreen();
                break;
            case STATE_DEMO_LICENSE:
                showDemoLicenseScreen();
                break;
            case STATE_ABOUT_THIS_APP:
                showAboutThisAppScreen();
                break;
        }
        // Bookkeeping runs only after the show method returns, so during the show call
        // currentState still holds the outgoing screen.
        previousState = currentState;
        this.currentState = newState;
        Logger.info(TAG, "mMainContainerState = " + currentState);
        Logger.info(TAG, "mPreviousMainContainerState = " + previousState);
    }

    private void showHamburgerMenu() {
            // The drawer opens from the right edge, the same side hideHamburgerMenu closes.
            binding.drawerLayout.openDrawer(Gravity.RIGHT);
        hamburgerState = HamburgerState.STATE_HAMBURGER_MENU_SHOW;
    }

    private void openAiboCooperationFragment() {
        Logger.info(TAG, "showAiboCooperationFragment");
        showFragment(new HelpFragment());
    }

    private void removeFragments(FragmentTransaction transaction) {
        // A fragment is removed only if it is registered under its own class name. PushWebFragment
        // and NoticeWebFragment are registered under WebViewFragment's name, so they are reached
        // through that entry. Fragments not listed here, such as HistoryFragment,
        // StatusBarFragment, HomeFragment and LicenseFragment, stay in place.
        final Class<?>[] fragmentClasses = {
                ContactFragment.class,
                OperationFragment.class,
                MainMenuFragment2.class,
                HelpFragment2.class,
                LockSettingsFragment.class,
                PassCodeFragment2.class,
                WebViewFragment.class,
                EewModeFragment.class,
                CheckboxFragment.class,
                SettingsFragment.class,
                PropertySwitchFragment.class,
                RenameFragment.class,
                ItemListFragment.class,
                UseGuideFragment.class,
                HelpFragment.class,
                MediaViewerFragment.class,
                MainMenuFragment.class
        };

        // One lookup per listed class, so at most one fragment per class is removed per call. The
        // removals are only queued on the caller's transaction and take effect when the caller
        // commits.
        for (Class<?> fragmentClass : fragmentClasses) {
            removeFragment(transaction, fragmentClass);
        }
    }

    private void removeFragment(FragmentTransaction transaction, Class<?> fragmentClass) {
        Fragment fragment = fragmentManager.findFragmentByTag(AppUtils.getClassName(fragmentClass));
        // The instance check leaves alone any tag hit of another type. A fragment stored under
        // WebViewFragment's tag is removed only if it is a WebViewFragment or a subclass.
        if (fragment != null && fragmentClass.isInstance(fragment)) {
            transaction.remove(fragment);
        }
    }

    private void openAboutThisAppFragment() {
        Logger.info(TAG, "showAboutThisAppFragment");
        showFragment(new MainMenuFragment());
    }

    /**
     * Uses replace, unlike the other helpers, so every fragment currently in containerId goes
     * regardless of removeFragments' list. The new fragment is tagged with its class name. Only
     * showSettingsMenuFragment uses it, for HistoryFragment.
     */
    private void addFragment(int containerId, Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, fragment, AppUtils.getClassName(fragment.getClass()));
        transaction.commitAllowingStateLoss();
    }

    private void addFragmentToContainer(int containerId, Fragment fragment, String tag) {
        // An empty or null tag falls back to the fragment's class-name tag, which is how
        // showStatusBar and showFragment end up tagged by class.
        String fragmentTag = TextUtils.isEmpty(tag) ? AppUtils.getClassName(fragment.getClass()) : tag;

        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // add, not replace, so fragments already in the container stay underneath; the
        // non-replacing media viewer relies on this.
        transaction.add(containerId, fragment, fragmentTag);
        transaction.commitAllowingStateLoss();

        // タッチガードの表示/非表示
       final Fragment historyFragment = fragmentManager.findFragmentByTag(AppUtils.getClassName(HistoryFragment.class));
        if (historyFragment != null && historyFragment instanceof HistoryFragment) {
            ((HistoryFragment)historyFragment).setTouchGuardVisible(View.VISIBLE);
        }
    }

    /**
     * Rather than calling replace, it queues removal of every fragment in removeFragments' list
     * and adds the new one in the same transaction, so unlisted fragments such as HistoryFragment
     * and StatusBarFragment survive. Example: showFragment(new ContactFragment()) removes an
     * existing OperationFragment, adds the ContactFragment under its class-name tag and leaves the
     * status bar in place.
     */
    private void replaceFragment(int containerId, Fragment fragment, String tag) {
        String fragmentTag = TextUtils.isEmpty(tag) ? AppUtils.getClassName(fragment.getClass()) : tag;

        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        removeFragments(transaction);
        transaction.add(containerId, fragment, fragmentTag);
        transaction.commitAllowingStateLoss();

        // タッチガードの表示/非表示
        final Fragment historyFragment = fragmentManager.findFragmentByTag(AppUtils.getClassName(HistoryFragment.class));
        if (historyFragment != null && historyFragment instanceof HistoryFragment) {
            ((HistoryFragment)historyFragment).setTouchGuardVisible(View.VISIBLE);
        }
    }

    private void hideHamburgerMenu() {
        binding.drawerLayout.closeDrawer(Gravity.RIGHT);
        hamburgerState = HamburgerState.STATE_HAMBURGER_MENU_HIDE;
    }

    private void selectContactTab() {
        binding.contactTabButton.setChecked(true);
        binding.operationTabButton.setChecked(false);
        binding.settingsTabButton.setChecked(false);
    }

    private void selectOperationTab() {
        binding.contactTabButton.setChecked(false);
        binding.operationTabButton.setChecked(true);
        binding.settingsTabButton.setChecked(false);
    }

    private void selectSettingsTab() {
        binding.contactTabButton.setChecked(false);
        binding.operationTabButton.setChecked(false);
        binding.settingsTabButton.setChecked(true);
    }

    /**
     * Public so callers can uncheck all three tabs without changing tabState;
     * setTabState(STATE_NON_SELECT) does the same and also records it.
     */
    public void clearTabSelection() {
        binding.contactTabButton.setChecked(false);
        binding.operationTabButton.setChecked(false);
        binding.settingsTabButton.setChecked(false);
    }

    // コンテナ画面表示用メソッドたち
    private void showInitialScreen() {
        binding.rightPanel.setVisibility(View.VISIBLE);
        // Closes the drawer and records it as hidden before the history fragment is put in.
        hideHamburgerMenu();
        showSettingsMenuFragment();
        setContainerBackground(R.drawable.container_background_settings);

    }

    private void showSettingsMenuFragment() {

        // HistoryFragment is not in removeFragments' list, so it stays in the container under
        // later screens until another replace on R.id.container.
        addFragment(R.id.container, new HistoryFragment());
    }

    private void showHistoryScreen() {
        binding.rightPanel.setVisibility(View.VISIBLE);
        hideHamburgerMenu();

        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Nothing is added. Removing the listed fragments leaves only unlisted ones, such as the
        // HistoryFragment, in the container.
        removeFragments(transaction);
        transaction.commitAllowingStateLoss();

        setContainerBackground(R.drawable.container_background_settings);
    }

    private void showHistory() {
        binding.rightPanel.setVisibility(View.VISIBLE);
        hideHamburgerMenu();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        removeFragments(transaction);
        // Like the other paths, commitAllowingStateLoss lets this run even after the activity has
        // saved its state.
        transaction.commitAllowingStateLoss();

        setContainerBackground(R.drawable.container_background_settings);
    }

    private void showHistoryWithAnimation() {
        // Same steps as showHistory; the Boolean extra only decides which of the two runs.
        binding.rightPanel.setVisibility(View.VISIBLE);
        hideHamburgerMenu();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        removeFragments(transaction);
        transaction.commitAllowingStateLoss();

        setContainerBackground(R.drawable.container_background_settings);
    }

    private void showContactScreen() {
        // Pattern shared by most show…Screen methods: show the right panel, put the fragment into
        // R.id.container via showFragment, then set the main panel background, which also makes
        // the main panel visible.
        binding.rightPanel.setVisibility(View.VISIBLE);
        showContactFragment();
        setContainerBackground(R.drawable.container_background_settings);
    }

    private void showContactFragment() {
        Logger.info(TAG, "showAcmeContactFragment");
        showFragment(new ContactFragment());
    }

    private void showOperationFrameScreen() {
        binding.rightPanel.setVisibility(View.VISIBLE);
        showOperationFrameFragment();
        setContainerBackground(R.drawable.container_background_settings);
    }

    private void showOperationFrameFragment() {
        Logger.info(TAG, "showOperationFrameFragment");
        showFragment(new MainMenuFragment2());
    }

    private void showSettingsScreen() {
        binding.rightPanel.setVisibility(View.VISIBLE);
        showSettingsFragment();
        setContainerBackground(R.drawable.container_background_settings);
    }

    private void showSettingsFragment() {
        Logger.info(TAG, "showSettingsFragment");
        showFragment(new HelpFragment2());
    }

    private void showSettingsAppLockScreen() {
        binding.rightPanel.setVisibility(View.VISIBLE);
        showSettingsAppLockFragment();
        setContainerBackground(R.drawable.container_background_settings);
    }
    private void showSettingsAppLockFragment() {
        Logger.info(TAG, "showSettingsAppLockFragment");
        showFragment(new LockSettingsFragment());

    }

    private void showSettingsUserScreen() {
        binding.rightPanel.setVisibility(View.VISIBLE);
        showSettingsUserFragment();
        setContainerBackground(R.drawable.container_background_settings);
    }

    private void showSettingsUserFragment() {
        Logger.info(TAG, "showSettingsUserFragment");
        showFragment(SettingsFragment.newInstance());
    }

    private void showSettingsReleasePathScreen() {
        binding.rightPanel.setVisibility(View.VISIBLE);
        showSettingsReleasePathFragment();
        setContainerBackground(R.drawable.container_background_settings);
    }

    private void showSettingsReleasePathFragment() {
        // リリース先登録
        Logger.info(TAG, "showSettingsReleasePathResistrationFragment");
        showFragment(new CheckboxFragment());
    }

    private void showWebviewScreen(String url, WebviewMode mode) {
        binding.rightPanel.setVisibility(View.VISIBLE);
        showWebviewWithMode(url, mode);
        setContainerBackground(R.drawable.container_background_webview);
    }

    private void showSettingsWebviewScreen(String url) {
        // Unlike showWebviewScreen, the right panel's visibility is left as it is.
        showSettingsWebview(url);
        setContainerBackground(R.drawable.container_background_webview);
    }

    private void showCameraLiveScreen() {
        // No fragment is shown for this state; only the right panel and the main panel's
        // background change, as in showRecordScreen.
        binding.rightPanel.setVisibility(View.VISIBLE);
        setContainerBackground(R.drawable.container_background_settings);
    }

    private void showSwitchingPropertyScreen() {
        binding.rightPanel.setVisibility(View.VISIBLE);
        showSwitchingPropertyFragment();
        setContainerBackground(R.drawable.container_background_settings);
    }

    private void showSwitchingPropertyFragment() {
        Logger.info(TAG, "showSwitchingPropertyFragment");
        showFragment(new PropertySwitchFragment());
    }

    private void showInputPassCodeScreen() {
        binding.rightPanel.setVisibility(View.VISIBLE);
        showInputPassCodeFragment();
        setContainerBackground(R.drawable.container_background_settings);
    }

    private void showInputPassCodeFragment() {
        Logger.info(TAG, "showInputPassCodeFragment");
        showFragment(new PassCodeFragment2());
    }

    private void showOperationSetReleaseScreen() {
        binding.rightPanel.setVisibility(View.VISIBLE);
        showOperationFragment();
        setContainerBackground(R.drawable.container_background_settings);
    }

    private void showOperationFragment() {
        Logger.info(TAG, "showOperationFragment");
        showFragment(new OperationFragment());
    }

    private void showRecordScreen() {
        binding.rightPanel.setVisibility(View.VISIBLE);
        setContainerBackground(R.drawable.container_background_settings);
    }

    private void showMediaView(DeviceRecord deviceRecord, boolean isRep) {
        // The right panel is hidden while the viewer is shown. The main panel is left as is,
        // because no background is set on this path.
        binding.rightPanel.setVisibility(View.GONE);
        showOperationRecordManagement(deviceRecord, isRep);
    }

    private void showOperationRecordManagement(DeviceRecord deviceRecord, boolean isRep) {
        Logger.info(TAG, "showOperationRecordManagementFragment");
        // With isRep, the listed fragments, including any earlier MediaViewerFragment, are removed
        // before the new viewer is added. Otherwise the new viewer is added on top of whatever
        // media_container already holds.
        if (isRep)
            replaceFragment(R.id.media_container, MediaViewerFragment.newInstance(deviceRecord, true), AppUtils.getClassName(MediaViewerFragment.class));
        else
            addFragmentToContainer(R.id.media_container, MediaViewerFragment.newInstance(deviceRecord, false), AppUtils.getClassName(MediaViewerFragment.class));
    }

    private void showNewsScreen() {
        binding.rightPanel.setVisibility(View.VISIBLE);
        showNewsFragment();
        setContainerBackground(R.drawable.container_background_settings);
    }

    private void showNewsFragment() {
        Logger.info(TAG, "showAcmeNewsFragment");
        showFragment(new ItemListFragment());
    }

    private void showUserGuideScreen() {
        binding.rightPanel.setVisibility(View.VISIBLE);
        showUserGuideFragment();
        setContainerBackground(R.drawable.container_background_settings);
    }

    private void showUserGuideFragment() {
        Logger.info(TAG, "showUserGuideFragment");
        showFragment(new UseGuideFragment());
    }

    private void showAiboCooperationScreen() {
        binding.rightPanel.setVisibility(View.VISIBLE);
        openAiboCooperationFragment();
        setContainerBackground(R.drawable.container_background_settings);
    }

    private void showInitialSplashScreen() {
        binding.rightPanel.setVisibility(View.VISIBLE);
        // The main panel stays hidden because this path never calls setContainerBackground, which
        // would make it visible again.
        binding.mainPanel.setVisibility(View.GONE);
        replaceFragment(R.id.container, HomeFragment.Companion.newInstance(), AppUtils.getClassName(HomeFragment.class));
    }

    private void showDemoLicenseScreen() {
        // Both panels are hidden, leaving the license fragment as the visible content of the
        // container.
        binding.rightPanel.setVisibility(View.GONE);
        binding.mainPanel.setVisibility(View.GONE);
        replaceFragment(R.id.container, LicenseFragment.Companion.create(), AppUtils.getClassName(LicenseFragment.class));
    }

    private void showInitialSettingsScreen() {
        binding.rightPanel.setVisibility(View.GONE);
        binding.mainPanel.setVisibility(View.GONE);
        // The background is set directly instead of through setContainerBackground, so the main
        // panel stays GONE.
        binding.mainPanel.setBackgroundResource(R.drawable.container_background_settings);
        // An empty URL is passed; the ONLY_INITIAL_SETTINGS mode ignores it and builds
        // PushWebFragment.create(false).
        showWebviewByMode("",WebviewMode.ONLY_INITIAL_SETTINGS);
    }

    private void showInitialSettingsPanel() {
        binding.rightPanel.setVisibility(View.GONE);
        binding.mainPanel.setVisibility(View.GONE);
        binding.mainPanel.setBackgroundResource(R.drawable.container_background_settings);
        // Registered under WebViewFragment's name so that removeFragments clears it on the next
        // transition.
        replaceFragment(R.id.container, PushWebFragment.create(true), AppUtils.getClassName(WebViewFragment.class));
    }

    private void showAboutThisAppScreen() {
        binding.rightPanel.setVisibility(View.VISIBLE);
        openAboutThisAppFragment();
        setContainerBackground(R.drawable.container_background_settings);
    }

    private void showWebviewWithMode(String url, WebviewMode mode) {
        showWebviewByMode(url, mode);
    }

    private void showSettingsWebview(String url) {
        addSettingsWebviewFragment(url);
    }

    private void addSettingsWebviewFragment(String url) {
        replaceFragment(R.id.container, NoticeWebFragment.newInstance(url), AppUtils.getClassName(WebViewFragment.class));
    }

    private void showWebviewByMode(String url, WebviewMode mode) {
        WebViewFragment fragment = null;

        // Each of the six modes has a case, and only NORMAL uses the url argument.
        switch (mode) {
            case NORMAL:
                fragment = WebViewFragment.newInstance(url, null);
                break;
            // 初回設定
            case ONLY_INITIAL_SETTINGS:
                fragment = PushWebFragment.create(false);
                break;
            // ヘルスライン
            case ONLY_HOT_HEALTH_LINE:
                fragment = HotHealthFragment.newInstance();
                break;
            case ONLY_LICENSE_LIST:
                fragment = LicenseFragment2.newInstance();
                break;
            case ONLY_LICENSE_LIST_FULL:
                fragment = SplashLicenseFragment.Companion.create();
                break;
            case ONLY_REGISTER_MAIL_ADDRESS:
                fragment = WebFragment.newInstance();
                break;
            default:
                break;
        }
        // Every mode shares WebViewFragment's tag, so one removeFragments entry covers them all.
        replaceFragment(R.id.container, fragment, AppUtils.getClassName(WebViewFragment.class));
    }

    private void setContainerBackground(int resId) {
        binding.mainPanel.setBackgroundResource(resId);
        // Any screen that sets a background also reveals the main panel, so screens that must keep
        // it hidden avoid this helper.
        if (binding.mainPanel.getVisibility() == View.GONE) {
            binding.mainPanel.setVisibility(View.VISIBLE);
        }
    }

    private void showStatusBar() {
        // A null tag makes replaceFragment use the class-name tag, which is what
        // changeMainContainerState2 looks up to decide whether the bar already exists.
        replaceFragment(R.id.right_panel, new StatusBarFragment(), null);
    }

    private void showFragment(Fragment fragment) {
        // With a null tag, the fragment is registered under its own class name; removeFragments
        // finds it again on the next transition only if that class is in its list.
        replaceFragment(R.id.container, fragment, null);

    }
}
