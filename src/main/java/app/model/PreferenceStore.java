/*
 * Persists app state in one SharedPreferences file, with a get, set or clear method per key, each
 * of which fetches the file through getPreferences. Getters fall back to fixed defaults, so a
 * stored default value cannot be told from an absent key, except where the default is null or -1.
 * Some strings pass through AesCipher: the selected and main-property T-codes are encrypted on
 * write and decrypted on read, the release path is encrypted on write only, and the HMACs, the
 * U-code and the phone name are decrypted on read. In every case an empty string skips the cipher.
 */
package app.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import app.crypto.AesCipher;
import app.util.Logger;
import jp.co.minovan.sp.homesecurityApp.HSApplication;

/**
 * All accessors are static synchronized methods, so they share one lock on PreferenceStore.class and
 * reads and writes made through this class never interleave. Setters using commit() block until
 * the write is on disk; those using apply() return before it is written.
 */
public abstract class PreferenceStore {

    /**
     * Tag passed to Logger for the messages logged by this class.
     */
    private static final String TAG = "m";

    /**
     * Every key lives in this one file; changing the name would leave the values already stored
     * under the old name unread.
     */
    private static final String SHARED_PREF_FILE = "hsapp_preference";

    /**
     * The key strings are what is written on disk; editing one makes values stored under the old
     * key unreachable.
     */
    private static final String PREF_HCN_VER = "preference_key_hcn_version";
    /**
     * Only a prefix: getSystemStatus builds keys such as preference_key_block2_state or
     * preference_key_block5_name1 from it.
     */
    private static final String PREF_BLOCK_BASE = "preference_key_block";
    private static final String PREF_SYS_STATE = "preference_system_state";
    private static final String PREF_WAITING_HOME_STATE = "preference_key_waiting_home_state";
    private static final String PREF_IS_UNSET_OPE_POSSIBLE = "preference_key_is_unset_ope_possible";
    private static final String PREF_IS_WAITING_HOME_OPE_POSSIBLE = "preference_key_is_waiting_home_ope_possible";

    private static final String PREF_RELEASE_PATH = "preference_key_release_path";
    private static final String PREF_NOTIFICATION_ID = "preference_key_notification_id";
    private static final String PREF_SENSOR_STOP_TIME = "preference_key_sensor_stop_time";
    // アプリ最終起動日時
    private static final String PREF_APP_HIBERNATION_LAST_STARTUP_TIME = "preference_key_app_hibernation_last_startup_time";
    //最終閲覧履歴日時
    private static final String LAST_HISTORY_DATE_TIME ="preference_key_last_history_date_time";
    //動画取得開始番号
    private static final String VIDEO_NO = "videoStartNo";
    /**
     * This key and VIDEO_NO above lack the preference_key_ prefix, but they live in the same file
     * as the rest.
     */
    private static final String PREF_ROUTE_ID = "routeId";
    // 地震発生時状態
    private static final String PREF_EEW_SEISMIC_INTENSITY_RESULT = "preference_key_eew_seismic_intensity_result";

    private static final String PREF_EEW_REQUEST_RESULT = "preference_key_eew_request_result";
    private static final String PREF_IS_SHOW_NOTIFICATION_DIALOG = "preference_key_is_show_notification_dialog";

    // 解除コード保存パターン
    private static final String PREF_U_CODE = "preference_key_result_u_code";
    private static final String PREF_T_CODE = "preference_key_result_t_code";
    private static final String PREF_GK_HMAC = "preference_key_result_gk_hmac";
    private static final String PREF_GP_HMAC = "preference_key_result_gp_hmac";
    // 選択した解除コード
    private static final String PREF_SELECTED_T_CODE = "preference_key_selected_t_code";
    /**
     * Of the result values, the phone id, uuid, nick name, both phone numbers and the system kbn
     * are read back as stored, without AesCipher.
     */
    private static final String PREF_RESULT_PHONE_ID = "preference_key_result_phone_id";
    private static final String PREF_RESULT_NICK_NAME = "preference_key_result_nick_name";
    private static final String PREF_RESULT_UUID = "preference_key_result_uuid";
    private static final String PREF_RESULT_PHONE_NAME = "preference_key_result_phone_name";
    private static final String PREF_RESULT_SYSTEM_KBN = "preference_key_result_system_kbn";
    private static final String PREF_RESULT_TEL_MINOVAN_CENTER = "preference_key_result_tel_minovan_center";
    private static final String PREF_RESULT_TEL_MINOVAN_OFFICE = "preference_key_result_tel_minovan_office";
    // T-Codeメイン物件
    private static final String PREF_T_CODE_MAIN_PROPERTY = "preference_key_t_code_main_property";
    private static final String PREF_FINISH_DATE_TIME = "preference_key_result_finish_date_time";

