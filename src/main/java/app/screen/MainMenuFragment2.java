/*
 * Button panel that swaps child screens inside R.id.main_content and relays events between them,
 * its parent presenter and a live view. onCreateView reads four house-info rows into recordNames,
 * which, together with RecordFileManager.hasRecordFiles, decides which buttons are enabled. Clicks
 * map to a state handled by updateButtonState. Child screens call back through ToolbarController
 * and are shown by replaceChildFragment; only the list drill-downs get back-stack entries. Host
 * notifications reach a LiveViewFragment through getCaptureFragment. Each enable or disable of the
 * camera or record management button also sets its divider, which is visible exactly while the
 * button is disabled.
 */
package app.screen;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.database.HouseInfoRepository;
import app.databinding.ButtonPanelBinding;
import app.frame.ApiRequestData;
import app.frame.CameraCtrlInput;
import app.hcn.HcnControlState;
import app.model.DeviceRecord;
import app.model.PreferenceStore;
import app.model.SecurityState;
import app.model.SecurityState2;
import app.presenter.ToolbarController;
import app.util.AppUtils;
import app.util.Logger;
import app.util.RecordFileManager;
import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.R;

public class MainMenuFragment2
        extends SettingsBaseFragment
        implements View.OnClickListener, ToolbarController{
    private static final String TAG = "e0";

    /**
     * Found with findViewById, separately from binding. Their enabled state always changes
     * together with firstDivider and secondDivider respectively.
     */
    private Button cameraButton;
    private Button recordManagementButton;
    private ButtonPanelBinding binding = null;

    private SecurityState captureState = null;
    private HcnControlState cameraControl = null;

    /**
     * Holds the non-empty names from column 1 of rows 0 to 3, so zero to four entries. It is null
     * until onCreateView, and updateButtonState, onClickCamera and handleBackFromLive call size()
     * on it.
     */
    private List recordNames;

    //状態
    private final int STATE_IDLE = 0;
    /**
     * Used only as updateButtonState cases; onClick picks one per button.
     */
    private final int STATE_CAMERA = 1;
    private final int STATE_RECORD = 2;
    private final int STATE_SET_RELEASE = 3;

    public MainMenuFragment2(){
        super();

    }

    // ################ Notifyられるやつ ######################

    public void notifyCaptureFragment()
    {
        //LiveViewFragmentがある場合だけ
        Fragment childFrag = getChildFragmentManager().
                findFragmentByTag(AppUtils.getClassName(LiveViewFragment.class));
        Logger.info(TAG, "childFrag = " + childFrag);
        // This only searches getChildFragmentManager(). Unlike getCaptureFragment, it does not look under
        // MediaViewerFragment.
        if(childFrag != null &&
                childFrag instanceof LiveViewFragment){
            ((LiveViewFragment)childFrag).handleEofException();
        }
    }

    @Override
    public void onPreviewStopped(){
        // Makes the same listener call that onChangeRecordList makes before it switches to
        // RecordSelectFragment.
        listener.onRecordRequested();
    }

    /**
     * Disables the camera button while a live view is shown. Record management is enabled only
     * when record files exist and is otherwise left unchanged. The live view replaces the current
     * child without a back-stack entry and is tagged by class name, so getCaptureFragment and the
     * notification methods can find it.
     */
    public void showCaptureFragment(String capture_code, String lcCtrl){
        binding.firstDivider.setVisibility(View.VISIBLE);
        cameraButton.setEnabled(false);
        if(RecordFileManager.hasRecordFiles(getContext())){
            binding.secondDivider.setVisibility(View.INVISIBLE);
            recordManagementButton.setEnabled(true);
        }
        //指定カメラのcaptureを表示する
        Fragment fragment = LiveViewFragment
                .newInstance(capture_code, lcCtrl);
        replaceChildFragment(fragment, false,
                AppUtils.getClassName
                        (LiveViewFragment.class));
    }

    public void onSensorNotification(int initSensor)
    {
        Logger.info(TAG, "requestSensorNotification");
        //LiveViewFragmentがない場合は何もしない
        if(getCaptureFragment() == null){
            return;
        }

        // The cast holds because getCaptureFragment returns only a LiveViewFragment or null, and
        // the null case already returned above.
        LiveViewFragment liveFragment = (LiveViewFragment)getCaptureFragment();
        liveFragment.sendLiveHistory(initSensor);
    }

    /**
     * First looks up the LiveViewFragment tag in getChildFragmentManager(). If that fails, looks for a
     * MediaViewerFragment through getParentFragment() and then the LiveViewFragment under it. The result is a
     * LiveViewFragment or null, never another type.
     */
    public Fragment getCaptureFragment(){
        Fragment childFrag = getChildFragmentManager().
                findFragmentByTag(AppUtils.getClassName(LiveViewFragment.class));
        Logger.info(TAG, "childFrag = " + childFrag);
        // instanceof is false for null, so a missing child falls through to the getParentFragment() search.
        if(childFrag instanceof LiveViewFragment){
            return childFrag;
        }else{
            Logger.info(TAG, "parentFrg = " + getParentFragment());
            if(getParentFragment() != null){
                //親画面のMediaViewerFragment配下のLiveViewFragmentを探す
                Fragment mediaFrag = getParentFragment().getChildFragmentManager().
                        findFragmentByTag(AppUtils.getClassName(MediaViewerFragment.class));
                //notNullのときだけ。
                if(mediaFrag instanceof MediaViewerFragment){
                    Fragment liveFrag = mediaFrag.getChildFragmentManager().
                            findFragmentByTag(AppUtils.getClassName(LiveViewFragment.class));
                    if(liveFrag instanceof LiveViewFragment){
                        return liveFrag;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Searches only this fragment's own children. It returns null when no RecordSelectFragment is
     * shown here.
     */
    public DeviceRecord getSelectedRecord()
    {
        Fragment record_select_fragment = getChildFragmentManager().
                findFragmentByTag(AppUtils.getClassName(RecordSelectFragment.class));
        if(record_select_fragment instanceof RecordSelectFragment){
            return ((RecordSelectFragment)record_select_fragment).getSelectedRecord();
        }else{
            return null;
        }
    }

    public void onLiveFinishNotification()
    {
        Logger.info(TAG, "liveFinishResponseNotification");

        Fragment captureFrg =  getCaptureFragment();
        // instanceof also covers the null case, so without a live view nothing is called.
        if(captureFrg instanceof LiveViewFragment){
            LiveViewFragment liveFrg = (LiveViewFragment)captureFrg;
            liveFrg.startLiveFinishSuccess();
        }
    }

    public void onExtensionNotification()
    {
        Logger.info(TAG, "onClickExtensionNotification");

        //LiveViewFragmentがない場合は何もしない
        if(getCaptureFragment() == null){
            return;
        }

        //延長の再生指示
        LiveViewFragment liveFragment = (LiveViewFragment)getCaptureFragment();
        liveFragment.restartLiveView();
    }

    public void onFinishNotification()
    {
        Logger.info(TAG, "onClickFinishNotification");
        // Casting null yields null, so the check below still catches a missing live view.
        LiveViewFragment liveFragment = (LiveViewFragment)getCaptureFragment();

        //LiveViewFragmentがない場合は何もしない
        if(liveFragment == null){
            return;
        }

        liveFragment.finishLiveView();
    }

    /**
     * Also a no-op without a live view, like the other notification methods.
     */
    public void onCameraControlLight(int initLightCode){
        Logger.info(TAG, "successCameraControlLight()");

        //LiveViewFragmentがない場合は何もしない
        if(getCaptureFragment() == null){
            return;
        }

        LiveViewFragment liveFragment = (LiveViewFragment)getCaptureFragment();
        // Only codes 2 and 3 have an effect; any other code is ignored.
        switch (initLightCode){
            case 2:
                liveFragment.updateFlagIcon(true);
                break;
            case 3:
                liveFragment.toggleSensorState();
                break;
        }
    }

    /**
     * Without a live view this returns at once; otherwise only the sensor icon is refreshed.
     */
    public void onCameraControlSensorFailed(){
        Logger.info(TAG, "noSuccessCameraControlSensor()");

        //LiveViewFragmentがない場合は何もしない
        if(getCaptureFragment() == null){
            return;
        }

        LiveViewFragment liveFragment = (LiveViewFragment)getCaptureFragment();
        liveFragment.updateSensorIcon();
    }

    // ################ LiveViewで使えるやつ ######################

    public void forwardCaptureEvent(ApiRequestData requestdata) {

        //LiveViewFragmentがない場合は何もしない
        if (getCaptureFragment() == null) {
            return;
        }

        // This second lookup only searches getChildFragmentManager(). A LiveViewFragment found under
        // MediaViewerFragment passes the guard above but receives nothing.
        Fragment childFrag = getChildFragmentManager().
                findFragmentByTag(AppUtils.getClassName(LiveViewFragment.class));
        Logger.info(TAG, "childFrag = " + childFrag);
        if (childFrag != null && childFrag instanceof LiveViewFragment) {

            // The request goes to setLiveViewLaterNougat on Nougat or later and to setLiveView
            // otherwise, as chosen by AppUtils.isAtLeastNougat.
            if (AppUtils.isAtLeastNougat()) {
                ((LiveViewFragment) childFrag).setLiveViewLaterNougat(requestdata);
            } else {
                ((LiveViewFragment) childFrag).setLiveView(requestdata);
            }
        }
    }

    public void requestCaptureResume()
    {
        if (getCaptureFragment() == null) {
            return;
        }

        // Same as forwardCaptureEvent: handleStreamEnd reaches only a LiveViewFragment held
        // directly in getChildFragmentManager().
        Fragment childFrag = getChildFragmentManager().
                findFragmentByTag(AppUtils.getClassName(LiveViewFragment.class));
        Logger.info(TAG, "childFrag = " + childFrag);
        if(childFrag != null &&
                childFrag instanceof LiveViewFragment){

            LiveViewFragment liveFragment = (LiveViewFragment)childFrag;

            liveFragment.handleStreamEnd();


        }
    }

    public void finishCaptureOperation() {
        Logger.info(TAG, "finishCaptureOpe()");

        if (getCaptureFragment() == null) {
            return;
        }

        ((LiveViewFragment) getCaptureFragment()).showPlayButton();
    }
    //############## 内部メソッド #################

    public void closeLive() {
        // Calls listener.onCloseNestFragment with false, the same call that setLockState(false)
        // makes.
        listener.onCloseNestFragment(false);
    }

    //子画面があるかを調べる
    private void handleBack(Fragment prevFragment) {
        // A non-zero getChildFragmentManager().getBackStackEntryCount() calls popBackStack() once and removes prevFragment. Zero resets the buttons
        // and shows the close dialog.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            //子画面があるならそっちを閉じる
            getChildFragmentManager().popBackStack();

            // Both popBackStack and commit are queued, so this removal runs after the pop.
            if (prevFragment != null) {
                getChildFragmentManager().beginTransaction()
                        .remove(prevFragment)
                        .commit();
            }
        } else {
            // With no entries left, the buttons return to idle and CloseDialogFragment becomes the
            // child. It gets no back-stack entry, so a later back press lands in this branch
            // again.
            updateButtonState(STATE_IDLE);
            replaceChildFragment(CloseDialogFragment.newInstance(),
                    false,
                    AppUtils.getClassName
                            (CloseDialogFragment.class));

        }
    }

    //LiveViewから戻る場合。
    private void handleBackFromLive(Fragment prevFragment){

        //履歴の初期化。
        listener.clearBackStack();

        if(prevFragment != null) {
            getChildFragmentManager().beginTransaction()
                    .remove(prevFragment)
                    .commit();
        }
        updateButtonState(STATE_IDLE);
        replaceChildFragment(CloseDialogFragment.newInstance(),
                false,
                AppUtils.getClassName(CloseDialogFragment.class));

        // With two or more names, the close dialog is replaced right away by the favorite list and
        // the camera button is disabled. With three names, for example, the user is back at camera
        // selection; with one name, the camera button stays enabled from STATE_IDLE.
        if(recordNames.size() > 1){
            binding.firstDivider.setVisibility(View.VISIBLE);
            cameraButton.setEnabled(false);
            popAllChildFragments();
            replaceChildFragment(FavoriteListFragment.newInstance(),
                    false,
                    AppUtils.getClassName(FavoriteListFragment.class));
        }

        // Runs on every path, whether or not the favorite list was shown.
        callback.stopEew();
    }

    /**
     * Returns false unless a RecordSelectFragment child exists and reports hasSelection().
     */
    public boolean isRecordListEditing() {
        Fragment recordSelectFrg  = getChildFragmentManager().
                findFragmentByTag(AppUtils.getClassName(RecordSelectFragment.class));
        boolean isEditing = false;
        if (recordSelectFrg instanceof RecordSelectFragment) {
            RecordSelectFragment selectFrg = (RecordSelectFragment) recordSelectFrg;
            if (selectFrg.hasSelection() == true) {
                isEditing = true;
            }
        }
        return isEditing;
    }

    // ToolbarController からの呼び出し

    @Override
    public void onRecordSelected(String name) {
        CameraCtrlInput input = new CameraCtrlInput();
        // Looks the name up in the house info for the selected TCode. The index is taken as
        // 1-based, so an index of 2 reads row 1 and sends that row's column 1 as the value. The
        // operation types 1 and 1 match those in onClickCamera.
        SecurityState2 dbSender = new HouseInfoRepository(HSApplication.getAppContext())
                .getHouseInfoByTCode(PreferenceStore.getSelectedTCode());
        int trancode = dbSender.findIndexOfCode(name);
        input.setValue(((String[]) dbSender.getRows().get(trancode-1))[1]);
        input.setLiveOpeType(1);
        input.setCameraCtrlOpe(1);
        callback.sendCameraControl(input);
    }

    @Override
    public void onChangeRecordList(String next_mode, String id) {

        Logger.info(TAG, "changeRecordListFragment");

        // The listener is told before the swap. The new screen gets a back-stack entry, so
        // onFragmentBack can pop back to the previous list.
        listener.onRecordRequested();
        // RecordSelectFragment 画面表示切り替え。
        Fragment fragment;
        fragment = RecordSelectFragment.newInstance(next_mode, id);

        replaceChildFragment(
                fragment,
                true,
                AppUtils.getClassName(
                        RecordSelectFragment.class));
    }

    @Override
    public void onFragmentBack(Fragment prevFragment) {
        Logger.info(TAG, "onFragmentBack");
        handleBack(prevFragment);
    }

    @Override
    public void onCloseFragment() {
        Logger.info(TAG, "onClickCloseFragment");
        closeLive();
    }

    @Override
    public void onChangeRecordListDate(ArrayList recordDates) {

        Logger.info(TAG, "changeRecordListDateFragment");

        // RecordDateListFragment 画面表示切り替え。
        Fragment fragment;
        // Added to the back stack like the other list screens, so handleBack returns to the screen
        // shown before it.
        fragment = RecordDateListFragment.newInstance(recordDates);

        replaceChildFragment(
                fragment,
                true,
                AppUtils.getClassName(RecordDateListFragment.class));
    }

    @Override
    public void onChangeRecordListCamera(ArrayList records) {

        Logger.info(TAG, "changeRecordListCameraFragment");

        // RecordListFragment 画面表示切り替え。
        Fragment fragment;
        // Also placed on the back stack; the given records pass through
        // RecordListFragment.newInstance.
        fragment = RecordListFragment.newInstance(records);

        replaceChildFragment(
                fragment,
                true,
                AppUtils.getClassName(RecordListFragment.class));
    }

    @Override
    public void onImageView(DeviceRecord record) {

        Logger.info(TAG, "changeImageViewFragment");
        // Images are not shown here; showImage hands the record to listener.onMediaRecordClick.
        showImage(record);
    }

    @Override
    public void onFragmentBackFromLive(Fragment prevFragment) {
        Logger.info(TAG, "onFragmentBackFromLive");
        handleBackFromLive(prevFragment);
    }


    // ######## Modify view functionality ########

    private void replaceChildFragment(Fragment addFragment, boolean backStack, String tag) {
        Logger.info(TAG, "changeChildFragment");
        // replace removes whatever is in main_content, and the tag lets findFragmentByTag locate
        // the child later. Only callers passing backStack true, the record list screens, can be
        // undone by handleBack; the others leave nothing to pop.
        androidx.fragment.app.FragmentTransaction trans = getChildFragmentManager().beginTransaction();
        trans.replace(R.id.main_content , addFragment
                , tag);
        if(backStack) {
            trans.addToBackStack(null);
        }
        trans.commit();
    }

    private void updateButtonState(int state) {
        switch (state) {
            // After a camera click, the camera button is disabled and record management is enabled
            // only when record files exist. Nothing is disabled when no files exist.
            case STATE_RECORD: {
                //カメラボタンを押下不可て遷移時に
                binding.firstDivider.setVisibility(View.VISIBLE);
                cameraButton.setEnabled(false);

                //リストがある場合
                if(RecordFileManager.hasRecordFiles(getContext())){
                    binding.secondDivider.setVisibility(View.INVISIBLE);
                    recordManagementButton.setEnabled(true);
                }
            }
            break;

            case STATE_SET_RELEASE: {

                binding.secondDivider.setVisibility(View.VISIBLE);
                recordManagementButton.setEnabled(false);

                // With no names, the break leaves the switch early and the camera button keeps its
                // current state; otherwise it is enabled.
                int recordListSize = recordNames.size();
                if(recordListSize == 0){
                    break;
                }

                //カメラボタン可はどこでも
                binding.firstDivider.setVisibility(View.INVISIBLE);
                cameraButton.setEnabled(true);
            }
            break;

            // A shown live view takes priority: the presenter opens the set/release operation and
            // the method returns without requesting EEW. Otherwise callback.requestEew() runs. No
            // button changes happen in this case.
            case STATE_CAMERA:{
                //ライブ画面からのキャンセルアクションの場合は状態に関わらずカメラON
                if (getCaptureFragment() != null){
                    listener.openOperationSetRelease();
                    return;
                }

                //EEW開始
                callback.requestEew();
            }

            break;

            case STATE_IDLE: {
                // The idle state only enables buttons: the camera button when recordNames is
                // non-empty, and record management when files exist. Neither is disabled here.
                int layoutKey = recordNames.size();

                //リストがある場合
                if (layoutKey != 0) {
                    //カメラボタン可
                    binding.firstDivider.setVisibility(View.INVISIBLE);
                    cameraButton.setEnabled(true);
                }

                //リストがある場合
                if (RecordFileManager.hasRecordFiles(getContext())) {
                    binding.secondDivider.setVisibility(View.INVISIBLE);
                    recordManagementButton.setEnabled(true);
                }

            }
            break;
        }
    }

    /**
     * Sends camera control directly when there is exactly one name or the prefix matches a name; a
     * prefix match wins over the single name. More than one name without a match opens the favorite list.
     * Zero names and no match does nothing. Button state still moves to STATE_RECORD afterwards.
     */
    private void onClickCamera(){

        SecurityState2 dbState = new HouseInfoRepository(HSApplication.getAppContext())
                .getHouseInfoByTCode(PreferenceStore.getSelectedTCode());

        if(recordNames.size() == 1 || containsRecordName(dbState)){
            // Child entries are popped before the request is sent, so no list screen is left on
            // the back stack.
            popAllChildFragments();
            CameraCtrlInput request = new CameraCtrlInput();

            if(containsRecordName(dbState)){
                request.setValue(dbState.getPrefix());
            }else{
                request.setValue((String) recordNames.get(0));
            }

            request.setLiveOpeType(1);
            request.setCameraCtrlOpe(1);
            callback.sendCameraControl(request);
        }else if(recordNames.size() > 1){
            popAllChildFragments();
            replaceChildFragment(FavoriteListFragment.newInstance(),
                    false,
                    AppUtils.getClassName(FavoriteListFragment.class));
        }
    }

    public boolean containsRecordName(SecurityState2 dbState){
        // Makes an exact string match against each name and scans the whole list; an empty
        // recordNames gives false. getPrefix() must not be null, because equals is called on it.
        String prefix = dbState.getPrefix();
        boolean notEmpty = false;
        for(int i = 0; i < recordNames.size(); i++){
            String name = (String)recordNames.get(i);
            if(prefix.equals(name)){
                notEmpty = true;
            }
        }
        return notEmpty;
    }

    /**
     * Clears every child entry first, then shows RecordFilterFragment without a back-stack entry.
     */
    private void onClickRecordManagement(){
        //子画面をすべて閉じる。
        popAllChildFragments();
        replaceChildFragment(
                RecordFilterFragment.newInstance(),
                false ,
                AppUtils.getClassName(RecordFilterFragment.class));
    }

    private void showImage(DeviceRecord record) {
        listener.onMediaRecordClick(record);
    }
    
    @Override
    public void onClick(View v) {
        // Each button sets a state that is applied after the switch. The close icon and unknown
        // ids return early and leave the buttons unchanged.
        int state;
        switch (v.getId()){
            case R.id.button_camera:
                state = STATE_RECORD;
                Logger.info(TAG, "onClick button_camera");
                onClickCamera();

                break;
            case R.id.button_record_management:
                Logger.info(TAG, "onClick button_record_management");

                onClickRecordManagement();
                state = STATE_SET_RELEASE;
                break;
            case R.id.button_set_release:
                Logger.info(TAG, "onClick button_set_release");
                // EEW is cancelled only when a live view is shown. STATE_CAMERA then checks the
                // live view again to choose between openOperationSetRelease and requestEew.
                if(getCaptureFragment() != null){
                    callback.cancelEew();
                }
                state = STATE_CAMERA;
                break;
            case R.id.image_button_close:
                Logger.info(TAG, "onClick image_button_close");
                setLockState(false);
                return;
            default:
                return;
        }
        updateButtonState(state);
    }

    /**
     * Used before a screen is shown without a back-stack entry, so earlier drill-down entries do
     * not return on a later back press.
     */
    private void popAllChildFragments() {
        androidx.fragment.app.FragmentManager manager = getChildFragmentManager();
        // The count is read once before the loop, so popBackStack() is called exactly that many times.
        int count = manager.getBackStackEntryCount();
        for(int i = 0; i < count; i++) {
            manager.popBackStack();
        }
    }

    private void bindViews(final View view){
        // Binds to the view already inflated in onCreateView and shows CloseDialogFragment as the
        // first child.
        binding = ButtonPanelBinding.inflate(view);
        replaceChildFragment(CloseDialogFragment.newInstance(), false, AppUtils.getClassName(CloseDialogFragment.class));
    }

    private void setClickListeners(){
        // All four views route to onClick, which dispatches by view id.
        binding.iconView.setOnClickListener(this);
        binding.secondButton.setOnClickListener(this);
        binding.firstButton.setOnClickListener(this);
        binding.thirdButton.setOnClickListener(this);
    }

    // ######## Lifecycle methods ########

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.button_panel, container, false);
        cameraButton = (Button)view.findViewById(R.id.button_camera);
        recordManagementButton = (Button)view.findViewById(R.id.button_record_management);
        bindViews(view);
        Resources res = getResources();

        // All dividers start hidden. The first two are then set from the file check and from
        // recordNames below.
        binding.thirdDivider.setVisibility(View.INVISIBLE);
        binding.firstDivider.setVisibility(View.INVISIBLE);
        binding.secondDivider.setVisibility(View.INVISIBLE);

        //リストがある場合
        boolean hasFiles = RecordFileManager.hasRecordFiles(getContext());

        //リストがなければ照会を押せないようにする
        if(hasFiles) {
            recordManagementButton.setEnabled(true);
            binding.secondDivider.setVisibility(View.INVISIBLE);
        }else{
            recordManagementButton.setEnabled(false);
            binding.secondDivider.setVisibility(View.VISIBLE);
        }

        SecurityState2 dbState = new HouseInfoRepository(HSApplication.getAppContext())
                .getHouseInfoByTCode(PreferenceStore.getSelectedTCode());
        // Rows come from the house info for the selected TCode, the same source that onClickCamera
        // and onRecordSelected read.
        List rows = dbState.getRows();
        recordNames = new ArrayList();
        // Requires at least four rows, each with at least two columns and a non-null name. For
        // example, names A, empty, B, empty give recordNames [A, B] and an enabled camera button.
        for(int i = 1; i <= 4; i++){
            String[] data = (String[])rows.get(i-1);
            String name = data[1];
            if(!name.isEmpty()){
                recordNames.add(name);
            }
        }

        // カメラリストがある場合は
        if(recordNames.size() != 0){
            // The camera icon is set as the background only here, when at least one name exists.
            Drawable cameraBtnIcon = res
                    .getDrawable(R.drawable.ic_videocam_black_24dp);
            binding.firstDivider.setVisibility(View.INVISIBLE);
            cameraButton.setBackground(cameraBtnIcon);
            cameraButton.setEnabled(true);
        }else{
            binding.firstDivider.setVisibility(View.VISIBLE);
            cameraButton.setEnabled(false);
        }
        setClickListeners();

        return view;
    }


    @Override
    public void setLiveMode(boolean isLive) {
        // Live mode hides layoutTwo and layoutThree and reports the panel as visible to the
        // listener. Leaving live mode shows both layouts and reports false.
        if(isLive){
            binding.layoutTwo.setVisibility(View.GONE);
            binding.layoutThree.setVisibility(View.GONE);
            listener.setPanelVisible(true);
        }else{
            binding.layoutTwo.setVisibility(View.VISIBLE);
            binding.layoutThree.setVisibility(View.VISIBLE);
            listener.setPanelVisible(false);
        }
    }

    public void refreshChildState() {
        Fragment recordListFragment = getChildFragmentManager().
                findFragmentByTag(AppUtils.getClassName(FavoriteListFragment.class));
        Logger.info(TAG, "childFrag = " + recordListFragment);
        // The camera button is enabled only when no FavoriteListFragment is shown. If a
        // RecordFilterFragment is also shown, record management is disabled along with its
        // divider. When the favorite list is present, nothing changes.
        if(recordListFragment == null){
            binding.firstDivider.setVisibility(View.INVISIBLE);
            cameraButton.setEnabled(true);

            //履歴照会している最中ならDividerを出す。
            if(getChildFragmentManager().findFragmentByTag(AppUtils.getClassName(RecordFilterFragment.class))
                    != null){
                binding.secondDivider.setVisibility(View.VISIBLE);
                recordManagementButton.setEnabled(false);
            }
        }
    }
}
