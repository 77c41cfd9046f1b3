/*
 * Holds process-wide state as statics reached through the Application instance: a list of weakly
 * held NotifyListener objects that notifyListeners fans events out to, a first-in-first-out queue
 * of QueuedMessage entries, a list of request tags, a started flag and a lazily built TCodeCache.
 * onCreate must run before any static helper that casts getAppContext(), because it stores the
 * context and creates the listeners, messages and tags lists. At startup it moves house data from
 * PreferenceStore into the database once, converts pending history rows into push news records,
 * selects the first stored house's token, resets every house's security state and creates the
 * notification channel.
 */
package jp.co.minovan.sp.homesecurityApp;

import listener.ActivityTracker;
import app.core.NotifyListener;

import app.model.DeviceInfo;
import app.model.QueuedMessage;
import app.model.PreferenceStore;
import app.model.SecurityState;
import app.model.SecurityState2;
import app.model.HistoryEntry;
import app.model.TCodeCache;

import app.database.HistoryRepository;
import app.database.HouseInfoRepository;
import app.database.PushNewsRepository;

import app.crypto.AesCipher;
import androidx.multidex.MultiDex;
import app.notification.NotificationHelper;
import app.util.CookieUtils;
import app.util.Logger;

import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.minovan.sp.homesecurityApp.activity.HSPopupActivity;

public class HSApplication extends Application {
    private static final String TAG = HSApplication.class.getSimpleName();

    /** アプリケーションコンテキスト. */
    private static android.content.Context appContext;

    /**
     * Set only by recordStartTime; getStartTime hands out a clone, so callers can't change the
     * stored Date, and it needs recordStartTime to have run first.
     */
    private static Date startTime;

    /** 画面遷移状態監視クラス. */
    private static ActivityTracker activityTracker;

    public static boolean ready = false;

    /**
     * Holds WeakReference wrappers rather than the listeners, so an otherwise unreachable listener
     * can be collected; onCreate makes it a CopyOnWriteArrayList, which lets notifyListeners and
     * removeListener remove entries while iterating without a ConcurrentModificationException.
     */
    private List listeners;
    /**
     * A plain ArrayList, so every access in this class goes through code synchronized on
     * HSApplication.class.
     */
    private ArrayList messages;
    /**
     * Duplicates are allowed; removeTag uses ArrayList.remove(Object), which drops only the first
     * matching entry.
     */
    private ArrayList tags;

    /**
     * Set to true by markReady and read by isReady; nothing in this class sets it back to false.
     */
    private boolean started;
    /**
     * Built on first use by getPreferenceCache and replaced as a whole by resetPreferenceCache;
     * both lock the class, so the null check and creation can't interleave with a reset.
     */
    private static TCodeCache preferenceCache;

    /**
     * A caller must keep its own strong reference to the listener or it may stop receiving
     * notifications once collected; registering the same listener twice gives two entries and two
     * callbacks per notify.
     */
    public static void addListener(NotifyListener listener) {
        ((HSApplication) getAppContext()).listeners.add(new WeakReference(listener));
    }

    public static synchronized void addRequest(String tag) {
        ((HSApplication) getAppContext()).tags.add(tag);
    }

    /**
     * Appends at the end, and getCurrentMessage reads index 0, so the queue is first in, first out.
     */
    public static synchronized void enqueueMessage(int what, Object target, String tag) {
        HSApplication app = (HSApplication) getAppContext();
        QueuedMessage pendingMessage = new QueuedMessage(what, target, tag);
        app.messages.add(pendingMessage);
    }

    /**
     * Does not look for the given message in the queue: the result is true for a null message or
     * when every queued message has what 7001 (an empty queue included), and false at the first
     * one with any other what.
     */
    public static synchronized boolean isFinished(QueuedMessage message) {
        if (message == null) {
            return true;
        }
        Iterator iterator = getMessages().iterator();

        while (iterator.hasNext()) {
            QueuedMessage savedMsg = (QueuedMessage)iterator.next();
            if (savedMsg.getWhat() != 7001) {
                return false;
            }

        }
        return true;
    }

    public static synchronized boolean isRequested(String tag) {

        HSApplication app = (HSApplication) getAppContext();
        // For a non-empty list this is a plain contains lookup; an empty list returns false
        // without searching.
        if(app.tags == null || (app.tags != null && !app.tags.isEmpty())) {
            return app.tags.contains(tag);
        } else {
            return false;
        }
    }

    //ActivityTrackerを初期化
    private static void initActivityTracker(Context appContext) {
        activityTracker = new ActivityTracker(appContext);
    }

    public static synchronized void removeTag(String tag) {
        ((HSApplication)getAppContext()).tags.remove(tag);
    }

    public static android.content.Context getAppContext() {
        return appContext;
    }

    /**
     * Peeks at the head without removing it; the entry stays until removeMessagesFor drops it by
     * target, and null means the queue is empty.
     */
    public static QueuedMessage getCurrentMessage() {
        synchronized (HSApplication.class) {
            HSApplication app = (HSApplication) getAppContext();
            return app.messages.size() > 0 ? (QueuedMessage) app.messages.get(0) : null;
        }
    }