    private static final String PREF_CAMERA_NAME = "preference_key_camera_name";
    private static final String PREF_CAMERA_ADDRESS = "preference_key_camera_address";
    // カメラパスワード
    private static final String PREF_CAMERA_PASSWORD_REQUIRED = "preference_key_camera_password_required";
    // カメラのお気に入り設定保持
    private static final String PREF_CAMERA_FAVORITES_SETTING_KEY = "camera_favorite_setting_key";
    // カメラ LCR世代
    private static final String PREF_CAMERA_LCR_GENERATION = "preference_key_camera_lcr_generation";

    /**
     * Lock way and pass-code hash together make up the settings lock; resetSettingsLock clears
     * both.
     */
    private static final String PREF_SETTINGS_LOCK_WAY = "preference_key_settings_lock_way";
    private static final String PREF_SETTINGS_PASS_CODE_HASH = "preference_key_settings_pass_code_hash";

    // AIBOアカウント連携
    private static final String PREF_AIBO_ACCOUNT_LINK_STATE = "preference_key_aibo_account_link_state";

    // サムネイルの最大取得数
    private static final String PREF_THUMBNAIL_DOWNLOAD_COUNT = "preference_key_thumbnail_download_count";
    // アプリ起動時のバージョンの変更点表示判断フラグ
    private static final String PREF_LAST_SHOW_CHANGES_VERSION_CODE = "preference_key_last_show_changes_version_code";
    // PNS_メール登録しませんか？
    private static final String PREF_MAIL_REGISTRATION_INFO_DIALOG = "preference_key_mail_registration_info_dialog";
    // PNS_メール登録しませんか？ダイアログ表示回数
    private static final String PREF_MAIL_REGISTRATION_INFO_DIALOG_DISPLAY_CNT = "preference_key_mail_registration_info_dialog_display_cnt";
    // デモモードライセンス
    private static final String PREF_DEMO_MODE_LICENSE = "preference_key_demo_mode_license";
    // 直前のFCM登録トークン
    private static final String PREF_SENT_FCM_TOKEN = "preference_key_sent_fcm_token";
    // 保留状態のFCM登録トークン
    private static final String PREF_INITIAL_FCM_TOKEN = "preference_key_initial_fcm_token";

    // 複数ハウス画面遷移画面表示サポート状態
    private static final String PREF_MULTI_HOUSE_FRAG = "preference_key_multi_house_frag";
    /**
     * Returns 0 when no link state has been stored yet.
     */
    public static synchronized int getAiboAccountLinkState() {
        SharedPreferences pref = getPreferences();
        // A stored 0 and an absent key both return 0, so the two cannot be told apart here.
        return pref.getInt(PREF_AIBO_ACCOUNT_LINK_STATE, 0);
    }

