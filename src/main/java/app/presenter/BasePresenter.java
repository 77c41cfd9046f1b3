/*
 * Declares navigation and screen requests as plain calls, most without arguments, so a child
 * screen only names the event and the implementing fragment decides how to carry it out. No
 * behaviour lives here; whatever each call does is set by the implementation.
 */
package app.presenter;

import app.model.DeviceInfo;
import app.model.DeviceRecord;
import app.model.SecurityState2;

/**
 * What the screens placed in MainFragment's child fragment manager ask of it (MainFragment
 * implements it).
 */
public interface BasePresenter {
    void showLicenseList();
    void openOperationSetRelease();
    void onUserSettingsOpen();
    void openUserSettings();
    void onSettingsSelected(String targetTab);
    void showMessage(String txt);
    void onResetRequested();
    void onCloseNestFragment(boolean force);
    void onDataRefresh();
    void onScreenVisible(boolean isVisible);
    void onPassCodeRequested();
    void toggleHamburgerMenu();
    void clearBackStack();
    void onHistoryRefreshed(boolean isRefreshPage);
    /**
     * Takes the full SecurityState2 rather than an id, so the caller passes the state it already
     * holds.
     */
    void showPropertyDetail(SecurityState2 house);
    void showNewsDetail(DeviceInfo info);
    void onBackPressed();
    void openLicenseAgreement();
    void openUsageEnvironment();
    void openPrivacyPolicy();
    void openUseGuide();
    void openReleasePathRegistration();
    void openAppLockSettings();
    void onMediaItemClick(DeviceRecord record);
    void onMediaRecordClick(DeviceRecord record);
    void onRecordRequested();
    void setPanelVisible(boolean hide);
    void showNews();
    void animateDrawerPanel(boolean show);
    void openContactSite();
}