    //現在のActivityのクラス名を取得するメソッド
    public static String getCurrentActivityName() {
        // activityTracker is created in onCreate, so this and isBackgrounded need onCreate to have
        // run.
        return activityTracker.getCurrentActivityName();
    }

    public static Date getStartTime() {
        return (Date)startTime.clone();
    }

    public static synchronized TCodeCache getPreferenceCache() {

        if (preferenceCache == null) {
            preferenceCache = new TCodeCache();
        }
            return preferenceCache;
    }

    /**
     * Returns the live list, not a copy, so callers must hold the class lock while iterating, as
     * isFinished does.
     */
    private static synchronized ArrayList getMessages() {
        return ((HSApplication) getAppContext()).messages;
    }

    //バックグラウンドかどうかを検知するメソッド
    public static boolean isBackgrounded() {
        return activityTracker.isBackgrounded();
    }

    public static synchronized boolean isReady() {
        return ((HSApplication) getAppContext()).started;
    }

    //フォアグラウンドでHSPopupActivityが表示中かどうか
    public static boolean isPopupActivityShown() {
        // True only when the app is in the foreground and the tracker's name equals
        // HSPopupActivity's simple class name exactly.
        return !isBackgrounded() && HSPopupActivity.class.getSimpleName().equals(activityTracker.getCurrentActivityName());
    }

    //SharedPreferenceの家情報をDBへ移行
    private void migrateHouseInfoFromPreference(SecurityState2 single, String tCode) {
        // Copies each legacy preference into the SecurityState2 that onCreate passes in, then
        // saves it as one house row; tCode is stored as both token and label.
        single.setType(1);
        single.setScale(PreferenceStore.getHcnVersion());
        SecurityState block = PreferenceStore.getSystemStatus();
        single.setDeliveryMode(block.getSystemState());
        single.setCount(block.getWaitingHomeState());
        single.setActive(block.isUnsetOpePossible());
        single.setFlagged(block.isWaitingHomeOpePossible());
        single.setBlockStates(block.getBlockList());
        single.setLastUpdated(PreferenceStore.getLastHistoryDateTime());
        single.setDisplayName(PreferenceStore.getResultNickName());
        // Entries 0 to 3 are read by position, so getResultHmacs must return at least four values,
        // or an ArrayIndexOutOfBoundsException is thrown before anything is saved.
        String[] values = PreferenceStore.getResultHmacs();
        single.setPrimaryAddress(values[2]);
        single.setSecondaryAddress(PreferenceStore.getResultPhoneName());
        single.setTertiaryAddress(values[3]);
        single.setHashKey(values[0]);
        single.setDeviceCode(values[1]);
        single.setToken(tCode);
        single.setUuid(PreferenceStore.getResultUCode());
        single.setDeviceName(PreferenceStore.getResultTelMinovanCenter());
        single.setAccessCode(PreferenceStore.getResultTelMinovanOffice());
        single.setDuration(PreferenceStore.getResultFinishDateTime());
        single.setRetryCount(PreferenceStore.getResultSystemKbn());
        single.setLocked(PreferenceStore.getEewRequestResult());
        single.setLabel(tCode);
        ArrayList rows = new ArrayList();

        // Camera slots are numbered 1 to 4, so four rows are always added, each holding name,
        // address, password-required flag and LCR generation in that column order, the last two
        // converted with String.valueOf.
        for (int i = 1; i <= 4; i++) {
            String name = PreferenceStore.getCameraName(i);
            String address = PreferenceStore.getCameraAddress(i);
            String pwdRequired = String.valueOf(PreferenceStore.getCameraPasswordRequired(i));
            String pairQuantity = String.valueOf(PreferenceStore.getCameraLcrGeneration(i));
            String[] rowValues = new String[]{name, address, pwdRequired, pairQuantity};
            rows.add(rowValues);
        }

        single.setRows(rows);
        single.setPrefix(PreferenceStore.getCameraFavoriteSettingKey());
        // Only a successful save sets the multi-house flag; after a failed save the flag stays
        // false and onCreate runs the migration again on the next launch.
        boolean result = (new HouseInfoRepository(this)).saveHouseInfo(single);
        if (result) {
            PreferenceStore.setMultiHouseFrag(true);
        }

        Logger.info(TAG, "migrateDataHouseInfoFromPreference：" + result);
    }

    private void resendPendingRecords() {
        // Each history row returned for reporting is deleted by id and then inserted as a push
        // news message with count 1, its push text as name and its send time as timestamp; the
        // delete runs before the insert.
        HistoryRepository repo = new HistoryRepository(this);
        ArrayList pending = repo.getHistoriesForReport();
        if (pending != null && !pending.isEmpty()) {
            for (Object obj : pending) {
                HistoryEntry historyData = (HistoryEntry) obj;
                repo.deleteHistoryById(String.valueOf(historyData.getHistoryId()));

                DeviceInfo msg = new DeviceInfo();
                msg.setName(historyData.getPushMessage());
                msg.setLastTimestamp(historyData.getSendDateTime());
                msg.setCount(1);
                new PushNewsRepository(this).insertMessage(msg);
            }
        }

    }

