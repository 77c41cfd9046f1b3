/*
 * Runs the web page that registers this device for push notifications, and turns that page's
 * completion callback into stored local data. The WebView's handleUri hook sees each navigation.
 * Loading the register URL over https attaches cookies with the push token, the app version and,
 * when adding a property, the first stored house's tertiaryAddress. Any other https page has those
 * cookies cleared. A native-scheme doNative URL carries the result in its query, which
 * handleRegistCompleted checks before a coroutine saves tenant codes, house info, the sent token
 * and a history entry, then posts event 9001 with the map, or with null on any failure.
 */
package app.screen

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import app.constant.CookieKeys
import app.config.Urls
import app.database.HistoryRepository
import app.database.HouseInfoRepository
import app.model.HistoryEntry
import app.model.PreferenceStore
import app.model.SecurityState2
import app.util.AppUtils
import app.util.CookieUtils
import app.util.Logger
import app.util.PushIdHolder
import app.util.RecordFileManager
import app.util.TimeUtils
import app.util.UrlUtils
import jp.co.minovan.sp.homesecurityApp.HSApplication
import jp.co.minovan.sp.homesecurityApp.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.Date

class PushWebFragment : WebViewFragment() {
    companion object {
        /**
         * ロギング用タグ
         */
        private val tag = PushWebFragment::class.java.simpleName

        /**
         * Sets ARG_LOAD_URL to the push register URL, and stores ARG_IS_ADD_PROPERTY only when it
         * is true, because the getter falls back to false when the key is absent.
         */
        @JvmStatic
        fun create(isAddProperty: Boolean): PushWebFragment {
            val fragment = PushWebFragment()
            val args = Bundle()
            args.putString("ARG_LOAD_URL", Urls.PUSH_REGISTER_URL)
            if (isAddProperty) {
                args.putBoolean("ARG_IS_ADD_PROPERTY", true)
            }
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Read from the fragment arguments, so each instance keeps its own value across recreation.
     */
    private val mIsAddProperty: Boolean
        get() = arguments?.getBoolean("ARG_IS_ADD_PROPERTY", false) ?: false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        hideCancelButton()
    }

    /**
     * Returns false for https URLs once their cookies are prepared, which lets loading continue,
     * and returns true for every other scheme. Only native URLs whose authority starts with
     * doNative lead to further work.
     */
    override fun handleUri(uri: Uri): Boolean {
        Logger.info(tag, "handleUri() url=" + uri)

        val scheme = uri.scheme
        val authority = uri.authority

        // httpsの時はCookieを設定（または削除）して、そのままURLの読み込みを継続させる
        if (scheme!!.startsWith("https")) {
            val pushRegisterUrl = Urls.PUSH_REGISTER_URL
            // This is an exact string match, so the register URL with any extra query or fragment
            // falls to the clearing branch instead.
            if (pushRegisterUrl == uri.toString()) {
                // The PushIdHolder token takes priority, and the stored initial FCM token is the
                // fallback. With neither available the call throws. A fresh token that differs
                // from the stored one replaces it, so runBackgroundTask later records this same
                // value as sent.
                var pushId = PushIdHolder.fetchPushId()
                if (pushId == null) {
                    pushId = PreferenceStore.getInitialFcmToken()
                    if (pushId == null) {
                        throw RuntimeException("pushId is null")
                    }
                } else if (pushId != PreferenceStore.getInitialFcmToken()) {
                    PreferenceStore.setInitialFcmToken(pushId)
                }
                Logger.info(tag, "send pushId")

                val appVer = AppUtils.getBaseVersionName(requireContext())
                // The length check only logs. For example, "1.2.3" (5 characters) passes silently,
                // while "1.2" (3 characters) is logged but still sent unchanged.
                if (appVer.length < 5 || 8 < appVer.length) {
                    Logger.info(tag, "Invalid number of digits for appVersion appVersion = $appVer")
                }
                this.setCookie2(uri.toString(), pushId, appVer)
            } else {
                // Clears the same five names setCookie2 may set, so the device identifiers are not
                // left attached for other https pages.
                CookieUtils.clearCookies(
                    uri.toString(),
                    arrayOf(
                        "phoneOsType",
                        "phonePushId",
                        "appId",
                        "appVer",
                        "parentPhoneUuid",
                    ),
                )
            }
            return false

            // nativeスキームがネイティブ画面遷移の命令の場合
        } else if (scheme == "native" && !TextUtils.isEmpty(authority)) {
            if (authority!!.startsWith("doNative")) {
                // 送信結果 Handling
                val url = uri.toString()
                handleRegistCompleted(url)
            }
        }

        return true
    }

    /**
     * Encodes the token as base64url of its UTF-8 bytes, builds the name-value map, and hands it
     * to CookieUtils.setCookies together with a set naming only phonePushId.
     */
    private fun setCookie2(
        url: String,
        pushId: String,
        appVer: String,
    ) {
        Logger.info(tag, "setCookie() ")

        var pushIdBase64urlenc: String
        try {
            val utf8 = Charset.forName("UTF-8")
            val byte = pushId.toByteArray(utf8)
            pushIdBase64urlenc = UrlUtils.encodeBase64Url(byte)
            Logger.info(tag, "setCookie() pushIdBase64urlenc encoded")
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException("failed pushIdBase64urlenc(in cookie) " + e.message)
        }

        val cookieMap = HashMap<String, String>()
        cookieMap["phoneOsType"] = "2"
        cookieMap["phonePushId"] = pushIdBase64urlenc
        cookieMap["appId"] = "1001"
        cookieMap["appVer"] = appVer

        // 物件追加時は cookie parentPhoneUuid を追加
        if (mIsAddProperty) {
            val houseInfoRepository = HouseInfoRepository(HSApplication.getAppContext())
            val dataList = houseInfoRepository.allHouseInfos
            if (dataList != null && dataList.isNotEmpty()) {
                cookieMap["parentPhoneUuid"] = (dataList[0] as SecurityState2).tertiaryAddress
            }
        }

        val keys = cookieMap.keys
        for (key in keys) {
            Logger.info(tag, "set cookie. key=$key")
        }

        val since = HashSet<String>()
        since.add("phonePushId")

        CookieUtils.setCookies(
            url,
            cookieMap,
            since,
        )
    }

    /**
     * Validates the callback before anything is stored. It needs a non-empty current page URL, and
     * every name from CookieKeys.keys() must be present with a non-empty value. The first missing
     * or empty key ends with sendResult(null). Keys beyond CookieKeys are allowed and travel on in
     * the map.
     */
    private fun handleRegistCompleted(url: String) {
        Logger.info(tag, "onRegistCompleted() ")
        hideNavButtons()

        if (!TextUtils.isEmpty(this.getCurrentUrl())) {
            val splitUrl = parseQuery(url)
            for (key in splitUrl.keys) {
                Logger.info(tag, "get cookie. key=$key")
            }

            for (cookieKey in CookieKeys.keys()) {
                if (!splitUrl.containsKey(cookieKey)) {
                    Logger.info(tag, "not received cookie. key=$cookieKey")
                    sendResult(null)
                    return
                }
                if (TextUtils.isEmpty(splitUrl[cookieKey] as String?)) {
                    Logger.info(tag, "empty value cookie. key=$cookieKey")
                    sendResult(null)
                    return
                }
            }

            // PUSH通知設定登録が完了したことをバックグラウンドで処理
            launchBackgroundTask(splitUrl as HashMap<String?, String?>)
        } else {
            Logger.info(tag, "lastPageFinishedUrl is null")
            sendResult(null)
            return
        }
    }

    /**
     * The new scope is not tied to the fragment's lifecycle, so the work is not cancelled with the
     * fragment. The outcome reaches callers through HSApplication listeners.
     */
    private fun launchBackgroundTask(map: HashMap<String?, String?>) {
        // バックグラウンドで処理
        CoroutineScope(Dispatchers.IO).launch {
            runBackgroundTask(map)
        }
    }

    private suspend fun runBackgroundTask(map: HashMap<String?, String?>) {
        return withContext(Dispatchers.IO) {
            Logger.info(tag, "execute start. ")
            try {
                /*
                 * **** 処理開始
                 */
                Logger.info(tag, "backgroundTask")
                val context = HSApplication.getAppContext()
                val progressMsg = context.getString(R.string.progress_message_save_device_info)
                // メインスレッドにメッセージ送信
                HSApplication.enqueueMessage(5001, this@PushWebFragment, progressMsg)
                HSApplication.notifyListeners(
                    6001,
                    arrayOf(progressMsg),
                )

                // 処理時間計測の基準として始点の時刻を記録
                val startTime = Date().time
                // On a first registration the tenant code also becomes the main property. When
                // adding a property, the main one is kept and only the selected code changes.
                if (!mIsAddProperty) {
                    // 選択されたテナントコードを選択状態に変更
                    PreferenceStore.setTCodeMainProperty(map["tcode"])
                }
                // テナントコードの退避を行う
                PreferenceStore.setSelectedTCode(map["tcode"])
                // ** 端末情報を保存
                val securityState = SecurityState2()
                // Fills securityState in place. Its displayText and duration (taken from
                // finishDateTime) are read afterwards for the history entry, so this call must
                // come first.
                saveDeviceInfo(securityState, map)

                // PushTokenの送信済み状態を保存
                PreferenceStore.setSentFcmToken(PreferenceStore.getInitialFcmToken())

                // *** 履歴を生成して履歴DBに保存
                val hEntry: HistoryEntry =
                    HistoryEntry
                        .HistoryEntryBuilder()
                        .setHistoryType(6)
                        .setEnabled(false)
                        .setSenderName(securityState.displayText)
                        .setSendDateTime(securityState.duration)
                        .setTCode(PreferenceStore.getSelectedTCode())
                        .build()
                val historyEntries = ArrayList<HistoryEntry?>()
                historyEntries.add(hEntry)
                val historyRepository = HistoryRepository(HSApplication.getAppContext())
                // A failed history save is only logged, so the run still counts as successful and
                // posts the map.
                try {
                    historyRepository.saveHistories(historyEntries)
                } catch (e: Exception) {
                    Logger.printError(e)
                }

                // 最低必要時間待つ
                TimeUtils.waitMinimumSecond(startTime)

                /*
                 * **** 処理終了
                 */
                withContext(Dispatchers.Main) {
                    Logger.info(tag, "postExecute")

                    // メインスレッドにメッセージ送信
                    HSApplication.removeMessagesFor(this@PushWebFragment)
                    // The success path posts the validated query map. Every failure path in this
                    // class posts a null map under the same code.
                    HSApplication.notifyListeners(
                        9001,
                        arrayOf(map),
                    )
                }
            } catch (e: Exception) {
                // Writes made before the exception, such as the selected and main tenant codes,
                // stay in place.
                withContext(Dispatchers.Main) {
                    HSApplication.removeMessagesFor(this@PushWebFragment)
                    sendResult(null)
                }
            }
            // Logged on both paths, after the main-thread block has finished.
            Logger.info(tag, "execute end.")
        }
    }

    /**
     * Copies query values into securityState one field at a time. A missing text key just leaves
     * its field null. Only finishDateTime and systemKbn are required and parsed.
     */
    private fun saveDeviceInfo(
        securityState: SecurityState2,
        map: HashMap<String?, String?>,
    ) {
        securityState.displayName = map["nickname"]
        securityState.primaryAddress = map["phoneId"]
        securityState.secondaryAddress = map["phoneName"]
        securityState.tertiaryAddress = map["phoneUuid"]
        securityState.hashKey = map["gkHmac"]
        securityState.deviceCode = map["gpHmac"]
        securityState.token = map["tcode"]
        securityState.uuid = map["ucode"]
        securityState.deviceName = map["telMinovanCenter"]
        securityState.accessCode = map["telMinovanOffice"]
        // A missing or non-numeric finishDateTime or systemKbn throws here. That ends the
        // background task before the history save; the failure is reported as a null 9001.
        val processTime = map["finishDateTime"]!!.toLong()
        securityState.duration = processTime
        val systemKbn = map["systemKbn"]!!
        securityState.retryCount = systemKbn.toInt()
        securityState.lastUpdated = processTime

        val houseInfoRepository = HouseInfoRepository(HSApplication.getAppContext())
        val houseInfoId: Long = 1
        // Adding a property inserts a new record and then looks up its id by the selected tenant
        // code. A first registration instead overwrites the record with id 1 and type 1.
        if (mIsAddProperty) {
            val result = houseInfoRepository.saveHouseInfo(securityState)
            if (!result) return // 保存エラーなのでここで中断

            // レコードのキーを取得
            val houseInfo =
                houseInfoRepository
                    .getHouseInfoByTCode(PreferenceStore.getSelectedTCode())
            if (houseInfo != null) {
                deleteMedia(houseInfo.id)
            }

            // Runs only on the add path, after the new record has been saved.
            HSApplication.resetPreferenceCache()
        } else {
            securityState.id = houseInfoId
            securityState.type = 1
            houseInfoRepository.resetHouseInfo("", securityState)

            deleteMedia(houseInfoId)
        }
    }

    private fun deleteMedia(houseCode: Long) {
        val context = HSApplication.getAppContext()

        // 映像保存用ディレクトリ
        RecordFileManager.createDirectory(context, "HouseRecord_", houseCode)
        // 画像保存用ディレクトリ
        RecordFileManager.createDirectory(context, "Picture", houseCode)
        // 動画保存用ディレクトリ
        RecordFileManager.createDirectory(context, "Movie", houseCode)
    }

    /**
     * Posts 9001 with the given map. Every caller in this class passes null.
     */
    private fun sendResult(map: HashMap<String?, String?>?) {
        HSApplication.notifyListeners(
            9001,
            arrayOf(map),
        )
    }
}
