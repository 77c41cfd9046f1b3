/*
 * Hosts the app's single container screen. It swaps root fragments into R.id.container, turns
 * callbacks from the interfaces it implements into requests on an ApiRequestDispatcher, and sends
 * the numeric codes that arrive through handleMessage and onDialogResult back to the matching
 * child fragment or to a dialog. Most lookups find the MainFragment by its class-name tag and then
 * search its child fragment manager. The code paths share the live flag isWaitingOperation, the
 * auth flags authDone and isAppAuthStarted, the pending download count and the pending
 * HcnControlState. onStart binds the background service and onStop unbinds it, so each bind has a
 * matching unbind.
 */
package jp.co.minovan.sp.homesecurityApp.activity;

import app.api.ApiRequestDispatcher;
import app.api.ApiTransaction;
import app.callback.ActivityEventListener;
import app.callback.ActivityRequestListener;
import app.callback.EventListener;
import app.controller.PassCodeController;
import app.database.DbStatus;
import callback.CallbackEntry;
import callback.ServiceCallback;
import app.database.CameraHistoryStore;
import app.database.HouseInfoRepository;
import app.database.SearchTask;
import app.database.SqlSyncTask;
import app.databinding.ContainerBinding;
import app.dialog.ConfirmDialogFragment;
import app.dialog.DateRangeFragment;
import app.frame.ApiRequestData;
import app.frame.CameraCtrlInput;
import app.frame.CameraInfoInput;
import app.frame.EventVideoInput;
import app.frame.VideoStartInput;
import app.hcn.HcnControlState;
import app.hcn2.HcnRequestParams;
import app.telralin.TelraLin5Params;
import app.telralin.TelraLin6Params;
import app.telralin.TelraLin7Params;
import app.model.DeviceRecord;
import app.model.HelpLauncher;
import app.model.HistoryEntry;
import app.model.KeyguardUtil;
import app.model.PreferenceStore;
import app.model.ResultRecord;
import app.model.SecurityState2;
import app.camera.CameraInfo;
import app.presenter.LicenseCallback;
import app.presenter.LockSettingsPresenter;
import app.presenter.PrivacyPolicyPresenter;
import app.presenter.ScreenListener;
import app.push.PushIdParams;
import app.registration.RegistrationParam;
import app.subproperty.DeleteSubPropertyRequest;
import app.screen.CheckboxFragment;
import app.screen.DeliverTimeFragment;
import app.screen.EewHistoryFragment;
import app.screen.EewSeismicIntensityFragment;
import app.screen.FavoriteListFragment;
import app.screen.HistoryFragment;
import app.screen.ItemListFragment;
import app.screen.LiveViewFragment;
import app.screen.LockSettingsFragment;
import app.screen.ScreenStateMachine;
import app.screen.MainFragment;
import app.screen.MainMenuFragment2;
import app.screen.MediaViewerFragment;
import app.screen.NewsDetailFragment;
import app.screen.PassCodeFragment;
import app.screen.PrepareFragment;
import app.screen.PrivacyPolicyFragment;
import app.screen.PropertySwitchFragment;
import app.screen.RecordSelectFragment;
import app.screen.SettingsFragment;
import app.screen.StatusBarFragment;
import app.util.AppUtils;
import app.util.CookieUtils;
import app.util.ErrorDialogs;
import app.util.HsAppDatabase;
import app.util.Logger;
import app.util.PermissionUtil;
import app.util.PushMessageHelper;
import app.util.RecordFileManager;
import app.util.TimeUtils;

import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.R;
import jp.co.minovan.sp.homesecurityApp.service.HSBackgroundService;
import jp.co.minovan.sp.homesecurityApp.service.HSPeriodicJobService;

/**
 * Implements ten callback interfaces. Their methods mostly do one of three things: forward to
 * presenter as an API request, show a dialog through ErrorDialogs, or call a child fragment that
 * is found by tag under the MainFragment.
 */