    public static synchronized void setAiboAccountLinkState(int state) {
        SharedPreferences prefs = getPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREF_AIBO_ACCOUNT_LINK_STATE, state);
        // The boolean that commit() returns is discarded; saveReleasePath is the only method here
        // that passes it on.
        editor.commit();
    }

    public static synchronized void setSettingsLockWay(int lockWay) {
        SharedPreferences prefs = getPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREF_SETTINGS_LOCK_WAY, lockWay);
        editor.commit();
    }

    public static synchronized int getSettingsLockWay() {
        SharedPreferences pref = getPreferences();
        // Defaults to 0, the value that isSettingsLocked reads as unlocked.
        return pref.getInt(PREF_SETTINGS_LOCK_WAY, 0);
    }

    /**
     * Any lock way other than 0 counts as locked, so 0 is the only value meaning no lock.
     */
    public static synchronized boolean isSettingsLocked() {
        SharedPreferences pref = getPreferences();
        int lockWay = pref.getInt(PREF_SETTINGS_LOCK_WAY, 0);
        return lockWay != 0;
    }

    /**
     * The nested calls are also synchronized on the same class; Java locks are reentrant, so this
     * cannot deadlock.
     */
    public static synchronized void resetSettingsLock() {
        // Each nested setter opens its own editor and commits, so a reset costs two separate disk
        // writes when a hash exists.
        setSettingsLockWay(0);
        // The hash is overwritten with "" rather than removed. After a reset the getter therefore
        // returns "", not null, while a hash that was never set stays absent and still reads as
        // null.
        if (getSettingsPassCodeHash() != null) {
            setSettingsPassCodeHash("");
        }
    }

    public static synchronized void setSettingsPassCodeHash(String passCodeErCodeHash) {
        SharedPreferences prefs = getPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        // The hash is stored exactly as given, with no AesCipher step; putString with null removes
        // the key, so the getter then returns null.
        editor.putString(PREF_SETTINGS_PASS_CODE_HASH, passCodeErCodeHash);
        editor.commit();
    }

    /**
     * Returns null when no hash was ever stored, which resetSettingsLock relies on to skip the
     * write.
     */
    public static synchronized String getSettingsPassCodeHash() {
        SharedPreferences pref = getPreferences();
        return pref.getString(PREF_SETTINGS_PASS_CODE_HASH, null);
    }

    public static synchronized float getHcnVersion() {
        SharedPreferences pref = getPreferences();
        // Defaults to 0f when no version has been stored.
        return pref.getFloat(PREF_HCN_VER, 0f);
    }

    // ブロック1〜5の名称・状態と警備状態をまとめて取得する
    public static synchronized SecurityState getSystemStatus() {
        SharedPreferences pref = getPreferences();
        ArrayList<BlockInfo> blocks = new ArrayList<>();
        // Blocks 1 to 5 go into the list in order, so index 0 holds block 1 and index 4 holds
        // block 5; the list always has five entries.
        for (int blockNo = 1; blockNo <= 5; blockNo++) {
            String keyBase = PREF_BLOCK_BASE + blockNo;
            String name1 = pref.getString(keyBase + "_name1", "");
            String name2 = pref.getString(keyBase + "_name2", "");
            // A block with no stored data still yields an entry, with empty names and state 0.
            int state = pref.getInt(keyBase + "_state", 0);
            blocks.add(new BlockInfo(blockNo, name1, name2, state));
        }
        // The system state and the waiting-home state default to 0, like the block states.
        int systemState = pref.getInt(PREF_SYS_STATE, 0);
        int waitingHomeState = pref.getInt(PREF_WAITING_HOME_STATE, 0);
        // With nothing stored, unset is treated as possible (true) while the waiting-home
        // operation is not (false).
        boolean isUnsetOpePossible = pref.getBoolean(PREF_IS_UNSET_OPE_POSSIBLE, true);
        boolean isWaitingHomeOpePossible = pref.getBoolean(PREF_IS_WAITING_HOME_OPE_POSSIBLE, false);
        return new SecurityState(blocks, systemState, waitingHomeState, isUnsetOpePossible, isWaitingHomeOpePossible);
    }

    /**
     * An empty stored value means no code is selected and is returned as "" without calling
     * AesCipher.
     */
    public static synchronized String getSelectedTCode() {
        SharedPreferences pref = getPreferences();
        String tCode = pref.getString(PREF_SELECTED_T_CODE, "");
        if (!tCode.isEmpty()) {
            tCode = AesCipher.decrypt(tCode);
        }
        return tCode;
    }

    public static synchronized void setSelectedTCode(String tCode) {
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        // "" is stored unencrypted so that the getter's isEmpty check still recognises it. Passing
        // null throws a NullPointerException here.
        if (!tCode.isEmpty()) {
            tCode = AesCipher.encrypt(tCode);
        }
        editor.putString(PREF_SELECTED_T_CODE, tCode);
        // apply() updates the in-memory values at once, so getSelectedTCode in this process sees
        // the new code before the disk write finishes.
        editor.apply();
    }

    /**
     * Stores only the AesCipher.encrypt output of the path. Returns commit()'s result, false if
     * the write to disk failed.
     */
    public static synchronized boolean saveReleasePath(String path) {
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        //パスワード暗号化
        Logger.info(TAG, "パスワード暗号化前");
        // The log call runs before encryption and prints only a fixed message, never the path
        // itself.
        editor.putString(PREF_RELEASE_PATH, AesCipher.encrypt(path));
        return editor.commit();
    }

    /**
     * Returns the value exactly as stored, which is the encrypted string written by
     * saveReleasePath, or "" when nothing is saved.
     */
    public static synchronized String getReleasePath() {
        SharedPreferences pref = getPreferences();
        return pref.getString(PREF_RELEASE_PATH, "");
    }

    public static synchronized void clearReleasePath() {
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        // Removing the key makes getReleasePath fall back to "".
        editor.remove(PREF_RELEASE_PATH);
        Logger.info(TAG, "解除パスワードクリア");
        editor.commit();
    }

    public static synchronized void setSensorStopTime(String sensorStopTime) {
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        // Stored as given, without encryption; clearSensorStopTime removes it, after which the
        // getter returns "" again.
        editor.putString(PREF_SENSOR_STOP_TIME, sensorStopTime);
        editor.apply();
    }

    public static synchronized String getSensorStopTime() {
        SharedPreferences pref = getPreferences();
        return pref.getString(PREF_SENSOR_STOP_TIME, "");
    }

    public static synchronized void clearSensorStopTime() {
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(PREF_SENSOR_STOP_TIME);
        // apply() schedules the removal, but the getter in this process already sees "" once this
        // returns.
        editor.apply();
    }
    // 動画取得は番号を取得する
    public static synchronized String getVideoStartNo() {
        SharedPreferences pref = getPreferences();
        // The start number is kept as a string; "" means none is stored, as after
        // clearVideoStartNo.
        return  pref.getString(VIDEO_NO, "");
    }
    // 動画取得済みの番号を保存する
    public static synchronized void setVideoStartNo(String videoStartNo) {
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(VIDEO_NO, videoStartNo);
        // Written with apply(), so getVideoStartNo sees the new number at once while the disk
        // write happens later.
        editor.apply();
    }
    public static synchronized void clearVideoStartNo() {
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(VIDEO_NO);
        editor.apply();
    }

    public static synchronized String getRouteId() {
        SharedPreferences pref = getPreferences();
        // The route id is stored in plain text and defaults to "".
        return pref.getString(PREF_ROUTE_ID, "");
    }

    public static synchronized void setRouteId(String routeId) {
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PREF_ROUTE_ID, routeId);
        editor.apply();
    }

    public static synchronized void clearRouteId() {
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(PREF_ROUTE_ID);
        // After removal getRouteId returns the "" default again.
        editor.apply();
    }
    /**
     * Returns 0 when no startup time has been stored.
     */
    public static synchronized long getAppHibernationLastStartupTime() {
        SharedPreferences pref = getPreferences();
        return pref.getLong(PREF_APP_HIBERNATION_LAST_STARTUP_TIME, 0);
    }

    public static synchronized void setAppHibernationLastStartupTime(long time) {
        // Same effect as the editor steps in the other setters, written as a single chain ending
        // in apply().
        getPreferences().edit().putLong(PREF_APP_HIBERNATION_LAST_STARTUP_TIME, time).apply();
    }

    public static synchronized boolean getEewRequestResult() {
        SharedPreferences pref = getPreferences();
        // Defaults to false when no result has been stored.
        return pref.getBoolean(PREF_EEW_REQUEST_RESULT, false);
    }

    public static synchronized void setShowNotificationDialog(boolean isShow) {
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PREF_IS_SHOW_NOTIFICATION_DIALOG, isShow);
        editor.commit();
    }

    /**
     * Defaults to true, so the dialog counts as to-be-shown until false is stored.
     */
    public static synchronized boolean getShowNotificationDialog() {
        SharedPreferences pref = getPreferences();
        return pref.getBoolean(PREF_IS_SHOW_NOTIFICATION_DIALOG, true);
    }
    /**
     * Element order is fixed and callers index by position: {gkHmac, gpHmac, phoneId, uuid}. Only
     * the two HMACs are decrypted; phone id and uuid come back as stored. Any missing entry is "".
     */
    public static synchronized String[] getResultHmacs() {
        SharedPreferences pref = getPreferences();
        String gkHmac = pref.getString(PREF_GK_HMAC, "");
        if (!gkHmac.isEmpty()) {
            gkHmac = AesCipher.decrypt(gkHmac);
        }
        String gpHmac = pref.getString(PREF_GP_HMAC, "");
        if (!gpHmac.isEmpty()) {
            gpHmac = AesCipher.decrypt(gpHmac);
        }
        String phoneId = pref.getString(PREF_RESULT_PHONE_ID, "");
        String uuid = pref.getString(PREF_RESULT_UUID, "");
        return new String[]{gkHmac, gpHmac, phoneId, uuid};
    }

    /**
     * Decrypted on read, with an empty stored value returned as "".
     */
    public static synchronized String getResultUCode() {
        SharedPreferences pref = getPreferences();
        String uCode = pref.getString(PREF_U_CODE, "");
        if (!uCode.isEmpty()) {
            uCode = AesCipher.decrypt(uCode);
        }
        return uCode;
    }

    /**
     * Returned as stored, without decryption.
     */
    public static synchronized String getResultTCode() {
        SharedPreferences pref = getPreferences();
        return pref.getString(PREF_T_CODE, "");
    }

    // Tコードメイン物件取得
    public static synchronized String getTCodeMainProperty() {
        SharedPreferences pref = getPreferences();
        // Empty means no main property has been saved; only a non-empty value is decrypted.
        String tMainCode = pref.getString(PREF_T_CODE_MAIN_PROPERTY, "");
        if (!tMainCode.isEmpty()) {
            tMainCode = AesCipher.decrypt(tMainCode);
        }
        return tMainCode;
    }

    // Tコードメイン物件保存
    public static synchronized void setTCodeMainProperty(String tMainCode) {
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        // "" is stored as it is, so the getter's isEmpty check still matches it; a null argument
        // throws a NullPointerException at isEmpty.
        if (!tMainCode.isEmpty()) {
            tMainCode = AesCipher.encrypt(tMainCode);
        }
        editor.putString(PREF_T_CODE_MAIN_PROPERTY, tMainCode);
        // apply() returns before the disk write, but the getter sees the in-memory value at once.
        editor.apply();
    }

    public static synchronized String getResultNickName() {
        SharedPreferences pref = getPreferences();
        // The nick name is read as stored, without AesCipher, unlike the phone name below.
        return pref.getString(PREF_RESULT_NICK_NAME, "");
    }

    /**
     * Decrypted on read, with an empty stored value returned as "".
     */
    public static synchronized String getResultPhoneName() {
        SharedPreferences pref = getPreferences();
        String phoneName = pref.getString(PREF_RESULT_PHONE_NAME, "");
        if (!phoneName.isEmpty()) {
            phoneName = AesCipher.decrypt(phoneName);
        }
        return phoneName;
    }

    public static synchronized int getResultSystemKbn() {
        SharedPreferences pref = getPreferences();
        return pref.getInt(PREF_RESULT_SYSTEM_KBN, 0);
    }

    public static synchronized String getResultTelMinovanCenter() {
        // Both phone-number getters return "" when nothing is stored and do no decryption.
        SharedPreferences pref = getPreferences();
        return pref.getString(PREF_RESULT_TEL_MINOVAN_CENTER, "");
    }

    public static synchronized String getResultTelMinovanOffice() {
        SharedPreferences pref = getPreferences();
        return pref.getString(PREF_RESULT_TEL_MINOVAN_OFFICE, "");
    }

    public static synchronized long getResultFinishDateTime() {
        SharedPreferences pref = getPreferences();
        // The finish date-time is a long and reads as 0 when absent.
        return pref.getLong(PREF_FINISH_DATE_TIME, 0);
    }

    /**
     * Per-camera keys append the id directly to the base key, for example id 3 gives
     * "preference_key_camera_name3". The same scheme is used for address, password-required and
     * LCR generation.
     */
    public static synchronized String getCameraName(int cameraId) {
        SharedPreferences pref = getPreferences();
        return pref.getString(PREF_CAMERA_NAME + cameraId, "");
    }

    public static synchronized void setLastShowChangesVersionCode(int code) {
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(PREF_LAST_SHOW_CHANGES_VERSION_CODE, code);
        // Written with commit() rather than apply(), unlike most of the flags in this class.
        editor.commit();
    }

    public static synchronized int getLastShowChangesVersionCode() {
        SharedPreferences pref = getPreferences();
        // Returns 0 when no version code has been recorded yet.
        return pref.getInt(PREF_LAST_SHOW_CHANGES_VERSION_CODE, 0);
    }

    public static synchronized String getCameraAddress(int cameraId) {
        SharedPreferences pref = getPreferences();
        // Uses the same per-camera key scheme as getCameraName and returns "" when nothing is
        // stored for this id.
        return pref.getString(PREF_CAMERA_ADDRESS + cameraId, "");
    }

    /**
     * Returns -1 when nothing is stored for this camera, keeping "unset" apart from any stored
     * value.
     */
    public static synchronized int getCameraPasswordRequired(int cameraId) {
        SharedPreferences pref = getPreferences();
        return pref.getInt(PREF_CAMERA_PASSWORD_REQUIRED + cameraId, -1);
    }

    /**
     * カメラのお気に入り設定キーを取得する
     * @return カメラのお気に入り設定キー
     */
    public static synchronized String getCameraFavoriteSettingKey() {
        SharedPreferences pref = getPreferences();
        // One key shared by all cameras rather than one per camera id; returns "" when unset.
        return pref.getString(PREF_CAMERA_FAVORITES_SETTING_KEY, "");
    }

    public static synchronized int getCameraLcrGeneration(int cameraId) {
        SharedPreferences pref = getPreferences();
        // Per-camera generation, which reads 0 both for a stored 0 and for a camera with nothing
        // stored.
        return pref.getInt(PREF_CAMERA_LCR_GENERATION + cameraId, 0);
    }

    public static synchronized void setThumbnailDownloadCount(int count) {
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(PREF_THUMBNAIL_DOWNLOAD_COUNT, count);
        editor.apply();
    }

    public static synchronized int getThumbnailDownloadCount() {
        SharedPreferences pref = getPreferences();
        // Defaults to 0; clearThumbnailDownloadCount removes the key, so the getter falls back to
        // that 0.
        return pref.getInt(PREF_THUMBNAIL_DOWNLOAD_COUNT, 0);
    }

    public static synchronized void clearThumbnailDownloadCount() {
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(PREF_THUMBNAIL_DOWNLOAD_COUNT);
        // Removing the key, rather than writing 0, gives the same getter result but drops the
        // entry from the file.
        editor.apply();
    }

    public static synchronized void setMailRegistrationInfoDialog(boolean isFirstTime) {
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        // The parameter named isFirstTime is stored as the dialog flag that
        // getMailRegistrationInfoDialog reads.
        editor.putBoolean(PREF_MAIL_REGISTRATION_INFO_DIALOG, isFirstTime);
        editor.apply();
    }

    /**
     * Defaults to true until a value is stored.
     */
    public static synchronized boolean getMailRegistrationInfoDialog() {
        SharedPreferences pref = getPreferences();
        return pref.getBoolean(PREF_MAIL_REGISTRATION_INFO_DIALOG, true);
    }

    public static synchronized void setMailRegistrationInfoDialogDisplayCnt(int displayCnt) {
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        // The count is stored exactly as passed; the getter substitutes 1 only when the key is
        // absent.
        editor.putInt(PREF_MAIL_REGISTRATION_INFO_DIALOG_DISPLAY_CNT, displayCnt);
        editor.apply();
    }

    /**
     * The count starts at 1, not 0, when nothing is stored.
     */
    public static synchronized int getMailRegistrationInfoDialogDisplayCnt() {
        SharedPreferences pref = getPreferences();
        return pref.getInt(PREF_MAIL_REGISTRATION_INFO_DIALOG_DISPLAY_CNT, 1);
    }

    public static synchronized void setDemoModeLicense(boolean isDemoModeLicense) {
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PREF_DEMO_MODE_LICENSE, isDemoModeLicense);
        // Demo-mode license flag, written with apply() and read back with a default of false.
        editor.apply();
    }

    public static synchronized boolean getDemoModeLicense() {
        SharedPreferences pref = getPreferences();
        return pref.getBoolean(PREF_DEMO_MODE_LICENSE, false);
    }

    /**
     * FCMにより取得された登録トークンをSharedPreferenceから取得する
     *
     * @return 登録トークン
     */
    public static synchronized String getSentFcmToken() {
        SharedPreferences pref = getPreferences();
        // Unlike most string getters here, this defaults to null rather than "", so callers must
        // handle null.
        return pref.getString(PREF_SENT_FCM_TOKEN, null);
    }

    public static synchronized void setSentFcmToken(String token) {
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PREF_SENT_FCM_TOKEN, token);
        // Passing null removes the key, because putString treats null as a removal, so
        // getSentFcmToken returns null again.
        editor.commit();
    }

    /**
     * Returns null when no pending token is stored.
     */
    public static synchronized String getInitialFcmToken() {
        SharedPreferences pref = getPreferences();
        return pref.getString(PREF_INITIAL_FCM_TOKEN, null);
    }

    public static synchronized void setInitialFcmToken(String token) {
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PREF_INITIAL_FCM_TOKEN, token);
        // Same null handling as setSentFcmToken: a null token clears the pending value.
        editor.commit();
    }

    public static synchronized int getEewSeismicIntensityResult() {
        SharedPreferences pref = getPreferences();
        // Defaults to 0 when no result has been stored.
        return pref.getInt(PREF_EEW_SEISMIC_INTENSITY_RESULT, 0);
    }

    public static synchronized void setEewSeismicIntensityResult(int value) {
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(PREF_EEW_SEISMIC_INTENSITY_RESULT, value);
        editor.commit();
    }


    public static synchronized void setNotificationId(int notificationId) {
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(PREF_NOTIFICATION_ID, notificationId);
        // The notification id is written with commit(), and getNotificationId returns 0 until one
        // is stored.
        editor.commit();
    }

    public static synchronized int getNotificationId() {
        SharedPreferences pref = getPreferences();
        return pref.getInt(PREF_NOTIFICATION_ID, 0);
    }
    /**
     * Returns 0 when no time has been stored. The logged label differs from the method name.
     */
    public static synchronized long getLastHistoryDateTime() {
        SharedPreferences pref = getPreferences();
        long latestDate = pref.getLong(LAST_HISTORY_DATE_TIME, 0L);
        Logger.info(TAG, "restoreLastHistoryDateTime() ret=" + latestDate);
        return latestDate;
    }

    public static synchronized void setMultiHouseFrag(boolean flag) {
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PREF_MULTI_HOUSE_FRAG, flag);
        // The multi-house flag is written with apply() and reads as false when absent.
        editor.apply();
    }

    public static synchronized boolean getMultiHouseFrag() {
        SharedPreferences pref = getPreferences();
        return pref.getBoolean(PREF_MULTI_HOUSE_FRAG, false);
    }
    /**
     * Opens the shared file in MODE_PRIVATE on every call. HSApplication.getAppContext() must
     * already return a context, or this throws a NullPointerException.
     */
    private static SharedPreferences getPreferences() {
        Context context = HSApplication.getAppContext();
        // Android caches one SharedPreferences instance per file name, so repeated calls return
        // the same object and the file is loaded once.
        return context.getSharedPreferences(SHARED_PREF_FILE, Context.MODE_PRIVATE);
    }

}