    public static void notifyListeners(int what, Object[] data) {
        HSApplication app = (HSApplication) getAppContext();
        // Iterates a CopyOnWriteArrayList snapshot, so listeners added or removed inside onNotify
        // don't change the current pass; references whose listener was collected are pruned as
        // they are met. Listeners are called on the caller's thread.
        Iterator iterator1 = app.listeners.iterator();

        while (iterator1.hasNext()) {
            WeakReference ref = (WeakReference)iterator1.next();
            NotifyListener listener = (NotifyListener)ref.get();
            if (listener != null) {
                listener.onNotify(what, data);
            } else {
                app.listeners.remove(ref);
            }
        }

    }

    public static void removeListener(NotifyListener listener) {
        HSApplication app = (HSApplication) getAppContext();
        Iterator iterator1 = app.listeners.iterator();

        // The inner do-while skips entries whose listener is alive and different; each stop
        // removes either a match or a cleared reference, and the scan goes on to the end, so every
        // registration of the listener goes along with any collected ones.
        while (true) {
            WeakReference ref;
            NotifyListener l;
            do {
                if (!iterator1.hasNext()) {
                    return;
                }

                ref = (WeakReference)iterator1.next();
                l = (NotifyListener)ref.get();
            } while (l != null && !l.equals(listener));

            app.listeners.remove(ref);
        }
    }

    public static synchronized void removeMessagesFor(Object target) {
        HSApplication app = (HSApplication) getAppContext();

        // Walks from the end so removing index i doesn't shift entries not yet checked; e.g. with
        // targets [A, B, A] and target A it removes index 2, then index 0, leaving [B]. equals is
        // called on each queued target, so targets must be non-null.
        for (int i = app.messages.size() - 1; i >= 0; i--) {
            if (((QueuedMessage) app.messages.get(i)).getTarget().equals(target)) {
                app.messages.remove(i);
            }
        }

    }

    private static void setAppContext(Context context) {
        appContext = context;
    }

    public static synchronized void markReady() {
        ((HSApplication) getAppContext()).started = true;
    }

    public static void recordStartTime() {
        startTime = new Date();
    }

    /**
     * Swaps in a fresh TCodeCache instead of clearing the old one, so a caller still holding the
     * previous instance keeps its old contents.
     */
    public static synchronized void resetPreferenceCache() {
        Logger.info(TAG, "updatePreferenceCache()");

        preferenceCache = new TCodeCache();
    }

    /**
     * ベースコンテキストを結びつける
     */
    @Override
    protected void attachBaseContext(android.content.Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate, so classes packaged outside the main
        // dex can be loaded once application code starts.
        MultiDex.install(this);
    }

    /**
     * アプリケーション生成時の処理.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info(TAG, "onCreate()");

        //アプリケーションコンテキストを設定する。
        setAppContext(this);

        //画面ステートクラスを初期化
        initActivityTracker(this);

        //アクティビティ状態管理オブジェクト生成
        listeners = new CopyOnWriteArrayList();
        // Created right after setAppContext, because every static helper reaches these lists
        // through getAppContext() and none of them exist before this point.
        messages = new ArrayList();
        tags = new ArrayList();

        //共通クッキーを生成する
        CookieUtils.setupCookies(this);

        //家情報をDBへ未移行の場合
        if(!PreferenceStore.getMultiHouseFrag()) {
            // An empty stored code skips decryption and stays empty; otherwise the decrypted code
            // also becomes the main T code. Either way it is set as the selected code and passed
            // to the migration.
            String resultTCode = PreferenceStore.getResultTCode();
            if (!resultTCode.isEmpty()) {
                resultTCode = AesCipher.decrypt(resultTCode);
                PreferenceStore.setTCodeMainProperty(resultTCode);
            }

            PreferenceStore.setSelectedTCode(resultTCode);
            SecurityState2 single = new SecurityState2();
            migrateHouseInfoFromPreference(single, resultTCode);
        }

        // Runs on every launch, not only when a migration happened.
        resendPendingRecords();
        HouseInfoRepository repo = new HouseInfoRepository(this);
        List infos = repo.getAllHouseInfos();

        if (infos != null && !infos.isEmpty()) {
            // The first house from getAllHouseInfos becomes the selected one, overriding the value
            // set during migration; a null or empty token leaves the earlier selection.
            String selTCode = ((SecurityState2)infos.get(0)).getToken();
            if (selTCode != null && !selTCode.isEmpty()) {
                PreferenceStore.setSelectedTCode(selTCode);
            }
        }

        // Every stored house starts with a reset security state.
        SecurityState2 state = new SecurityState2();
        state.reset();
        repo.resetHouseStates(state);
        NotificationHelper notery = new NotificationHelper(this.getApplicationContext());
        notery.createChannel();

        Logger.info(TAG, "lastSentFcmToken=" + PreferenceStore.getSentFcmToken());
    }
}
