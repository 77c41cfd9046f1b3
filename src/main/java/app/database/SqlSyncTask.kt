/*
 * Deletes history data, either all of it or within a begin/end range taken from the sql string, on
 * an IO coroutine, and reports progress and outcome through HSApplication. start launches
 * runInBackground, which first, on the main thread, enqueues a 4001 message keyed to this task and
 * notifies 6001 with the progress text. It then runs executeSql, and back on the main thread
 * removes this task's messages and notifies 5002 with the Boolean result. An exception thrown
 * outside executeSql goes to notifyFinished, which removes the messages and notifies 5004 instead.
 */
package app.database

import android.text.TextUtils
import app.util.Logger
import app.util.RecordFileManager
import app.util.TimeUtils
import androidx.fragment.app.FragmentActivity
import jp.co.minovan.sp.homesecurityApp.HSApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * 履歴削除タスク
 *
 */
class SqlSyncTask(
    // 呼び出し元Activityを保持
    private val activity: FragmentActivity?,
    // SQL
    private val sql: String,
    // 進捗表示メッセージ
    private val progressMessage: String,
) {

    companion object {
        // LogCat使用時のタグ文字列
        private val TAG: String = SqlSyncTask::class.java.simpleName
    }

    /**
     * 履歴削除処理.<br>
     * 失敗時はfalseを返す.
     */
    private fun executeSql(): Boolean {
        val startTime = Date().time

        // The repository, the camera history store and RecordFileManager all receive the same
        // activity, which may be null, as their context.
        val repo = HistoryRepository(activity)
        val cameraHistoryStore = CameraHistoryStore(activity)
        return try {
            // An empty sql means delete everything: all history rows, all camera history records,
            // and all movie and picture files.
            if (TextUtils.isEmpty(sql)) {
                repo.deleteAllHistories()
                cameraHistoryStore.clearAll()
                RecordFileManager.clearMovieFiles(activity)
                RecordFileManager.clearPictureFiles(activity)
            } else {
                // 先頭17文字を開始、続く17文字を終了として扱う
                val begin = sql.substring(0, 17)
                // The sql must hold at least 34 characters: characters 0 to 16 become begin and 17
                // to 33 become end, and anything after that is ignored; a shorter string throws
                // and the method returns false.
                val end = sql.substring(17, 34)
                // Files are deleted before the history rows and camera records, and nothing here
                // undoes an earlier deletion if a later one throws.
                RecordFileManager.deleteRecords(activity, begin, end)
                repo.deleteHistoriesBetween(begin, end)
                cameraHistoryStore.deleteByDateRange(begin, end)
            }
            true
        } catch (e: Exception) {
            // The exception is dropped without logging, so the caller sees only false and still
            // reports 5002.
            false
        } finally {
            // The wait runs on both the success and the failure path.
            TimeUtils.waitMinimumSecond(startTime)
        }
    }

    /**
     * 実処理.<br>
     */
    private suspend fun runInBackground() {
        withContext(Dispatchers.IO) {
            Logger.info(TAG, "execute start.")
            var result = false
            try {
                // 前処理
                withContext(Dispatchers.Main) {
                    Logger.info(TAG, "preExecute")

                    HSApplication.enqueueMessage(
                        4001,
                        this@SqlSyncTask,
                        progressMessage
                    )
                    HSApplication.notifyListeners(
                        6001,
                        arrayOf<Any>(progressMessage)
                    )
                }

                // バックグラウンド処理
                Logger.info(TAG, "backgroundTask")
                result = executeSql()

                // 後処理
                withContext(Dispatchers.Main) {
                    Logger.info(TAG, "postExecute result=$result")

                    HSApplication.removeMessagesFor(this@SqlSyncTask)
                    HSApplication.notifyListeners(
                        5002,
                        arrayOf<Any>(result)
                    )
                }
            } catch (e: Exception) {
                Logger.info(TAG, "cancelled result=$result")
                notifyFinished(result)
            }
            Logger.info(TAG, "execute start.")
        }
    }


    private fun notifyFinished(result: Boolean) {
        // Queued messages for this task are cleared before listeners get 5004 with a null payload,
        // so the Boolean result is not passed on.
        HSApplication.removeMessagesFor(this)

        HSApplication.notifyListeners(
            5004,
            null
        )
    }

    fun start() {
        // Each call starts a new coroutine in its own scope and the Job is not kept, so repeated
        // calls repeat the deletion.
        CoroutineScope(Dispatchers.IO).launch {
            runInBackground()
        }
    }
}