public class HSMainActivity extends BaseActivity implements LicenseCallback, ActivityEventListener, ActivityRequestListener, PrivacyPolicyPresenter, ScreenListener, PassCodeController, CameraInfo,
        DbStatus, EventListener, LockSettingsPresenter {
    private static final String TAG = "HSMainActivity";

    /**
     * Set to true in startAppAuthActivity and back to false when result 1001 arrives. It is saved
     * in onSaveInstanceState, so a recreated activity does not launch the auth screen a second
     * time while the first one is still open.
     */
    private boolean isAppAuthStarted;
    /**
     * Becomes true only when the auth activity returns RESULT_OK. onPause clears it, so while the
     * settings lock is on, every return to the foreground goes through auth again.
     */
    private boolean    authDone;
    /**
     * When this is above zero, refreshMainScreen searches the timeline at this time and then
     * clears it. While it is non-zero, refreshMainScreen also skips the home-icon update. onCreate
     * and onNewIntent reset it to 0.
     */
    private long        pendingSearchDateTime;
    /**
     * Sends every API request made by this activity. onDestroy shuts it down.
     */
    private ApiRequestDispatcher presenter;
    /**
     * Set to true when a live start succeeds (message 20001). stopLiveView and onPause set it to
     * false. isLiveActive reports it, and onStreamFinished resumes capture only while it is still
     * true.
     */
    private boolean    isWaitingOperation;
    /**
     * Its container view is shown by showContentView and hidden by hideProgressView.
     */
    private ContainerBinding binding = null;
    /**
     * Holds the bound background service between onServiceConnected and onServiceDisconnected, and
     * is null at all other times.
     */
    private HSBackgroundService service = null;
    /**
     * Kept so that getStatus can dismiss a Google Play services error dialog that is still showing
     * before it builds a new one.
     */
    private Dialog googlePlayDialog ;
    /**
     * The control state waiting for a PIN. onInputCompleted with id 1015 sets the PIN and sends
     * the state. A cancel of 1015 and message 2001 replace it with a fresh HcnControlState.
     */
    private HcnControlState selectedState = null;
    /**
     * Holds STATE_DELETE_HISTORY_TABLE while the history-deletion task runs, and message 11001 is
     * ignored during that time. Messages 5002, 5004 and 5005 set it back to STATE_NON_ACCESS.
     */
    private AccessStateHolder stateHolder = null;
    /**
     * Number of event-video downloads queued by addRecordedItem. decrementPendingRecordCount sets
     * it back to 0 once it is not above the stored thumbnail download count.
     */
    private int pendingRecordCount = 0;
    /**
     * Set in onPause. It is cleared only at the end of handleMessage, for the cases that break
     * instead of returning. Case 22001 reads it to hold back the media view while the settings
     * lock is on.
     */
    private boolean isPaused = false;
    /**
     * Set when notifyScreenVisible reports an app start. checkNeedsMailRegistration always clears
     * it, so at most one mail-registration check follows each start.
     */
    private boolean needSendMailRegistration = false;
    /**
     * Set the first time a connection registers the callback. Nothing here clears it, so callback
     * registration and the start of push-id polling happen at most once per activity instance.
     */
    private boolean serviceBound;

    /**
     * Only logs the callback id that the service delivers.
     */
    private ServiceCallback serviceCallback = new ServiceCallback() {
        @Override
        public void onCallback(int callbackId) {
            Logger.info(TAG, "onBackgroundServiceCallback -> CallbackID：" + callbackId);
        }
    };

    /**
     * The same entry object is passed to addCallback and to removeCallback, so the removal matches
     * the registration.
     */
    private CallbackEntry callbackEntry = new CallbackEntry(serviceCallback, true);

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Logger.info(TAG, "onServiceConnected");

            // The cast requires that the service bound by bindBackgroundService hands back its
            // LocalBinder.
            service = ((HSBackgroundService.LocalBinder) binder).getService();

            // The selected house's record decides whether polling applies. Only a record for which
            // hasDuration is true, the same test isLoggedIn uses, starts it.
            SecurityState2 state = new HouseInfoRepository(getApplicationContext())
                    .getHouseInfoByTCode(PreferenceStore.getSelectedTCode());

            if (service != null && !serviceBound && state.hasDuration()) {
                serviceBound = true;
                service.addCallback(callbackEntry);
                service.startPushIdPolling();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.info(TAG, "onServiceDisconnected");

            // Removes the callback before dropping the reference, so the service keeps no entry
            // that points back to this activity.
            if (service != null) {
                service.removeCallback(callbackEntry);
                service = null;
            }
        }
    };

    /**
     * Puts the home screen into STATE_WAITING_GET_CURRENT_STATE_FROM_SET_UNLOCK before making the
     * request. When the reply comes back, updateStateAfterCurrentStateFetch sees that state and
     * opens the set/release screen. If home is missing, nothing is requested.
     */
    @Override
    public void requestEew() {
        MainFragment homeFragment = getHomeFragment();

        if (homeFragment != null) {
            homeFragment.transitionToState(ScreenStateMachine.ContainerState.STATE_WAITING_GET_CURRENT_STATE_FROM_SET_UNLOCK);
            requestCurrentState();
        }
    }

    /**
     * disableLockSetting also ends up here and shows the same timeout notice.
     */
    @Override
    public void onPassCodeRegistered() {
        ErrorDialogs.showTimeoutNotice(this);
    }

    /**
     * category is the request id of the input dialog that was cancelled. Ids other than the four
     * cases below are ignored.
     */
    @Override
    public void onInputCancelled(int category) {
        Logger.info(TAG, "ダイアログID＝＝" + category);

        switch(category) {
            // Cancelling the 14002 passcode input returns home to the release-path registration
            // state. It then continues into the 16003 case, so the camera menu is also told that
            // the sensor control failed.
            case 14002:
                Logger.info(TAG, "パスコード入力がキャンセルされました。");

                showPasswordResetState();
                // fall through
            case 16003: {
                Fragment cameraFragment = getPlaybackFragment();

                if (cameraFragment != null && cameraFragment instanceof MainMenuFragment2) {
                    MainMenuFragment2 menuFragment = (MainMenuFragment2) cameraFragment;
                    menuFragment.onCameraControlSensorFailed();
                }

                break;
            }
            // A cancelled 1011 title input only redraws the settings view. Any title typed so far
            // is not applied.
            case 1011: {
                Fragment homeFragment = getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(MainFragment.class));
                if (homeFragment != null && homeFragment instanceof MainFragment) {
                    ((MainFragment) homeFragment).refreshSettingsView();
                }
                break;
            }
            // Drops the pending control state by replacing it with a fresh one, so that a later
            // 1015 completion does not reuse the old values.
            case 1015:

                selectedState = new HcnControlState();

                break;
        }

    }

    /**
     * Called from refreshMainScreen once a current-state fetch has finished. It only acts when
     * home is still waiting for that fetch, and it chooses between the operation tab and the
     * set/release screen.
     */
    private void updateStateAfterCurrentStateFetch() {
        Fragment homeFragment1 = getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(MainFragment.class));
        MainFragment mainFragment = null;

        if (homeFragment1 != null && homeFragment1 instanceof MainFragment) {
            mainFragment = (MainFragment) homeFragment1;

            if (mainFragment.getScreenState() == ScreenStateMachine.ContainerState.STATE_WAITING_GET_CURRENT_STATE) {
                HouseInfoRepository repository = new HouseInfoRepository(getApplicationContext());

                SecurityState2 state = repository.getHouseInfoByTCode(PreferenceStore.getSelectedTCode());

                ArrayList rows = state.getRows();

                // Needs at least one row; an empty row list throws here. Column 1 of the first row
                // is the value that is tested below.
                String[] strings = (String[]) rows.get(0);

                String gpsProvider = strings[1];

                // Example: if the first row is {"Hall", ""}, column 1 is empty. Stored camera file
                // records then open the operation tab, and no records open the set/release screen
                // instead. A non-empty value always opens the operation tab.
                if (gpsProvider.isEmpty()) {
                    CameraHistoryStore store = new CameraHistoryStore(getApplicationContext());

                    ArrayList fileRecords = store.getFileRecords();

                    if (fileRecords != null && fileRecords.size() != 0) {
                        mainFragment.transitionToState(ScreenStateMachine.ContainerState.STATE_OPERATION);

                        mainFragment.setTabSelection(ScreenStateMachine.TabState.STATE_OPERATION_TAB_SELECT);
                    } else {
                        mainFragment.openOperationSetRelease();
                    }
                } else {
                    mainFragment.transitionToState(ScreenStateMachine.ContainerState.STATE_OPERATION);

                    mainFragment.setTabSelection(ScreenStateMachine.TabState.STATE_OPERATION_TAB_SELECT);
                }
            }

            // Reached after requestEew, which set this waiting state, so the set/release screen
            // opens whatever the row data holds.
            if (mainFragment.getScreenState() == ScreenStateMachine.ContainerState.STATE_WAITING_GET_CURRENT_STATE_FROM_SET_UNLOCK) {
                mainFragment.openOperationSetRelease();
            }
        }
    }

    /**
     * Request codes match the launches here: 1001 is startAppAuthActivity and 1002 is the Google
     * Play services error dialog in getStatus.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        Logger.info(TAG, "onActivityResult");

        Logger.info(TAG, "RequestCode：" + requestCode);

        Logger.info(TAG, "ResultCode：" + resultCode);

        switch (requestCode) {
            case 1001:

                // Cleared whatever the result, so the next resumeAfterAuth may launch the auth
                // screen again if it is still needed.
                isAppAuthStarted = false;

                if (resultCode == RESULT_OK) {
                    authDone = true;
                    // Code 13001 is the one handleMessage handles by making sure a MainFragment
                    // exists and showing the container.
                    HSApplication.notifyListeners(13001, null);
                }

                break;
            case 1002:

                // Code 7002 makes handleMessage retry the starting task in PrepareFragment after
                // the user leaves the Google Play services dialog.
                HSApplication.notifyListeners(7002, null);

                break;
        }
    }

    /**
     * Across these cases a resultCode of 1 is the positive answer. Most cases return. Only 15001
     * and 18000 break out of the switch with a non-null record, and that record reaches the
     * event-video request after the switch.
     */
    @Override
    public void onDialogResult(int dialogId, int resultCode) {
        super.onDialogResult(dialogId, resultCode);

        Logger.info(TAG, "ダイアログID＝＝" + dialogId);

        DeviceRecord record = null;

        switch (dialogId) {
            // Dialog 1001 is also the registration-failure message from handleRegistrationResult.
            // Any answer rebuilds the home screen from a new MainFragment.
            case 1001:
                replaceFragment(new MainFragment());
                return;
            case 1005:

                if (resultCode == 1) {
                    HelpLauncher.dialCallCenter(this, 1);
                }

                return;
            case 1007:
            case 1008:

                if (resultCode == 1) {
                    HSApplication.notifyListeners(7002, null);
                }

                return;
            case 1013:

                if (resultCode == 1) {
                    HelpLauncher.dialCallCenter(this, 2);
                }

                return;
            case 1016:
                returnToHome();
                return;
            case 1017:

                if (resultCode == 1) {
                    refreshPlaybackFragment();
                }
                return;
            // On API level 33 and above, notifications need the runtime POST_NOTIFICATIONS
            // permission, so it is requested with code 1002. onRequestPermissionsResult starts a
            // call only for 1000 and 1001, so this grant starts none. The 7002 retry is sent on
            // every API level.
            case 1024:

                if (resultCode == 1) {
                    PreferenceStore.setShowNotificationDialog(false);

                    if (Build.VERSION.SDK_INT >= 33) {
                        PermissionUtil.requestPermissions2(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 1002, false, 0, 0);
                    }

                    HSApplication.notifyListeners(7002, null);
                }

                return;
            case 1025:
                if (resultCode == 1) {
                    openAppSettings();
                }
                return;
            // If home is still in the initial-settings state it is rebuilt from scratch. Otherwise
            // a selected house with a duration returns home, and without one every open screen is
            // closed.
            case 1029:
                if (resultCode == 1) {

                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(MainFragment.class));

                    if(fragment != null && fragment instanceof MainFragment) {

                        MainFragment mainFragment = (MainFragment)fragment;

                        if (mainFragment.getScreenState() == ScreenStateMachine.ContainerState.STATE_INIT_SETTINGS) {
                            replaceFragment(new MainFragment());
                        } else {
                            if (isLoggedIn()) {
                                returnToHome();
                            } else {
                                mainFragment.closeAllScreens();
                            }
                        }
                    }
                }
                return;
            case 2000:
                if (resultCode == 1) {
                    PermissionUtil.requestCallPhonePermission(this, 1, false);
                }
                return;
            case 2001:
                if (resultCode == 1) {
                    PermissionUtil.requestCallPhonePermission(this, 2, false);
                }
                return;
            case 4007:
                if (resultCode == 1) {
                    // Retries the current-state fetch with push type 0, the same value used for
                    // fetches that are not triggered by a push.
                    presenter.sendGetCurrentStateApiRequest(0);
                }
                return;
            case 6001 :
            case 9001 :
                if (resultCode == 1) {
                    returnToHome();
                }
                return;
            // Dialog 7001 comes from getStatus when Google Play services cannot be fixed.
            // Accepting it marks the application ready and retries the starting task.
            case 7001:

                if (resultCode == 1) {
                    HSApplication.markReady();
                    HSApplication.notifyListeners(7002, null);
                }

                return;
            // Each pair of ids pops the named child of the SettingsFragment back through
            // handleFragmentBack, whatever the answer was.
            case 11001 :
            case 11002 :
                forwardToTabFragment(AppUtils.getClassName(DeliverTimeFragment.class));
                return;
            case 11003 :
            case 11004 :
                forwardToTabFragment(AppUtils.getClassName(EewSeismicIntensityFragment.class));
                return;
            case 11005  :
            case 11006  :
                forwardToTabFragment(AppUtils.getClassName(EewHistoryFragment.class));
                return;
            case 12003:

                if (resultCode == 1) {
                    // A device with no app able to view the page throws ActivityNotFoundException.
                    // The exception is only logged, so the dialog closes without any further
                    // feedback.
                    try {
                        Uri uri = Uri.parse("https://myaibo.aibo.sony.jp/#minovan/");

                        Intent intent1 = new Intent("android.intent.action.VIEW", uri);

                        startActivity(intent1);
                    } catch (ActivityNotFoundException activityNotFoundException) {
                        Logger.printError(activityNotFoundException);
                    }
                }
                return;
            case 12004:
                if (resultCode == 1) {
                    try {
                        startActivity((new Intent("android.intent.action.VIEW")).setData(Uri.parse("http://aibo.com/myaibo")));
                    } catch (ActivityNotFoundException activityNotFoundException) {
                        Logger.printError(activityNotFoundException);
                    }
                }
                return;
            // A positive answer opens the 14002 passcode input and 2 cancels to the release-path
            // screen. Any other result leaves the screen as it is.
            case 14001:

                if (resultCode == 1) {
                    ErrorDialogs.showRetryDialog(14002, this);

                } else if (resultCode == 2) {
                    Logger.info(TAG, "パスワード設定がキャンセルされました。");
                    showPasswordResetState();
                }

                return;
            // Both results of showResultDialog from onInputCompleted 14002, success (14003) and
            // failure (14004), return to the settings state.
            case 14003:
            case 14004:
                Logger.info(TAG, "パスワード処理が終了しました。");
                showSettingsState();
                return;
            // Needs the record selected in the HistoryFragment under home. The break happens only
            // when that record exists; every other path returns without a request.
            case 15001:

                if (resultCode == 1) {
                    Fragment homeFragment = getHomeFragment();

                    if (homeFragment != null) {
                        Fragment historyFragment = homeFragment.getChildFragmentManager().findFragmentByTag(AppUtils.getClassName(HistoryFragment.class));

                        if (historyFragment instanceof HistoryFragment) {
                            record = ((HistoryFragment) historyFragment).getSelectedRecord();

                            if (record != null) {
                                break;
                            }
                        }
                    }
                }
                return;
            // Dialog 15002 is the low-storage dialog that onStart looks for, and message 22005
            // also shows it. Closing it refreshes the main screen.
            case 15002:
                refreshMainScreen();
                return;
            // A positive answer forwards the dialog id to the camera menu. Any other answer
            // reports the sensor control as failed, and for 16004 it also clears the stored sensor
            // stop time.
            case 16001:
            case 16004: {

                if (resultCode == 1) {
                    Fragment cameraFragment = getPlaybackFragment();

                    if (cameraFragment != null && cameraFragment instanceof MainMenuFragment2) {
                        ((MainMenuFragment2) cameraFragment).onSensorNotification(dialogId);
                    }
                    return;
                }

                Fragment cameraFragment = getPlaybackFragment();

                if (cameraFragment != null && cameraFragment instanceof MainMenuFragment2) {
                    ((MainMenuFragment2) cameraFragment).onCameraControlSensorFailed();
                }

                if (dialogId == 16004) {
                    PreferenceStore.clearSensorStopTime();
                }
                return;
            }
            case 17000:
            case 17001:
            case 22002: {
                Fragment cameraFragment = getPlaybackFragment();
                if (cameraFragment != null && cameraFragment instanceof MainMenuFragment2) {
                    ((MainMenuFragment2) cameraFragment).finishCaptureOperation();
                }
                return;
            }
            // Same pattern as 15001, but the record comes from the camera menu. The break happens
            // only when a record is selected.
            case 18000:

                if (resultCode == 1) {
                    Fragment cameraFragment = getPlaybackFragment();

                    if (cameraFragment instanceof MainMenuFragment2) {
                        record = ((MainMenuFragment2) cameraFragment).getSelectedRecord();

                        if (record != null) {
                            break;
                        }
                    }
                }
                return;
            case 18001:

                if (resultCode == 1) {
                    Fragment cameraFragment = getPlaybackFragment();

                    if (cameraFragment instanceof MainMenuFragment2) {
                        String title;
                        String message;
                        int requestId;

                        // Whether the record list is still in edit mode chooses the outcome. In
                        // edit mode the list is reloaded and dialog 18002 reports success;
                        // otherwise dialog 18003 reports that the deletion failed.
                        if (((MainMenuFragment2) cameraFragment).isRecordListEditing()) {
                            Fragment recordFragment = cameraFragment.getChildFragmentManager().findFragmentByTag(AppUtils.getClassName(RecordSelectFragment.class));

                            if (recordFragment instanceof RecordSelectFragment) {
                                RecordSelectFragment listFragment = (RecordSelectFragment) recordFragment;

                                View view = recordFragment.getView();
                                // Fails at once with NullPointerException if the list fragment has
                                // no view, instead of failing inside refreshRecords.
                                Objects.requireNonNull(view);
                                listFragment.refreshRecords(view);
                            }

                            title = getString(R.string.title_result);
                            message = getString(R.string.msg_recordings_deleted);
                            requestId = 18002;
                        } else {
                            title = getString(R.string.title_notice);
                            message = getString(R.string.msg_recordings_delete_failed);
                            requestId = 18003;
                        }

                        ErrorDialogs.showNeutralDialog(this, requestId, title, message);
                    }
                }

                return;
            case 18002:

                if (resultCode == 1) {
                    Fragment cameraFragment = getPlaybackFragment();

                    if (cameraFragment instanceof MainMenuFragment2) {
                        Fragment recordFragment = cameraFragment.getChildFragmentManager().findFragmentByTag(AppUtils.getClassName(RecordSelectFragment.class));

                        if (recordFragment instanceof RecordSelectFragment) {
                            ((RecordSelectFragment) recordFragment).closeIfEmpty();
                        }
                    }
                }

                return;
            // Dialog 19000 asks whether the live view should continue. A positive answer extends
            // the live view; any other answer finishes it.
            case 19000: {

                Logger.info(TAG, "DIALOG_ID_LIVE_FINISH");

                Fragment cameraFragment = getPlaybackFragment();

                if (resultCode == 1) {
                    if (cameraFragment != null && cameraFragment instanceof MainMenuFragment2) {
                        ((MainMenuFragment2) cameraFragment).onExtensionNotification();
                    }
                    return;
                }

                if (cameraFragment != null && cameraFragment instanceof MainMenuFragment2) {
                    ((MainMenuFragment2) cameraFragment).onFinishNotification();
                }
                return;
            }
            // Dialog 19001 reports a failed live start. It finishes the capture fragment whatever
            // the answer was.
            case 19001: {
                Fragment liveFragment = getOperationFragment();

                if (liveFragment != null) {
                    ((LiveViewFragment) liveFragment).finishLiveView();
                }
                return;
            }
            // Dialog 19002 is the device-busy message from handleMessage 20005. Only a positive
            // answer, and only while a capture fragment exists, finishes the live view.
            case 19002:
            case 24001:

                if (resultCode == 1 && getOperationFragment() != null) {
                    Fragment liveFragment = getOperationFragment();
                    ((LiveViewFragment) liveFragment).finishLiveView();
                }
                return;
            // Dialog 19003 is the live-stop retry from handleApiError (result 1051). A positive
            // answer deletes the live history, and any other answer finishes the live view, in
            // both cases only while a capture fragment exists.
            case 19003: {

                Fragment liveFragment1 = getOperationFragment();

                if (resultCode == 1) {
                    if (liveFragment1 != null) {
                        ((LiveViewFragment) getOperationFragment()).deleteLiveHistory();
                    }
                    return;
                }

                if (liveFragment1 != null) {
                    // Looks the capture fragment up a second time just before the cast. The first
                    // lookup only decided whether this branch runs.
                    liveFragment1 = getOperationFragment();

                    ((LiveViewFragment) liveFragment1).finishLiveView();
                }

                return;
            }
            case 21001:
                if (resultCode == 1) {
                    presenter.sendGetCameraApiRequest();
                }
                return;
            case 22001: {
                Fragment cameraFragment = getPlaybackFragment();

                if (cameraFragment != null && cameraFragment instanceof MainMenuFragment2) {
                    ((MainMenuFragment2) cameraFragment).refreshChildState();
                }
                return;
            }
            case 23001:

                if (resultCode == 1 && getOperationFragment() != null) {
                    ((LiveViewFragment) getOperationFragment()).showErrorMessage();
                }

                return;
            case 25001: {
                MediaViewerFragment liveFragment2 = (MediaViewerFragment) getLiveFragment();
                if (liveFragment2 != null) {
                    liveFragment2.requestClose();
                }
                return;
            }
            case 26000:

                if (resultCode == 1) {
                    Fragment homeFragment = getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(MainFragment.class));

                    if (homeFragment != null && homeFragment instanceof MainFragment) {
                        ((MainFragment) homeFragment).pushScreenState(ScreenStateMachine.ContainerState.STATE_INIT_SETTINGS);
                    }
                }

                return;
            // Deletes the house checked in the property switcher. The request carries that house's
            // tertiary address as uuid plus its code. A code with no stored record sends nothing.
            // The reply arrives as message 23001 or 23002.
            case 26001:
                if (resultCode == 1) {
                    MainFragment mainFragment = getHomeFragment();

                    if (mainFragment != null) {
                        Fragment propertyFragment = mainFragment.getChildFragmentManager().findFragmentByTag(AppUtils.getClassName(PropertySwitchFragment.class));

                        if (propertyFragment != null && propertyFragment instanceof PropertySwitchFragment) {

                            PropertySwitchFragment listFragment = (PropertySwitchFragment) propertyFragment;

                            String checkedPropertyCode = listFragment.getCheckedPropertyCode();

                            HouseInfoRepository repository = new HouseInfoRepository(this);

                            SecurityState2 state = repository.getHouseInfoByTCode(checkedPropertyCode);

                            if (state != null) {
                                String tertiaryAddress = state.getTertiaryAddress();

                                DeleteSubPropertyRequest d = new DeleteSubPropertyRequest();
                                d.setUuid(tertiaryAddress);
                                d.setTCode(checkedPropertyCode);

                                presenter.sendHSDeleteSubPropertyApiRequest(d);
                            }
                        }
                    }
                }

                return;
            case 27000:
                if (resultCode == 1) {
                    MainFragment mainFragment = getHomeFragment();

                    if(mainFragment != null) {
                        Fragment fragment1 = mainFragment.getChildFragmentManager().findFragmentByTag(AppUtils.getClassName(NewsDetailFragment.class));

                        // The notice is deleted only when sendWithRetry returns true. Only then do
                        // the deleted message (27001) and the reload of the notice list follow; on
                        // false nothing visible changes.
                        if (fragment1 != null && fragment1 instanceof NewsDetailFragment && ((NewsDetailFragment) fragment1).sendWithRetry()) {

                            String message = getString(R.string.msg_notice_deleted);

                            ErrorDialogs.showMessageDialog(this, 27001, "", message);

                            Fragment fragment2 = mainFragment.getChildFragmentManager().findFragmentByTag(AppUtils.getClassName(ItemListFragment.class));

                            if (fragment2 != null && fragment2 instanceof ItemListFragment) {
                                ItemListFragment listFragment = (ItemListFragment) fragment2;

                                listFragment.loadItems();
                            }
                        }
                    }
                }
                return;

            case 30000:
                if (resultCode == 1) {
                    MainFragment mainFragment = getHomeFragment();

                    if(mainFragment != null) {
                        mainFragment.showMailAddressRegistration();
                    }
                }
                return;
            // Dialog ids not listed above are ignored.
            default:
                return;
        }

        // Request the photo of the selected record.
        EventVideoInput videoInput = new EventVideoInput();
        videoInput.setEventDateTime(String.valueOf(record.getUpdateTime()));
        videoInput.setKikiAddress(record.getTitle());
        // Type 2 is the value that handleApiError and handleApiResultCode compare, as "02", before
        // showing the download-failed dialog. Downloads queued by addRecordedItem use type 1 and
        // fail without a dialog.
        videoInput.setEventVideoType(2);

        presenter.sendHSGetEventVideoApiRequest(videoInput);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        Logger.info(TAG, "onCreate");

        super.onCreate(bundle);

        // Inflates the layout through data binding, so that binding.container is available to
        // showContentView and hideProgressView.
        binding = (ContainerBinding) DataBindingUtil.setContentView(this, R.layout.activity_main);

        // A daily check that posts a reminder after 28 days without a start (onStart records its time).
        ((JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE)).schedule(new JobInfo.Builder(1,
                new ComponentName(this, HSPeriodicJobService.class)).setPeriodic(TimeUtils.daysToMillis(1)).build());

        stateHolder = new AccessStateHolder();

        presenter = new ApiRequestDispatcher(getApplicationContext());

        pendingSearchDateTime = 0L;
        isAppAuthStarted = false;
        authDone = false;

        // A non-null bundle means the activity was recreated. Restoring isAppAuthStarted keeps a
        // second auth screen from opening. Clearing dialogs is posted rather than called directly,
        // so it runs after onCreate has returned.
        if (bundle != null) {
            isAppAuthStarted = bundle.getBoolean("SAVED_IS_APP_AUTH_STARTED", false);

            handler.post(() -> ErrorDialogs.clearAllDialogs(this));
        }

        // Resets the stored count that decrementPendingRecordCount uses as its threshold, so each
        // launch starts from the reset value.
        PreferenceStore.clearThumbnailDownloadCount();

        Intent intent = getIntent();

        ArrayList payloads = this.getPayloadFromIntent(intent);

        // The intent is cleared after its payload is read, so later getIntent calls no longer see
        // the notification extras.
        setIntent(null);

        // The root fragment is chosen before the payload is handled. The property switch below
        // only changes the stored selection that the screens read.
        setupInitialScreen();

        // The payload is non-null only when every element is a valid ResultRecord, as checked in
        // getPayloadFromIntent.
        if (payloads != null) {
            HSApplication.notifyListeners(10001, null);

            // For a notification tap (from == 2) the selection defaults to the main property. The
            // house whose smartphone uuid equals the first record's UCode overrides that default.
            // An empty UCode or an unknown uuid keeps the main property.
            if (intent.getIntExtra("from", 0) == 2) {
                Logger.info(TAG, "通知タップ起動");


                String selectPropertyCode = PreferenceStore.getTCodeMainProperty();

                String propertyId = ((ResultRecord) payloads.get(0)).getUCode();

                if (propertyId != null && !propertyId.isEmpty()) {
                    HouseInfoRepository repository = new HouseInfoRepository(this);

                    SecurityState2 state = repository.getHouseInfoBySmartphoneUuid(propertyId);

                    if (state != null)
                        selectPropertyCode = state.getToken();

                }

                PreferenceStore.setSelectedTCode(selectPropertyCode);

            }

        }

        // Creates three per-house directories named by prefix and the selected house's id. This
        // step is skipped when no house record matches the selected code.
        HouseInfoRepository recordDB = new HouseInfoRepository(HSApplication.getAppContext());
        SecurityState2 recordData = recordDB.getHouseInfoByTCode(PreferenceStore.getSelectedTCode());
        if (recordData != null) {
            RecordFileManager.createDirectory(this, "HouseRecord_", recordData.getId());
            RecordFileManager.createDirectory(this, "Picture", recordData.getId());
            RecordFileManager.createDirectory(this, "Movie", recordData.getId());
        }
    }

    @Override
    public void onReleaseCheckRequested() {
        ErrorDialogs.showAccountDialog(this);
    }

    @Override
    protected void onDestroy() {
        Logger.info(TAG, "onDestroy");

        super.onDestroy();

        // Runs after super.onDestroy. Requests still in flight after this point depend on the
        // dispatcher's own shutdown handling.
        presenter.shutdown();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Logger.info(TAG, "onNewIntent");

        super.onNewIntent(intent);

        // The same payload check as onCreate. A new intent also drops any pending timeline search
        // time.
        pendingSearchDateTime = 0L;

        ArrayList payloads = this.getPayloadFromIntent(intent);

        setIntent(null);

        if (payloads != null) {
            handler.post(() -> ErrorDialogs.clearAllDialogs(this));

            HSApplication.notifyListeners(10001, null);

            int from = intent.getIntExtra("from", 0);

            // from == 1 opens the history screen. from == 2 first switches the selected house the
            // same way onCreate does, then opens history. Other values only trigger the 10001
            // broadcast.
            switch (from) {
                case 1:

                    MainFragment mainFragment = this.getHomeFragment();

                    if (mainFragment != null) {
                        mainFragment.showHistoryScreen();
                    }

                    break;
                case 2:

                    String selectPropertyCode = PreferenceStore.getTCodeMainProperty();

                    String propertyId = ((ResultRecord) payloads.get(0)).getUCode();

                    if (propertyId != null && !propertyId.isEmpty()) {
                        HouseInfoRepository tCodeRepository = new HouseInfoRepository(this);

                        SecurityState2 p = tCodeRepository.getHouseInfoBySmartphoneUuid(propertyId);

                        if (p != null) {
                            selectPropertyCode = p.getToken();
                        }
                    }

                    PreferenceStore.setSelectedTCode(selectPropertyCode);

                    MainFragment fragment = getHomeFragment();

                    if (fragment != null) {
                        fragment.showHistoryScreen();
                    }

                    break;
            }

        }

    }

    @Override
    protected void onPause() {
        Logger.info(TAG, "onPause");

        super.onPause();
        isPaused = true;

        CookieUtils.stopCookieSync();

        // Cleared so that, with the settings lock on, the next resume asks for auth again.
        authDone = false;

        isWaitingOperation = false;

        Fragment liveFragment = getOperationFragment();
        if (liveFragment != null) {
            LiveViewFragment viewFragment = (LiveViewFragment) liveFragment;

            // The flag is set before finishLiveView, so it already applies when the live view ends
            // because the app went to the background.
            viewFragment.disableDeleteOnDestroy();
            viewFragment.finishLiveView();
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] grantResults) {
        Logger.info(TAG, "onRequestPermissionsResult");

        super.onRequestPermissionsResult(i, strings, grantResults);

        // True only when PermissionUtil reports that every requested permission was granted.
        boolean result = PermissionUtil.handlePermissionResult(this, i, strings, grantResults);

        Logger.info(TAG, "allGranted=" + result);

        if (result) {
            int dialId;
            if (i == 1000) {
                dialId = 1;
            } else if (i == 1001) {
                dialId = 2;
            } else {
                return;
            }
            HelpLauncher.startCall(this, dialId);
        }

    }

    @Override
    protected void onResume() {
        Logger.info(TAG, "onResume");

        super.onResume();

        CookieUtils.startCookieSync();

        // With home present the lock check runs and the badges are refreshed. With any other root,
        // such as PrepareFragment or the privacy policy, only the container is shown.
        if (this.hasHomeFragment()) {
            this.resumeAfterAuth();

            this.updateFragmentVisibility();
        } else {
            this.showContentView();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        Logger.info(TAG, "onSaveInstanceState");

        super.onSaveInstanceState(bundle);

        // Read back in onCreate so that a pending auth launch survives recreation.
        bundle.putBoolean("SAVED_IS_APP_AUTH_STARTED", isAppAuthStarted);
    }

    @Override
    protected void onStart() {
        Logger.info(TAG, "onStart");

        super.onStart();
        PreferenceStore.setAppHibernationLastStartupTime(System.currentTimeMillis());

        // Paired with unbindBackgroundService in onStop.
        bindBackgroundService();

        // 空き容量をチェック
        long freeSpace = RecordFileManager.getFreeSpace2(getApplicationContext());

        Logger.info(TAG, "freeSize=" + freeSpace);

        // The threshold is 104857600 bytes, which is 100 × 1024 × 1024 (100 MiB). Below it a
        // warning is shown, unless a confirm dialog with request id 15002 is already among the
        // fragments.
        if (freeSpace < 104857600L) {
            boolean showDialog = false;

            for (Fragment fragment : this.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ConfirmDialogFragment) {
                    ConfirmDialogFragment confirmDialogFragment = (ConfirmDialogFragment) fragment;

                    if (confirmDialogFragment.getRequestId() == 15002) {
                        showDialog = true;
                    }
                }
            }

            // すでにダイアログが表示されている場合は表示しない
            if (showDialog == false) {
                ErrorDialogs.showNetworkError(this);
            }
        }

    }

    @Override
    protected void onStop() {
        Logger.info(TAG, "onStop");

        super.onStop();

        // Unbinding here matches the bind in onStart, so a stopped activity holds no binding.
        unbindBackgroundService();

        // With the settings lock on, the container is hidden and stays hidden until
        // resumeAfterAuth or message 13001 shows it again.
        if (PreferenceStore.isSettingsLocked()) {
            hideProgressView();

        }
    }

    @Override
    public void sendSeismicIntensity(TelraLin6Params telraLin6Params) {
        presenter.sendLatestEventRequest(telraLin6Params);
    }

    @Override
    public void sendEewDeliverTestSetting(TelraLin5Params telraLin5Params) {
        presenter.sendEventRequest(telraLin5Params);
    }

    @Override
    public void sendEewGetHistorySetting(TelraLin7Params telraLin7Params) {
        presenter.sendEewGetHistoryApiResult(telraLin7Params);
    }

    @Override
    public void requestCurrentState() {
        SecurityState2 property = new HouseInfoRepository(HSApplication.getAppContext())
                .getHouseInfoByTCode(PreferenceStore.getSelectedTCode());

        // Example: a retry count of 3 with a scale of 0.7 asks for the camera state. A count of 3
        // with a scale of 0.5, or any other count, asks for the current state with push type 0.
        // notifyScreenVisible and onSubScreenClosed use the same test.
        if (property.getRetryCount() == 3 && property.getScale() >= 0.66f) {
            presenter.sendGetCameraApiRequest();
        } else {
            presenter.sendGetCurrentStateApiRequest(0);
        }
    }

    @Override
    public void onDateSelected(int i, int i1, int i2, boolean b) {
        // Forwards the picked date only to a DateRangeFragment found by its tag. The arguments are
        // passed on unchanged.
        Fragment historyFragment = getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(DateRangeFragment.class));

        if(historyFragment != null && historyFragment instanceof DateRangeFragment){

            DateRangeFragment fragment = (DateRangeFragment)historyFragment;

            fragment.setSelectedDate(i, i1, i2, b);
        }
    }

    @Override
    public void onLiveViewFinished() {
        ErrorDialogs.showPromptDialog(this);
    }

    @Override
    public void notifyScreenVisible(boolean isStartApp) {
        Logger.info(TAG, "onResumeHistoryFragment " +
                " isStartApp : " + isStartApp);

        // Only a home screen reacts. With the lock on, an app start waits until authDone is true.
        if(!hasHomeFragment()) {
            return;
        }

        if (PreferenceStore.isSettingsLocked() && isStartApp && !authDone) {
            return;
        }

        HouseInfoRepository repository = new HouseInfoRepository(this);
        SecurityState2 property = repository.getHouseInfoByTCode(PreferenceStore.getSelectedTCode());

        // The device list is requested only for retry counts 0 and 1, while the alarm request is
        // sent every time.
        if (property.getRetryCount() == 0 || property.getRetryCount() == 1) {
            presenter.sendDeviceListRequest();
        }

        presenter.sendAlarmRequest();

        // The state request is skipped while HSApplication.ready is true; onControlStateRequested
        // sets that flag while a control is in progress.
        if (!HSApplication.ready) {
            if (property.getRetryCount() == 3 && property.getScale() >= 0.66f) {
                presenter.sendGetCameraApiRequest();
            } else {
                presenter.sendGetCurrentStateApiRequest(0);
            }
        }

        if (isStartApp) {
            needSendMailRegistration = true;
        }
    }

    /**
     * With no duration on the selected house there is nothing to lock, so the container is shown.
     * With the lock off, or once authDone is true, the content is shown as well. Only a locked and
     * unauthenticated state leads to the auth screen.
     */
    private void resumeAfterAuth() {
        HouseInfoRepository repository = new HouseInfoRepository(getApplicationContext());
        SecurityState2 property = repository.getHouseInfoByTCode(PreferenceStore.getSelectedTCode());

        if(!property.hasDuration()) {
            showContentView();
            return;
        }

        if (PreferenceStore.isSettingsLocked() && !authDone) {
            // Lock method 2 relies on a secured lock screen.
            if (PreferenceStore.getSettingsLockWay() == 2 && !KeyguardUtil.isKeyguardSecure2()) {
                // When the device has no secure lock screen, the lock setting is reset and the
                // lock settings screen is shown. A stored release path is cleared, and a dialog
                // tells the user.
                PreferenceStore.resetSettingsLock();
                replaceFragment(new LockSettingsFragment());
                showContentView();

                if (!PreferenceStore.getReleasePath().isEmpty()) {
                    Logger.info(TAG, "=======" + PreferenceStore.getReleasePath());
                    PreferenceStore.clearReleasePath();
                }

                ErrorDialogs.showNoDataError(this);
            } else {
                // Prevents a second auth launch while the first one is still open, for example on
                // a resume after recreation.
                if (!isAppAuthStarted) {
                    startAppAuthActivity();
                }
            }
        } else {
            showContentView();
        }
    }

    @Override
    public void onControlStateRequested(HcnControlState state) {
        selectedState = state;
        // Set before the request. Messages 2001, 2005 and 4001 clear it when the control finishes
        // or fails.
        HSApplication.ready = true;
        presenter.sendCameraRequest(state);
    }

    @Override
    public void requestCameraControl(CameraCtrlInput cameraCtrlInput) {
        presenter.sendHSCameraControlApiRequest(cameraCtrlInput);
    }

    @Override
    public void restartLiveView(String s) {
        CameraCtrlInput input = new CameraCtrlInput();

        SecurityState2 data = new HouseInfoRepository(HSApplication.getAppContext())
                .getHouseInfoByTCode(PreferenceStore.getSelectedTCode());

        // The index is used as 1-based. For example, an index of 2 reads rows.get(1). A result
        // below 1 throws when the row list is read.
        int index = data.findIndexOfCode(s);

        String[] row = (String[]) data.getRows().get(index - 1);
        input.setValue(row[1]);
        // Live operation types as handleApiError reports their failures: 1 is start, 2 is stop and
        // 3 is sensor control.
        input.setLiveOpeType(1);
        input.setCameraCtrlOpe(1);

        // Devices below the API-level check get the request-error dialog and send nothing.
        if(AppUtils.isAtLeastLollipop()) {
            presenter.sendHSCameraControlApiRequest(input);
        } else {
            ErrorDialogs.showRequestError(this);
        }
    }

    @Override
    public void sendCameraControl(CameraCtrlInput cameraCtrlInput) {
        if(AppUtils.isAtLeastLollipop()) {
            presenter.sendHSCameraControlApiRequest(cameraCtrlInput);
        } else {
            ErrorDialogs.showRequestError(this);
        }
    }

    @Override
    public void setLiveViewActive(boolean isAllowed) {
        // Rotation is allowed while the live view is active. Otherwise the screen is locked to
        // portrait.
        if (isAllowed) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void selectProperty(SecurityState2 property) {
        // The checked house goes to the rename screen of the home fragment.
        if (getHomeFragment() != null) {
            getHomeFragment().showPropertyDetail(property);
        }
    }

    @Override
    public void reload(boolean isMainProperty) {
        // The selected house has changed: home shows it and reads its state.
        returnToHome();
    }

    @Override
    public void openEewInfo() {
        // Opens the guide URL in whichever app handles ACTION_VIEW. Unlike the handlers for 12003
        // and 12004, no ActivityNotFoundException is caught here.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.config.Urls.EEW_GUIDE)));
    }

    @Override
    public void onHistoryStarted() {
        // The first commit's code shows nothing the activity does when the history screen starts.
    }

    @Override
    public void onResult(boolean result) {
        // The license page's scroll direction moves the panel, as WebViewFragment's page does.
        setFragmentFlag(result);
    }

    /**
     * Not part of any interface's override set here. It only shows the confirm dialog.
     */
    public void onConfirmRequested() {
        ErrorDialogs.showConfirmDialog(this);
    }

    @Override
    public void onAgree() {
        // Called when the privacy policy is accepted. With the lock on, the auth flow runs before
        // any content is shown; otherwise home opens directly.
        if(PreferenceStore.isSettingsLocked()) {
            resumeAfterAuth();
        } else {
            returnToHome();
        }
    }

    @Override
    public void setMenuOpened(boolean b) {
        // Opens or closes the drawer panel in the same way as onResult.
        setFragmentFlag(b);
    }

    @Override
    public void finishLive() {
        Fragment operationFragment = getPlaybackFragment();
        if (operationFragment != null && operationFragment instanceof MainMenuFragment2) {
            MainMenuFragment2 mainFragment = (MainMenuFragment2)operationFragment;
            mainFragment.notifyCaptureFragment();
        }
    }

    @Override
    public void onFrameReceived(ApiRequestData apiRequestData) {
        Fragment operationFragment = getPlaybackFragment();
        if (operationFragment != null && operationFragment instanceof MainMenuFragment2) {
            // Frames with an empty payload are dropped. Only non-empty ones reach the capture
            // view.
            if(apiRequestData.getPayload().length != 0) {
                MainMenuFragment2 mainFragment = (MainMenuFragment2) operationFragment;
                mainFragment.forwardCaptureEvent(apiRequestData);
            }
        }
    }

    @Override
    public void stopLiveView(String s) {
        // Cleared before the stop request, so a stream end that arrives afterwards does not call
        // requestCaptureResume from onStreamFinished.
        isWaitingOperation = false;
        CameraCtrlInput input = new CameraCtrlInput();

        SecurityState2 data = new HouseInfoRepository(HSApplication.getAppContext())
                .getHouseInfoByTCode(PreferenceStore.getSelectedTCode());

        int index = data.findIndexOfCode(s);

        // Uses the same 1-based row lookup as restartLiveView, with live operation type 2 for
        // stop.
        String[] row = (String[]) data.getRows().get(index - 1);
        input.setValue(row[1]);
        input.setLiveOpeType(2);
        input.setCameraCtrlOpe(1);

        presenter.sendHSCameraControlApiRequest(input);
    }

    @Override
    public boolean isLiveActive() {
        if(isWaitingOperation) {
            return true;
        }

        return false;
    }

    @Override
    public void stopEew() {
        presenter.sendGetCameraApiRequest();
    }

    @Override
    public void openDeviceLockSetting() {
        // Lock method 2 is the one resumeAfterAuth checks against a secure keyguard.
        PreferenceStore.setSettingsLockWay(2);

        returnToHome();
    }

    @Override
    public void onStreamFinished() {
        // Reached on the stream's pool thread. A stop already asked for has cleared isWaitingOperation,
        // and its own reply (20002) ends the live by the event it recorded.
        handler.post(() -> {
            Fragment operationFragment = getPlaybackFragment();
            // The check runs on the handler's thread after the post, so isWaitingOperation is read
            // at that later moment and not when the stream ended.
            if (isWaitingOperation && operationFragment != null && operationFragment instanceof MainMenuFragment2) {
                MainMenuFragment2 mainFragment = (MainMenuFragment2)operationFragment;
                mainFragment.requestCaptureResume();
            }
        });
    }

    @Override
    public void openPassCodeSetting() {
        replaceFragment(new PassCodeFragment());
    }

    @Override
    public void startLiveView() {
        VideoStartInput input = new VideoStartInput();

        // Uses the stored video start number. This method is called when message 20001 reports a
        // start while a capture fragment is already shown.
        input.setVideoStartNo(PreferenceStore.getVideoStartNo());

        presenter.sendHSGetCameraVideoApiRequest(input, this);
    }

    public void onRetryRequested(int requestId) {
        ErrorDialogs.showRetryDialog(requestId, this);
    }

    @Override
    public void onDateFieldClicked(boolean showRetry) {
        ErrorDialogs.showAuthDialog(this, showRetry);
    }

    @Override
    public void onInputCompleted(String s, int requestId) {
        // requestId matches the input dialog that was completed. Ids other than the four below are
        // ignored.
        switch(requestId) {
            case  1011: {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(MainFragment.class));

                if (fragment != null && fragment instanceof MainFragment) {
                    ((MainFragment) fragment).setSettingsTitle(s);
                }

                break;
            }
            case 1015:
                // Relies on selectedState having been set by onControlStateRequested, or reset on
                // cancel or by message 2001, before the PIN dialog completes.
                selectedState.setPinCode(s);
                HSApplication.ready = true;
                presenter.sendCameraRequest(selectedState);

                break;
            case 1012:
                showDeleteHistoryDialog(s);
                break;
            case 14002:
                // The result of the save chooses the follow-up. Success ticks every
                // CheckboxFragment under a MainFragment and shows 14003. Failure clears the stored
                // path and shows 14004.
                boolean isSuccess = PreferenceStore.saveReleasePath(s);
                int type;

                if (isSuccess) {
                    List<Fragment> fragments = getSupportFragmentManager().getFragments();

                    if (!fragments.isEmpty()) {
                        for (Fragment camera : fragments) {
                            if (camera instanceof MainFragment) {
                                Fragment checkbox = camera.getChildFragmentManager().findFragmentByTag(AppUtils.getClassName(CheckboxFragment.class));

                                if (checkbox instanceof CheckboxFragment) {
                                    ((CheckboxFragment)checkbox).setChecked();
                                }
                            }
                        }
                    }
                    type = 14003;
                } else {
                    PreferenceStore.clearReleasePath();
                    type = 14004;
                }

                ErrorDialogs.showResultDialog(this, type);

                break;
        }
    }

    @Override
    public void disableLockSetting() {
        onPassCodeRegistered();
    }

    @Override
    public void cancelEew() {
        ErrorDialogs.showCancelDialog(this);
    }

    @Override
    public void showTerms() {
        String message = this.getString(R.string.msg_call_security_centre);

        ErrorDialogs.showWarningDialog(this, 1005, "", message);
    }

    @Override
    public void onSubScreenClosed() {
        // Uses the same camera-or-current-state choice as requestCurrentState whenever a
        // sub-screen closes.
        SecurityState2 property = new HouseInfoRepository(this).getHouseInfoByTCode(PreferenceStore.getSelectedTCode());

        if (property.getRetryCount() == 3 && property.getScale() >= 0.66f) {
            presenter.sendGetCameraApiRequest();
        } else {
            presenter.sendGetCurrentStateApiRequest(0);
        }
    }

    /**
     * Returns 1 when Google Play services are available, and 2 after showing the library's fix-it
     * dialog. For SERVICE_INVALID it returns 4 when the application is already ready, and 3 after
     * showing dialog 7001 when it is not.
     */
    @Override
    public int getStatus() {
        Logger.info(TAG, "checkGooglePlayService");

        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();

        int resultCode = availability.isGooglePlayServicesAvailable(this);

        Logger.info(TAG, "isGooglePlayServicesAvailable:" + resultCode);

        if(resultCode == ConnectionResult.SUCCESS) {

            return 1;

        } else {

            // Only one services dialog is kept showing; a new check dismisses the previous one
            // first.
            if (googlePlayDialog != null && googlePlayDialog.isShowing()) {
                googlePlayDialog.dismiss();
            }

            // Every failure code except SERVICE_INVALID is handled with the library's error
            // dialog.
            boolean isUserResolvableError = resultCode != ConnectionResult.SERVICE_INVALID;

            Logger.info(TAG, "isUserResolvableError:" + isUserResolvableError);

            if (isUserResolvableError) {
                // Request code 1002 routes the dialog's activity result to onActivityResult, which
                // retries with 7002. A cancel retries through the same code.
                googlePlayDialog = availability.getErrorDialog(this, resultCode, 1002, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        HSApplication.notifyListeners(7002, null);
                    }
                });
            // Stops dismissal with the back key or an outside touch, so the user must act through
            // the dialog itself.
            googlePlayDialog.setCancelable(false);

            googlePlayDialog.show();

            return 2;
            }

            if(HSApplication.isReady()) {

                return 4;

            } else {
                ErrorDialogs.showMessageDialog(this, 7001, "", HSApplication.getAppContext().getString(R.string.msg_play_services_unavailable));

                return 3;
            }

        }
    }

    @Override
    public void onNativeCall() {
        ErrorDialogs.showWarningDialog(this, 1013, "", this.getString(R.string.msg_call_health_line));
    }

    @Override
    protected void handleMessage(Message msg) {
        Logger.info(TAG, "onProcessMessage：" + msg.what);

        super.handleMessage(msg);

        // Cast before the switch, so every message must carry an Object[] or null in obj. Each
        // case that reads source[i] needs that element to be present.
        Object[] source = (Object[]) msg.obj;

        Object arg;
        Fragment homeFragment;

        switch (msg.what) {
            case 7001:

                // source[0] is the success flag of the starting task. On failure a server error is
                // shown and the preparation screen stays in place.
                if ((Boolean) source[0]) {
                    onStartingTaskFinished();
                } else {
                    ErrorDialogs.showServerError(this);
                }

                return;
            case 7002: {

                Fragment fragment = getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(PrepareFragment.class));

                if (fragment != null && fragment instanceof PrepareFragment) {
                    ((PrepareFragment) fragment).retryStartingTask();
                }

                return;
            }
            // Code 12001 carries the index found by the SearchTask started in
            // searchTimelineAtDateTime.
            case 12001:

                onSearchIndexListComplete2((Integer) source[0]);

                return;
            // These codes are accepted and ignored. Because they return, isPaused is left
            // unchanged.
            case 12002:
            case 14001:
            case 14002:
            case 18002:
            case 21001:
            case 22002:
            case 5003:
                return;
            case 16001:

                ErrorDialogs.showOperationFailedDialog(this);

                return;
            case 16002:

                arg = source[0];

                if (arg instanceof ApiTransaction) {
                    // The response code "8994" picks the contract error message, and any other
                    // code picks the generic save failure.
                    ErrorDialogs.showOperationErrorDialog(this,
                            ((ApiTransaction) arg).getResponseCode().equals("8994") ? getString(R.string.msg_contract_error) : getString(R.string.msg_intensity_save_failed));
                }

                return;
            case 17001:

                if (source[0] instanceof ApiTransaction) {
                    Fragment fragment = getCameraFragment();

                    if (fragment != null && fragment instanceof SettingsFragment) {
                        SettingsFragment settingsFragment = (SettingsFragment) fragment;

                        // The response body is passed to the SettingsFragment as the EEW history
                        // text.
                        String eewHistory = ((ApiTransaction) source[0]).getResponse().getBody();

                        settingsFragment.updateEewHistory(eewHistory);
                    }
                }
                return;
            case 17002:

                arg = source[0];

                if (arg instanceof ApiTransaction) {
                    ApiTransaction result = (ApiTransaction) arg;

                    String responseCode = result.getResponseCode();

                    ErrorDialogs.showDetailError(this,
                            responseCode.equals("8994") ? getString(R.string.msg_contract_error) : getString(R.string.msg_eew_history_failed));
                }

                return;
            case 18001:

                HSApplication.resetPreferenceCache();

                return;
            case 1001:

                // The current-state fetch succeeded. refreshMainScreen runs first, so the
                // mail-registration check reads the screen state that the refresh left behind.
                refreshMainScreen();

                sendMailRegistrationRequest();

                return;
            case 2001:

                // Clears the in-progress flag set by onControlStateRequested. A fresh
                // selectedState follows, and then a state re-fetch.
                if (HSApplication.ready) {
                    HSApplication.ready = false;
                }

                setFragmentControls(false, false, true);

                selectedState = new HcnControlState();

                presenter.sendGetCurrentStateApiRequest(0);
                return;
            case 2005:

                if (HSApplication.ready) {
                    HSApplication.ready = false;
                }

                HistoryEntry history = (HistoryEntry) source[1];

                // A change-mode result code of 2 asks for the PIN again through input 1015 instead
                // of refreshing controls.
                if (history.getChangeModeResultCode() == 2) {
                    onRetryRequested(1015);
                } else {
                    setFragmentControls(false, false, true);
                }

                return;
            case 4001:

                if (HSApplication.ready) {
                    HSApplication.ready = false;
                }
                arg = source[0];

                if (arg instanceof ApiTransaction) {
                    // Errors are grouped by request parameter type in handleApiError. The download
                    // count is then checked, so a failed download still counts toward the refresh
                    // threshold.
                    handleApiError((ApiTransaction) arg);
                }
                decrementPendingRecordCount();

                return;
            case 4010:
            case 4020:
            case 4030:
            case 4999:
            case 24003:

                // Each of these codes is a response error, mapped by handleApiResultCode. These
                // cases break, so isPaused is cleared at the end.
                handleApiResultCode(msg.what, (ApiTransaction) source[0]);

                decrementPendingRecordCount();

                break;
            case 8001:

                ErrorDialogs.showNoticeDialog(this, (String) source[0]);

                return;
            case 9001:

                HashMap response = (HashMap) source[0];
                // A null map means registration failed; see handleRegistrationResult.
                handleRegistrationResult(response);

                return;
            case 10001: {

                Fragment homeFragment1 = getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(MainFragment.class));

                if (homeFragment1 != null && homeFragment1 instanceof MainFragment) {
                    MainFragment mainFragment = (MainFragment) homeFragment1;

                    // A push arrival returns to home, unless home is already showing history,
                    // init, initial settings or the splash.
                    if (mainFragment.getScreenState() != ScreenStateMachine.ContainerState.STATE_HISTORY &&
                            mainFragment.getScreenState() != ScreenStateMachine.ContainerState.STATE_INIT &&
                            mainFragment.getScreenState() != ScreenStateMachine.ContainerState.STATE_INIT_SETTINGS &&
                            mainFragment.getScreenState() != ScreenStateMachine.ContainerState.STATE_INITIAL_SPLASH) {
                        returnToHome();
                    }
                }

                return;
            }
            case 11001: {

                // Ignored while the history table is being deleted, so no state fetch overlaps the
                // deletion task.
                if (stateHolder.getState() == AccessStateHolder.State.STATE_DELETE_HISTORY_TABLE) {
                    return;
                }

                if (getHomeFragment() != null && getHomeFragment().getScreenState() != ScreenStateMachine.ContainerState.STATE_CAMERA_LIVE) {
                    Fragment mediaFragment = getLiveFragment();

                    // While the media viewer reports playback state 2, only the badges are
                    // refreshed and no state is requested.
                    if (mediaFragment != null && ((MediaViewerFragment) mediaFragment).getPlaybackState() == 2) {
                        updateFragmentVisibility();
                        return;
                    }

                    if (!hasHomeFragment()) {
                        return;
                    }

                    updateFragmentVisibility();

                    int pushType = (Integer) source[0];

                    Logger.info(TAG, "NOTIFY_CODE_RECIEVED_UPDATE_STATE_NOTIFICATION_ON_FG pushType：" + pushType);

                    // The push type from source[0] is forwarded, unlike the push type 0 that other
                    // fetches use.
                    presenter.sendGetCurrentStateApiRequest(pushType);
                    return;
                }

                updateFragmentVisibility();
                return;
            }
            case 13001:

                if (!hasHomeFragment()) {
                    replaceFragment(new MainFragment());
                }
                showContentView();

                return;
            case 19010:

                presenter.sendGetCameraApiRequest();
                return;
            case 20001: {

                // The live start succeeded. From here on isLiveActive returns true and
                // onStreamFinished may resume capture.
                isWaitingOperation = true;

                // source[1] carries the event date text when it is a String. Any other value
                // becomes an empty string.
                if (source[1] != null && source[1] instanceof String) {
                    arg = source[1];
                } else {
                    arg = "";
                }

                Fragment cameraFragment = getPlaybackFragment();

                Fragment liveFragment = getOperationFragment();

                // An existing capture fragment means a restart. Its flag icon is reset and a new
                // stream is requested without rebuilding the screen.
                if (liveFragment != null) {
                    LiveViewFragment viewFragment = (LiveViewFragment) liveFragment;

                    viewFragment.updateFlagIcon(false);
                    startLiveView();
                    return;
                }

                // With the media viewer open over the camera menu, its media title labels the
                // capture. Home first moves to operation and then to camera-live before the
                // capture fragment is shown.
                if (getLiveFragment() != null) {
                    String title = ((MediaViewerFragment) getLiveFragment()).getMediaTitle();

                    if (cameraFragment instanceof MainMenuFragment2) {
                        homeFragment = getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(MainFragment.class));

                        if (homeFragment instanceof MainFragment) {
                            ((MainFragment) homeFragment).transitionToState(ScreenStateMachine.ContainerState.STATE_OPERATION);
                        }

                        showCameraLiveState();

                        cameraFragment = getPlaybackFragment();

                        if (cameraFragment instanceof MainMenuFragment2) {
                            MainMenuFragment2 menuFragment = (MainMenuFragment2) cameraFragment;
                            menuFragment.showCaptureFragment(title, (String) arg);
                            return;
                        }
                    }
                }

                if (cameraFragment != null && cameraFragment instanceof MainMenuFragment2) {
                    Fragment operationitemfragment = cameraFragment.getChildFragmentManager().findFragmentByTag(AppUtils.getClassName(FavoriteListFragment.class));

                    String title;
                    // The title comes from the favorite list when that list is open. Otherwise it
                    // comes from the house rows: the row named by the prefix when the menu
                    // recognizes it, or else the first row with a camera.
                    if (operationitemfragment != null && operationitemfragment instanceof FavoriteListFragment) {
                        title = ((FavoriteListFragment) operationitemfragment).getSelectedName();
                    } else {
                        HouseInfoRepository repository = new HouseInfoRepository(this);

                        SecurityState2 property = repository.getHouseInfoByTCode(PreferenceStore.getSelectedTCode());

                        ArrayList rows = property.getRows();

                        MainMenuFragment2 menuFragment = (MainMenuFragment2) cameraFragment;

                        if (menuFragment.containsRecordName(property)) {
                            int recordCount = property.findIndexOfValue(property.getPrefix());

                            // findIndexOfValue is used as 1-based, like findIndexOfCode. For
                            // example, 3 reads rows.get(2), and column 0 of that row becomes the
                            // title.
                            String[] strArray = (String[]) rows.get(recordCount - 1);
                            title = strArray[0];

                        } else {
                            // Falls back to the title in the first row with a camera, the one
                            // onClickCamera sends when there is a single camera.
                            String[] preferenceString = (String[]) rows.get(0);
                            // Example: for rows {"A",""} and {"B","cam1"} the title is "B". If
                            // every column 1 is empty, it stays with the first row's "A".
                            for (Object row : rows) {
                                if (!((String[]) row)[1].isEmpty()) {
                                    preferenceString = (String[]) row;
                                    break;
                                }
                            }
                            title = preferenceString[0];
                        }
                    }
                    showCameraLiveState();

                    ((MainMenuFragment2) cameraFragment).showCaptureFragment(title, (String) arg);
                    return;
                }

                // With no camera menu, but with a HistoryFragment and an open media viewer, the
                // capture is shown from the viewer's title after home moves to operation and
                // camera-live.
                if (getSettingsFragment() != null) {
                    Fragment mediaFragment = getLiveFragment();

                    if (mediaFragment instanceof MediaViewerFragment) {
                        String title = ((MediaViewerFragment) mediaFragment).getMediaTitle();

                        Fragment mainFragment = getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(MainFragment.class));

                        if (mainFragment instanceof MainFragment) {
                            ((MainFragment) mainFragment).transitionToState(ScreenStateMachine.ContainerState.STATE_OPERATION);
                        }

                        showCameraLiveState();

                        Fragment playbackFragment = getPlaybackFragment();

                        if (playbackFragment instanceof MainMenuFragment2) {
                            ((MainMenuFragment2) playbackFragment).showCaptureFragment(title, (String) arg);
                        }
                    }
                }
                return;
            }
            case 20002: {

                Fragment operationFragment = getPlaybackFragment();
                if (operationFragment instanceof MainMenuFragment2) {
                    MainMenuFragment2 menuFragment = (MainMenuFragment2) operationFragment;
                    menuFragment.onLiveFinishNotification();
                }

                return;
            }
            case 20003:

                homeFragment = getPlaybackFragment();

                if (homeFragment != null && homeFragment instanceof MainMenuFragment2) {
                    MainMenuFragment2 menuFragment = (MainMenuFragment2) homeFragment;

                    menuFragment.onCameraControlLight((Integer) source[0]);
                }

                return;
            case 20004: {

                homeFragment = getPlaybackFragment();

                if (homeFragment != null && homeFragment instanceof MainMenuFragment2) {
                    MainMenuFragment2 menuFragment = (MainMenuFragment2) homeFragment;

                    menuFragment.onCameraControlSensorFailed();
                }

                ApiTransaction result = (ApiTransaction) source[0];

                CameraCtrlInput controlInput = (CameraCtrlInput) result.getClient().getAccount();

                // Sensor control operation 3 also shows the 16006 notice, matching the case-3
                // branch of handleApiError.
                if (controlInput.getCameraCtrlOpe() == 3) {
                    ErrorDialogs.showNeutralDialog(this, 16006, getString(R.string.title_notice),
                            getString(R.string.msg_sensor_setting_failed));
                }
                return;
            }
            case 20005:

                arg = source[0];

                // Response code "5002" shows device-busy dialog 19002, and with no capture
                // fragment the camera menu's child state is refreshed. Other failures show
                // start-failed dialog 19001 without a capture fragment, or a restricted error when
                // one exists.
                if (arg instanceof ApiTransaction && ((ApiTransaction) arg).getResponseCode().equals("5002")) {
                    ErrorDialogs.showMessageDialog(this, 19002, getString(R.string.title_notice),
                            getString(R.string.msg_device_busy));

                    if (getOperationFragment() == null) {
                        homeFragment = getPlaybackFragment();

                        if (homeFragment != null && homeFragment instanceof MainMenuFragment2) {
                            MainMenuFragment2 cameraFragment = (MainMenuFragment2) homeFragment;

                            cameraFragment.refreshChildState();
                        }
                    }

                    return;
                }

                if (getOperationFragment() == null) {
                    ErrorDialogs.showNeutralDialog(this, 19001, getString(R.string.title_notice),
                            getString(R.string.msg_live_start_failed));

                    homeFragment = getPlaybackFragment();

                    if (homeFragment != null && homeFragment instanceof MainMenuFragment2) {
                        MainMenuFragment2 cameraFragment = (MainMenuFragment2) homeFragment;

                        cameraFragment.refreshChildState();
                    }
                } else {
                    ErrorDialogs.showRestrictedError(this);
                }

                return;
            case 20006:

                ErrorDialogs.showCardError(this);

                return;
            case 21002:

                ErrorDialogs.showPaymentError(this);

                return;
            case 21003:

                Logger.info(TAG, "NOTIFY_CODE_GET_CAMERA_VIDEO_TIME_OUT");
                ErrorDialogs.showPaymentError(this);

                return;
            case 22001: {

                if (source[1] != null && source[1] instanceof String) {
                    arg = source[1];
                } else {
                    arg = "";
                }

                // Looks up the first stored camera record for the date text in source[1]. Without
                // a record nothing is shown.
                DeviceRecord imageRecord = (new CameraHistoryStore(getApplicationContext())).getFirstByDate((String) arg);

                if (imageRecord == null) {
                    return;
                }

                homeFragment = getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(MainFragment.class));

                if (homeFragment != null && homeFragment instanceof MainFragment) {
                    Fragment cameraFragment = getPlaybackFragment();

                    if (cameraFragment != null && cameraFragment instanceof MainMenuFragment2) {
                        MainMenuFragment2 menuFragment = (MainMenuFragment2) cameraFragment;

                        Fragment fragment = menuFragment.getChildFragmentManager().findFragmentByTag(AppUtils.getClassName(RecordSelectFragment.class));

                        // With the record list open, the media view opens with false. Otherwise it
                        // opens with true. In both cases it is held back while paused with the
                        // lock on.
                        if (fragment != null && fragment instanceof RecordSelectFragment) {
                            if (isPaused && PreferenceStore.isSettingsLocked()) {
                                return;
                            }

                            ((MainFragment) homeFragment).showMediaView(imageRecord, false);

                            return;
                        }
                    }

                    if (isPaused && PreferenceStore.isSettingsLocked()) {
                        return;
                    }

                    ((MainFragment) homeFragment).showMediaView(imageRecord, true);
                }
                return;
            }
            case 22003:
            case 22004: {

                ApiTransaction result = (ApiTransaction) source[0];

                EventVideoInput videoInput = (EventVideoInput) result.getClient().getAccount();

                // Removes the tag that HSApplication keeps for this event time, then refreshes the
                // controls for both codes.
                HSApplication.removeTag(videoInput.getEventDateTime());

                setFragmentControls(false, false, false);
                return;
            }
            case 22005:

                // Uses dialog id 15002, the same id onStart checks so that the low-storage warning
                // is not shown twice.
                ErrorDialogs.showNeutralDialog(this, 15002, getString(R.string.title_low_storage),
                        getString(R.string.msg_no_space_recording_not_saved));

                return;
            case 22006:

                ErrorDialogs.showStorageError(this);

                return;
            case 22007:

                HistoryEntry recordInfo = (HistoryEntry) source[0];

                if (recordInfo != null) {
                    // Each recorded item queues one type-1 download and raises pendingRecordCount.
                    addRecordedItem(recordInfo);
                }
                return;
            case 23001: {

                Fragment fragment = getHomeFragment();

                if (fragment != null) {
                    Fragment settingsFragment = fragment.getChildFragmentManager().findFragmentByTag(AppUtils.getClassName(PropertySwitchFragment.class));

                    if (settingsFragment != null && settingsFragment instanceof PropertySwitchFragment) {
                        PropertySwitchFragment propertyListFragment = (PropertySwitchFragment) settingsFragment;

                        // Deletion succeeded, and the switcher updates its own list. This case
                        // breaks, so isPaused is cleared.
                        propertyListFragment.onDeleteSuccess();
                    }
                }

                break;
            }
            case 23002:

                ErrorDialogs.showMessageDialog(this, 26003,
                        "", getString(R.string.msg_property_delete_failed));
                break;
            case 23003:

                ErrorDialogs.showMessageDialog(this, 29000,
                        "", getString(R.string.msg_stored_data_damaged));
                break;
            case 24001:

                ErrorDialogs.showLoadingDialog(this);

                break;
            case 5001:

                // source[0] is the success flag and source[1] the time to search. The search only
                // runs while home shows history or init.
                if ((Boolean) source[0]) {
                    homeFragment = getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(MainFragment.class));

                    if (homeFragment != null && homeFragment instanceof MainFragment) {
                        MainFragment mainFragment = (MainFragment) homeFragment;

                        if (mainFragment.getScreenState() == ScreenStateMachine.ContainerState.STATE_HISTORY ||
                                mainFragment.getScreenState() == ScreenStateMachine.ContainerState.STATE_INIT) {
                            setFragmentControls(false, false, false);
                            searchTimelineAtDateTime((Long) source[1]);
                        }
                    }
                }

                return;
            case 5002:

                // Deletion finished. Access is reset, controls are enabled, and dialog 1016
                // reports the result; its answer returns home.
                stateHolder.setState(AccessStateHolder.State.STATE_NON_ACCESS);
                setFragmentControls(true, true, true);

                ErrorDialogs.showMessageDialog(this, 1016, "",
                        getString((Boolean) source[0] ? R.string.msg_history_deleted : R.string.msg_history_delete_failed));
                return;
            case 5004:

                stateHolder.setState(AccessStateHolder.State.STATE_NON_ACCESS);
                return;
            case 5005:

                stateHolder.setState(AccessStateHolder.State.STATE_NON_ACCESS);
                setFragmentControls(true, true, true);
                return;
            case 15001:

                ErrorDialogs.showEmptyStateError(this);

                return;
            case 15002:

                ErrorDialogs.showErrorMessage(this, getString(R.string.msg_delivery_test_refused));

                return;
            case 15003:

                ErrorDialogs.showErrorMessage(this, getString(R.string.msg_delivery_test_busy));

                return;
            case 15004:

                Object result = source[0];

                if (result instanceof ApiTransaction) {
                    ApiTransaction transaction = (ApiTransaction) result;

                    ErrorDialogs.showErrorMessage(this,
                            transaction.getResponseCode().equals("8994") ? getString(R.string.msg_contract_error) : getString(R.string.msg_delivery_test_failed));
                }

                return;
            case 19001:
            case 19002:

                Logger.info(TAG, "NOTIFY_CODE_CAMERA_GET_STATE_COMPLETE");

                // The camera state is complete, so the current state is fetched and the preference
                // cache is reset.
                presenter.sendGetCurrentStateApiRequest(0);
                HSApplication.resetPreferenceCache();

                return;
            case 19003:

                arg = source[0];

                if (arg instanceof ApiTransaction) {
                    handleApiError((ApiTransaction) arg);
                }
                return;
            default:
                break;
        }

        // Reached only by cases that break instead of return, and by unknown codes.
        isPaused = false;

    }
    
    private void addRecordedItem(HistoryEntry result) {
        // Counted before the request, so decrementPendingRecordCount can compare the number of
        // queued downloads with the stored threshold.
        pendingRecordCount++;

        EventVideoInput videoInput = new EventVideoInput();
        videoInput.setEventDateTime(String.valueOf(result.getSendDateTime()));
        videoInput.setKikiAddress(result.getCameraAddress());
        videoInput.setEventVideoType(1);

        presenter.sendHSGetEventVideoApiRequest(videoInput);
    }

    private void onStartingTaskFinished() {
        Logger.info(TAG, "onStartingTaskFinished");

        ErrorDialogs.dismissWaitDialog(this);
        // Runs once preparation has finished. It picks the root fragment again and then either
        // runs the lock check for a home screen or just shows the container.
        setupInitialScreen();

        if (this.hasHomeFragment()) {
            this.resumeAfterAuth();
        } else {
            this.showContentView();
        }

    }

    private void refreshMainScreen() {
        ErrorDialogs.dismissRetryDialog(this);
        // Settles the screen state first, so the state checks below and in
        // updateFragmentVisibility see the result of the fetch.
        updateStateAfterCurrentStateFetch();
        setFragmentControls(false, false, pendingSearchDateTime == 0);

        MainFragment mainFragment = getHomeFragment();

        if (mainFragment != null) {
            Logger.info(TAG, "現在状態：" + mainFragment.getScreenState());
            if (mainFragment.getScreenState().equals(ScreenStateMachine.ContainerState.STATE_INIT)
                    || mainFragment.getScreenState().equals(ScreenStateMachine.ContainerState.STATE_HISTORY)
                    || mainFragment.getScreenState().equals(ScreenStateMachine.ContainerState.STATE_OPERATION)) {
                HouseInfoRepository dao = new HouseInfoRepository(this);
                SecurityState2 p = dao.getHouseInfoByTCode(PreferenceStore.getSelectedTCode());
                // Stores level 1 for the selected house while home shows init, history or
                // operation. The record is saved by tertiary address or code.
                p.setLevel(1);
                dao.updateHouseInfoByUuidOrTCode(p.getTertiaryAddress(), p);
            }
        }

        setFragmentLoading(true);
        updateFragmentVisibility();

        // Runs a deferred search once and then clears it, so the next refresh does not search
        // again.
        if (pendingSearchDateTime > 0) {
            searchTimelineAtDateTime(pendingSearchDateTime);
            pendingSearchDateTime = 0;
        }
    }

    private void bindBackgroundService() {
        Intent intent = new Intent(getApplicationContext(), HSBackgroundService.class);
        // BIND_AUTO_CREATE starts the service if it is not yet running. The result arrives in
        // serviceConnection.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindBackgroundService() {
        unbindService(serviceConnection);
    }

    private void notifyCurrentFragmentRefresh() {
        MainFragment mainFragment = getHomeFragment();
        if (mainFragment != null) {
            mainFragment.showInitScreen();
        }
    }

    private void showCameraLiveState() {
        Fragment mainFragment = getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(MainFragment.class));

        if (mainFragment instanceof MainFragment) {
            MainFragment m = (MainFragment) mainFragment;

            m.transitionToState(ScreenStateMachine.ContainerState.STATE_CAMERA_LIVE);

        }
    }

    private void decrementPendingRecordCount() {
        int MEDIA_SYNC_ONE_THRESHOLD  = PreferenceStore.getThumbnailDownloadCount();

        // With no queued downloads nothing happens. Otherwise the count is reset to 0 and the
        // screen refreshed once it is not above the stored threshold. Example: a threshold of 3
        // and a pending count of 2 resets and refreshes, while a count of 5 leaves everything as
        // it is.
        if (pendingRecordCount == 0) {
            return;
        }

        if (pendingRecordCount <= MEDIA_SYNC_ONE_THRESHOLD) {
            pendingRecordCount = 0;

            PreferenceStore.clearThumbnailDownloadCount();

            refreshMainScreen();
        }
    }

    private boolean checkNeedsMailRegistration() {
        boolean result = false;

        Fragment homeFragment1 = getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(MainFragment.class));

        MainFragment mainFragment = null;
        if (homeFragment1 != null && homeFragment1 instanceof MainFragment) {
            mainFragment = (MainFragment) homeFragment1;

            Logger.info(TAG, "checkNeedsMailRegistration. STATE : " + mainFragment.getScreenState());

            // All four conditions must hold: home shows history or init, the selected house is the
            // main property, the stored flag allows the registration, and an app start set
            // needSendMailRegistration.
            boolean isShowHistory =
                    mainFragment.getScreenState() == ScreenStateMachine.ContainerState.STATE_HISTORY || mainFragment.getScreenState() == ScreenStateMachine.ContainerState.STATE_INIT;

            boolean isMainProp = PreferenceStore.getSelectedTCode().equals(PreferenceStore.getTCodeMainProperty());

            boolean isShowMailRegistrationNextTime = PreferenceStore.getMailRegistrationInfoDialog();

            Logger.info(TAG,
                    "checkNeedsMailRegistration. " +
                            " isShowHistory : " + isShowHistory +
                            " , isMainProp : " + isMainProp +
                            " , isShowMailRegistrationNextTime : " + isShowMailRegistrationNextTime +
                            " , mNeedSendMailRegistrationAPI : " + needSendMailRegistration);

            if (isShowHistory && isMainProp && isShowMailRegistrationNextTime && needSendMailRegistration) {
                result = true;
            }
        }

        // Cleared on every call, including when no home exists, so each app start leads to at most
        // one request.
        needSendMailRegistration = false;

        return result;
    }

    private void updateFragmentVisibility() {
        MainFragment mainFragment = getHomeFragment();

        if (mainFragment == null) {
            return;
        }

        Fragment baseFragment = mainFragment.getChildFragmentManager().findFragmentByTag(AppUtils.getClassName(StatusBarFragment.class));

        if (baseFragment != null && baseFragment instanceof StatusBarFragment) {
            StatusBarFragment statusBarFragment = (StatusBarFragment) baseFragment;

            statusBarFragment.updatePropertyButton();
        }

        MainFragment homeFragment = getHomeFragment();

        if (homeFragment != null) {
            homeFragment.updateNotificationBadge();

            homeFragment.refreshHistoryBadge();
        }

        // getHomeFragment is non-null here because of the early return above. The property
        // switcher refreshes its notices only while home is switching property.
        if (getHomeFragment().getScreenState() == ScreenStateMachine.ContainerState.STATE_SWITCHING_PROPERTY) {
            Fragment fragment = getHomeFragment().getChildFragmentManager().findFragmentByTag(AppUtils.getClassName(PropertySwitchFragment.class));

            if (fragment != null && fragment instanceof PropertySwitchFragment) {
                PropertySwitchFragment propertyListFragment = (PropertySwitchFragment) fragment;

                propertyListFragment.updateNotices();
            }
        }
    }

    private void showDeleteHistoryDialog(String message) {
        // Set before the task starts, so message 11001 is ignored during the deletion. The reply
        // code, 5002, 5004 or 5005, resets it.
        stateHolder.setState(AccessStateHolder.State.STATE_DELETE_HISTORY_TABLE);
        String deleteMessage = getString(R.string.msg_deleting_history);

        SqlSyncTask task = new SqlSyncTask(this, message, deleteMessage);

        task.start();
    }

    private void handleCommunicationError(String responseCode) {
        Fragment  fragment = getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(MainFragment.class));

        if(fragment != null && fragment instanceof MainFragment){

            MainFragment mainFragment = (MainFragment)fragment;

            // A home screen still waiting for the current state is reset, so it does not stay in
            // that wait after the error.
            if(mainFragment.getScreenState() == ScreenStateMachine.ContainerState.STATE_WAITING_GET_CURRENT_STATE){
                mainFragment.resetStateMachine();
            }
        }

        ErrorDialogs.showInvalidResponse(this, responseCode);

        setFragmentLoading(false);

    }

    private void searchTimelineAtDateTime(long timestamp) {
        Logger.info(TAG, "doSearchTimelineItemListAtDateTime() sendDateTime=" + timestamp);

        // A time of zero or less starts no search. The found index comes back as message 12001.
        if (timestamp <= 0) {
            return;
        }

        Fragment homeFragment = getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(MainFragment.class));

        List records = null;
        if (homeFragment != null && homeFragment instanceof MainFragment) {
            records = ((MainFragment) homeFragment).getHistoryItems();
        }

        // With no history items loaded there is nothing to search, so no task starts.
        if (records != null && records.size() > 0) {
            String title = getString(R.string.progress_communicating);

            SearchTask task = new SearchTask(title, records, timestamp);

            task.start();

            Logger.info(TAG, "execute HSSearchTimelineItemListTask");

        }
    }

    private void setFragmentLoading(boolean isAtTop) {
        Fragment mainFragment = getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(MainFragment.class));

        if (mainFragment != null && mainFragment instanceof MainFragment) {
            ((MainFragment) mainFragment).refreshFragments(isAtTop);
        }
    }

    /**
     * Returns the child tagged as SettingsFragment under home, or null when either fragment is
     * missing.
     */
    private Fragment getCameraFragment() {
        Fragment compatSettingsFragment = null;

        Fragment mainFragment = getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(MainFragment.class));

        if (mainFragment != null && mainFragment instanceof MainFragment) {
            compatSettingsFragment = mainFragment.getChildFragmentManager().findFragmentByTag(AppUtils.getClassName(SettingsFragment.class));
        }

        return compatSettingsFragment;
    }

    private MainFragment getHomeFragment() {
        MainFragment compatMainFragment = null;

        Fragment mainFragment = getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(MainFragment.class));

        if (mainFragment instanceof MainFragment) {
            compatMainFragment = (MainFragment) mainFragment;
        }

        return compatMainFragment;
    }

    /**
     * Returns the HistoryFragment child of home, not a settings screen. Message 20001 uses it to
     * test whether history is open.
     */
    private Fragment  getSettingsFragment() {
        Fragment fragment = null;

        Fragment mainFragment = getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(MainFragment.class));

        if (mainFragment instanceof MainFragment) {
            fragment = mainFragment.getChildFragmentManager().findFragmentByTag(AppUtils.getClassName(HistoryFragment.class));
        }

        return fragment;
    }

    private Fragment getOperationFragment() {
        Fragment operationFragment = null;

        Fragment cameraFragment = getPlaybackFragment();

        if (cameraFragment != null) {
            // The cast assumes that the fragment tagged as MainMenuFragment2 is one. The result is
            // null when that menu has no capture fragment.
            operationFragment = ((MainMenuFragment2) cameraFragment).getCaptureFragment();
        }

        return operationFragment;
    }

    private Fragment getLiveFragment() {
        Fragment fragment = null;

        Fragment homeFragment = getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(MainFragment.class));

        if (homeFragment instanceof MainFragment) {
            fragment = homeFragment.getChildFragmentManager().findFragmentByTag(AppUtils.getClassName(MediaViewerFragment.class));
        }

        return fragment;
    }

    private Fragment getPlaybackFragment() {
        Fragment fragment = null;

        Fragment  mainFragment = getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(MainFragment.class));

        if (mainFragment != null && mainFragment instanceof MainFragment) {
            fragment = mainFragment.getChildFragmentManager().findFragmentByTag(AppUtils.getClassName(MainMenuFragment2.class));
        }

        return fragment;
    }

    private void forwardToTabFragment(String name) {
        Fragment fragment = getCameraFragment();

        if(fragment != null && fragment instanceof SettingsFragment){

            SettingsFragment settingsFragment = (SettingsFragment)fragment;

            // fragment2 is null when no child carries that tag. It is passed to handleFragmentBack
            // unchanged.
            Fragment fragment2 = settingsFragment.getChildFragmentManager().findFragmentByTag(name);

            settingsFragment.handleFragmentBack(fragment2);
        }
    }

    private ArrayList getPayloadFromIntent(Intent intent) {
        ArrayList payloads = null;

        if(intent == null) {
            return null;

        } else {
            // The extra key must match this exact string, leading space included, for a payload to
            // be read.
            if(intent.hasExtra(" INTENT_KEY_PAYLOAD_TYPE")) {
                if(intent.getSerializableExtra(" INTENT_KEY_PAYLOAD_TYPE") instanceof ArrayList) {
                    ArrayList array = (ArrayList) intent.getSerializableExtra(" INTENT_KEY_PAYLOAD_TYPE");
                    if(array.size() == 0) {
                        return null;
                    }

                    // All or nothing. For example, [valid push, invalid push] returns null, and so
                    // does an empty list. Only a list in which every element passes isValidPush is
                    // returned.
                    for(Object obj : array) {
                        if(obj instanceof ResultRecord) {
                            if(PushMessageHelper.isValidPush((ResultRecord) obj)) {
                                continue;
                            }
                        }

                        return null;
                    }

                    payloads = array;
                }
            }
        }

        return payloads;
    }

    private void hideProgressView() {
        binding.container.setVisibility(View.GONE);
    }

    public void returnToHome() {
        Fragment  fragment1 = getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(MainFragment.class));

        MainFragment fragment = null;
        // With no home, a new MainFragment is committed first. Either way, the history page is
        // shown and the current state fetched.
        if(fragment1 == null) {

            fragment = new MainFragment();
            replaceFragment(fragment);

            notifyCurrentFragmentRefresh();
        } else {

            fragment = (MainFragment)fragment1;
        }

        fragment.showHistoryPage();
        presenter.sendGetCurrentStateApiRequest(0);
    }

    private void setupInitialScreen() {
        Context context = getApplicationContext();

        boolean isExistDB = HsAppDatabase.doesDatabaseExist(context);
        boolean isCheckOldDB = HsAppDatabase.isDatabaseReady(context);

        boolean isPreviousDBExists = false;
        // A database that exists but is not reported as ready counts as an older one, which
        // PrepareFragment is told about.
        if (isExistDB && !isCheckOldDB) {
            isPreviousDBExists = true;
        }

        // An upgrade check for version 6, an older database or a missing stored initial token each
        // send the app to PrepareFragment before any house data is used.
        boolean isExistsData = HsAppDatabase.needsUpgrade(context, "hsapp_database", 6);

        boolean hasStoredFcmToken = PreferenceStore.getInitialFcmToken() != null;
        
        HouseInfoRepository houseInfoRepository = new HouseInfoRepository(getApplicationContext());
        // The record is dereferenced only in the else branch, where the database checks have
        // passed.
        SecurityState2 data = houseInfoRepository.getHouseInfoByTCode(PreferenceStore.getSelectedTCode());

        // The container is shown first. The old-version path below hides it again before home is
        // committed.
        showContentView();

        Fragment fragment = null;
        if (!isExistDB || isPreviousDBExists || isExistsData || !hasStoredFcmToken) {
            fragment = PrepareFragment.newInstance(isPreviousDBExists);
        } else {
            if(!data.hasDuration()) {
                fragment = new MainFragment();
            } else {
                // True while the stored version code is below 64. Example: 63 shows the privacy
                // policy, while 79, written by resetMailRegistrationFlag, skips it.
                if(isOsVersionSupported()) {
                    fragment = new PrivacyPolicyFragment();
                } else {
                    hideProgressView();
                    fragment = new MainFragment();
                }
            }
        }

        replaceFragment(fragment);
    }

    private boolean hasHomeFragment() {
        return getHomeFragment() != null;
    }

    private void showContentView() {
        binding.container.setVisibility(View.VISIBLE);
    }

    private boolean isOsVersionSupported() {
        int version = PreferenceStore.getLastShowChangesVersionCode();

        return version < 64;
    }

    /**
     * A house counts as logged in when its record has a duration. The record lookup must succeed,
     * since the result is dereferenced.
     */
    public boolean isLoggedIn() {
        HouseInfoRepository repository = new HouseInfoRepository(getApplicationContext());

        SecurityState2 data = repository.getHouseInfoByTCode(PreferenceStore.getSelectedTCode());

        return data.hasDuration();
    }

    private void handleApiError(ApiTransaction transaction) {
        String responseCode = transaction.getResponseCode();

        // The error handling depends on the type of the request parameters held by the
        // transaction's client. Types not listed fall to the generic dialog at the end.
        if(transaction.getClient().getAccount() instanceof HcnRequestParams) {
            handleCommunicationError(responseCode);
        } else if(transaction.getClient().getAccount() instanceof PushIdParams) {
            ErrorDialogs.showMessageDialog(this, 4002, "", getString(R.string.msg_server_communication_failed));
        } else if(transaction.getClient().getAccount() instanceof CameraInfoInput) {
            ErrorDialogs.showConnectionError(this);
        } else if(transaction.getClient().getAccount() instanceof CameraCtrlInput) {

            CameraCtrlInput input = (CameraCtrlInput)transaction.getClient().getAccount();

            // Sensor control (3) reports failure to the camera menu. A stop (2) with result 1051
            // offers retry dialog 19003. A start (1) shows start failed. Other operation types
            // show nothing.
            switch(input.getLiveOpeType()) {
                case 3: {

                    Fragment  fragment = getPlaybackFragment();

                    if(fragment != null && fragment instanceof MainMenuFragment2){

                        MainMenuFragment2 mainMenuFragment2 = (MainMenuFragment2)fragment;

                        mainMenuFragment2.onCameraControlSensorFailed();
                    }

                    if(input.getCameraCtrlOpe() == 3) {
                        ErrorDialogs.showNeutralDialog(this, 16006, getString(R.string.title_notice),
                                getString(R.string.msg_sensor_setting_failed));
                    }

                    break;
                }
                case 2:

                    if(transaction.getResultCode() == 1051) {
                        ErrorDialogs.showWarningDialog(this, 19003, getString(R.string.title_notice),
                                getString(R.string.msg_live_stop_retry));
                    } else {
                        ErrorDialogs.showCardError(this);
                    }

                    break;
                case 1:

                    ErrorDialogs.showNeutralDialog(this, 19001, getString(R.string.title_notice),
                            getString(R.string.msg_live_start_failed));

                    if(getOperationFragment() == null) {
                        Fragment fragment = getPlaybackFragment();

                        if(fragment instanceof MainMenuFragment2){

                            MainMenuFragment2 mainMenuFragment2 = (MainMenuFragment2)fragment;

                            mainMenuFragment2.refreshChildState();
                        }
                    }

                    break;
            }

        } else if(transaction.getClient().getAccount() instanceof VideoStartInput) {
            // A video start error is shown only while a capture fragment exists.
            if(getOperationFragment() != null) {
                ErrorDialogs.showPaymentError(this);
            }
        } else if(transaction.getClient().getAccount() instanceof EventVideoInput) {

            EventVideoInput input = (EventVideoInput)transaction.getClient().getAccount();

            // Only type "02", the download requested from a dialog, shows a message. Type-1
            // downloads fail silently.
            if(input.getEventVideoType().equals("02")) {
                ErrorDialogs.showMessageDialog(this, 20002, "", getString(R.string.msg_recording_download_failed));
            }

        } else {
            showApiRequestErrorDialog2(transaction);

            Fragment  fragment = getPlaybackFragment();

            if(fragment != null && fragment instanceof MainMenuFragment2){

                MainMenuFragment2 mainMenuFragment2 = (MainMenuFragment2)fragment;

                mainMenuFragment2.onCameraControlSensorFailed();
            }
        }
    }

    private void handleApiResultCode(int type, ApiTransaction transaction) {
        String responseCode = transaction.getResponseCode();

        // Works like handleApiError for response codes. The difference is that a CameraCtrlInput
        // with an unlisted operation type, a VideoStartInput and every other type fall through to
        // the response error dialog.
        if(transaction.getClient().getAccount() instanceof HcnRequestParams) {

            handleCommunicationError(responseCode);
            return;

        } else if(transaction.getClient().getAccount() instanceof PushIdParams) {

            ErrorDialogs.showMessageDialog(this, 4006, "", getString(R.string.msg_server_communication_failed));
            return;
        } else if(transaction.getClient().getAccount() instanceof EventVideoInput) {
            EventVideoInput input = (EventVideoInput)transaction.getClient().getAccount();

            if(input.getEventVideoType().equals("02")) {
                ErrorDialogs.showMessageDialog(this, 20002, "", getString(R.string.msg_recording_download_failed));
            }
            return;

        } else if(transaction.getClient().getAccount() instanceof CameraCtrlInput) {

            CameraCtrlInput input = (CameraCtrlInput)transaction.getClient().getAccount();

            switch(input.getLiveOpeType()) {
                case 1:

                    ErrorDialogs.showNeutralDialog(this, 19001, getString(R.string.title_notice),
                            getString(R.string.msg_live_start_failed));

                    if(getOperationFragment() == null) {

                        Fragment fragment = getPlaybackFragment();

                        if(fragment instanceof MainMenuFragment2){

                            MainMenuFragment2 mainMenuFragment2 = (MainMenuFragment2)fragment;

                            mainMenuFragment2.refreshChildState();
                        }
                    }

                    return;
                case 2:

                    ErrorDialogs.showCardError(this);
                    return;
                case 3:

                    Fragment fragment = getPlaybackFragment();

                    if(fragment != null && fragment instanceof MainMenuFragment2){

                        MainMenuFragment2 mainMenuFragment2 = (MainMenuFragment2)fragment;

                        mainMenuFragment2.onCameraControlSensorFailed();
                    }

                    if(input.getCameraCtrlOpe() == 3) {
                        ErrorDialogs.showNeutralDialog(this, 16006, getString(R.string.title_notice),
                                getString(R.string.msg_sensor_setting_failed));
                    }

                    return;
            }
        }

        showApiResponseErrorDialog2(type, responseCode);

    }

    private void showApiRequestErrorDialog2(ApiTransaction transaction) {
        int resultCode = transaction.getResultCode();

        Logger.info(TAG, "showApiRequestErrorDialog() apiResultCode=" + resultCode);

        // Request id 4002 is the default. Only maintenance (1001) uses 4001 and auth (9999) uses
        // 4005.
        int requestId = 4002;
        String title = "";
        String message;

        // Example: result 1035 shows the busy message with an empty title and id 4002, while an
        // unlisted code such as 1200 shows the server error under the error title.
        switch (resultCode) {
            case 1001:
                requestId = 4001;
                message = getString(R.string.msg_api_error_maintenance);
                title = getString(R.string.title_error);
                break;
            case 1010:
                message = this.getString(R.string.msg_api_error_request);
                title = this.getString(R.string.title_error);
                break;
            case 1020:
            case 1030:
            case 1035:
            case 1100:
                message = this.getString(R.string.msg_api_error_busy);
                break;
            case 1040:
                message = this.getString(R.string.msg_server_communication_failed);
                break;
            case 1050:
                message = this.getString(R.string.msg_api_error_account);
                title = this.getString(R.string.title_error);
                break;
            case 1060:
                message = this.getString(R.string.msg_api_error_version);
                title = this.getString(R.string.title_error);
                break;
            case 9999:
                requestId = 4005;
                message = this.getString(R.string.msg_api_error_auth);
                title = this.getString(R.string.title_error);
                break;
            default:
                message = this.getString(R.string.msg_api_error_server);
                title = this.getString(R.string.title_error);
        }

        ErrorDialogs.showMessageDialog(this, requestId, title, message);
    }

    private void showApiResponseErrorDialog2(int type, String responseCode) {
        Logger.info(TAG, "showApiResponseErrorDialog() notifyCode=" + type);

        String message;
        String title = "";

        // Every response error uses dialog id 4006. Example: type 4010 with response code "8994"
        // shows the contract error, and any other response code shows the communication failure.
        switch (type) {
            case 4010:
                message = getString(responseCode.equals("8994") ? R.string.msg_contract_error : R.string.msg_server_communication_failed);
                break;
            case 4020:
            case 4030:
            case 24003:
                message = this.getString(R.string.msg_api_error_busy);
                break;
            case 4999:
                message = this.getString(R.string.msg_api_error_auth);
                title = this.getString(R.string.title_error);
                break;
            default:
                message = this.getString(R.string.msg_api_error_server);
                title = this.getString(R.string.title_error);
        }

        ErrorDialogs.showMessageDialog(this, 4006, title, message);
    }

    private void showPasswordResetState() {
        Fragment mainFragment = getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(MainFragment.class));

        if (mainFragment != null && mainFragment instanceof MainFragment) {
            MainFragment homeFragment = (MainFragment) mainFragment;
            homeFragment.transitionToState(ScreenStateMachine.ContainerState.STATE_SETTINGS_RELEASE_PATH_RESISTRATION);
        }
    }

    private void showSettingsState() {
        Fragment mainFragment = getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(MainFragment.class));

        if (mainFragment != null && mainFragment instanceof MainFragment) {
            MainFragment homeFragment = (MainFragment) mainFragment;
            homeFragment.transitionToState(ScreenStateMachine.ContainerState.STATE_SETTINGS);
        }
    }

    private void sendMailRegistrationRequest() {
        // Does nothing unless all four conditions hold. The check also uses up the start flag.
        boolean needsMailRegistration = checkNeedsMailRegistration();

        if (!needsMailRegistration) {
            return;
        }

        RegistrationParam registrationRequest = new RegistrationParam();

        HouseInfoRepository repository = new HouseInfoRepository(this);

        SecurityState2 propertyEntity = repository.getHouseInfoByTCode(PreferenceStore.getSelectedTCode());

        // The selected house's tertiary address is sent as the push id.
        registrationRequest.setPushId(propertyEntity.getTertiaryAddress());

        presenter.sendHSMailRegistrationStatusApiRequest(registrationRequest);
    }

    private void refreshPlaybackFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(DateRangeFragment.class));

        if (fragment != null && fragment instanceof DateRangeFragment) {
            ((DateRangeFragment) fragment).reloadDates();
        }
    }

    private void handleRegistrationResult(HashMap response) {
        // A non-null response counts as success. It writes the version code, shows the lock
        // settings and then the maintenance dialog. Null shows dialog 1001, whose answer rebuilds
        // home.
        if (response != null) {
            resetMailRegistrationFlag();
            replaceFragment(new LockSettingsFragment());

            ErrorDialogs.showMaintenanceError(this);
        } else {
            ErrorDialogs.showMessageDialog(this, 1001, "", getString(R.string.msg_registration_failed));
        }
    }

    private void openAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        // Opens the system details page for this package in a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setData(uri);
        startActivity(intent);
    }

    private void resetMailRegistrationFlag() {
        // Writes 79 as the last shown version code. Because 79 is not below 64,
        // isOsVersionSupported is false from then on and setupInitialScreen skips the privacy
        // policy.
        PreferenceStore.setLastShowChangesVersionCode(79);
    }

    private void replaceFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction transaction = fm.beginTransaction();
        // The tag is the class name, the key every findFragmentByTag lookup here depends on.
        // commit is asynchronous, so the new fragment is found only after the transaction has run.
        transaction.replace(R.id.container, fragment, AppUtils.getClassName(fragment.getClass()));
        transaction.commit();
    }

    private void setFragmentFlag(boolean isDrawerPanelOpen) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(MainFragment.class));

        if (fragment != null && fragment instanceof MainFragment) {
            ((MainFragment) fragment).animateDrawerPanel(isDrawerPanelOpen);
        }
    }

    private void onSearchIndexListComplete2(int index) {
        Logger.info(TAG, "onSearchIndexListComplete() searchResult=" + index);

        // A negative index means the search found nothing, so the page stays where it is.
        if (index < 0) {
            return;
        }

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(MainFragment.class));

        if (fragment != null && fragment instanceof MainFragment) {
            ((MainFragment) fragment).updateHistoryPage(index);
        }
    }

    private void setFragmentControls(boolean updateHistory, boolean updateBackArrow, boolean updateHomeIcon) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(AppUtils.getClassName(MainFragment.class));

        if (fragment != null && fragment instanceof MainFragment) {
            ((MainFragment) fragment).refreshHistoryTable(updateHistory,updateBackArrow,updateHomeIcon);
        }
    }

    private void startAppAuthActivity() {
        Intent intent = new Intent(this, HSAppAuthActivity.class);

        // Request code 1001 routes the auth result to onActivityResult. The flag is set right
        // after the launch, so resumeAfterAuth does not launch the screen again.
        startActivityForResult(intent, 1001);

        isAppAuthStarted = true;
    }
}
