/*
 * Saves a list of history entries to the database on an IO coroutine and reports progress and
 * outcome through HSApplication's message queue and listeners. run launches runInBackground, which
 * first, on the main thread, enqueues a 3001 message keyed to this task and notifies listeners
 * with 6001 and the progress text. It then calls executeAndCollect off the main thread, and back
 * on the main thread removes this task's messages and notifies 5001 with the result array. If any
 * of these steps throws, the messages are still removed and listeners get 5003 with null.
 */
package app.database

import app.model.HistoryEntry
import app.util.Logger
import app.util.TimeUtils
import jp.co.minovan.sp.homesecurityApp.HSApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * 履歴保存タスク
 *
 */
class ItemSyncTask(
    private val items: ArrayList<HistoryEntry>?,
    // 進捗表示メッセージ
    private val progressMessage: String
) {

    companion object {
        // LogCat使用時のタグ文字列
        private val TAG: String = ItemSyncTask::class.java.simpleName
    }

    /**
     * 履歴保存処理.<br>
     * [0]に成功可否、[1]に最終項目の送信日時を返す.
     */
    private fun executeAndCollect(): Array<Any> {
        // The start time goes to TimeUtils.waitMinimumSecond in the finally block, so it is
        // applied after both a successful and a failed save.
        val startTime = Date().time
        // Index 0 starts as false and index 1 stays null unless the save succeeds, so null or
        // empty items return [false, null] without touching the repository.
        val resultList = arrayOfNulls<Any>(2)
        resultList[0] = false

        if (!items.isNullOrEmpty()) {
            // リポジトリを利用してDBに保存
            val repo = HistoryRepository(HSApplication.getAppContext())
            try {
                repo.saveHistories(items)
                resultList[0] = true
                // The last element's sendDateTime is reported, so for three entries the value
                // comes from items[2].
                resultList[1] = items[items.size - 1].sendDateTime
            } catch (e: Exception) {
                // The exception is logged and swallowed, leaving [false, null], so runInBackground
                // still reports 5001 rather than 5003.
                Logger.printError(e)
            } finally {
                TimeUtils.waitMinimumSecond(startTime)
            }
        }

        return resultList as Array<Any>
    }

    /**
     * 実処理.<br>
     */
    private suspend fun runInBackground() {
        withContext(Dispatchers.IO) {
            Logger.info(TAG, "execute start.")
            var result: Array<Any>? = null
            try {
                // 前処理
                withContext(Dispatchers.Main) {
                    Logger.info(TAG, "preExecute")

                    HSApplication.enqueueMessage(
                        3001,
                        this@ItemSyncTask,
                        progressMessage
                    )
                    HSApplication.notifyListeners(
                        6001,
                        arrayOf<Any>(progressMessage)
                    )
                }

                // バックグラウンド処理
                Logger.info(TAG, "backgroundTask")
                result = executeAndCollect()

                // 後処理
                withContext(Dispatchers.Main) {
                    Logger.info(TAG, "postExecute result=${result.contentToString()}")

                    HSApplication.removeMessagesFor(this@ItemSyncTask)
                    HSApplication.notifyListeners(
                        5001,
                        result
                    )
                }

            } catch (e: Exception) {
                Logger.info(TAG, "cancelled")
                Logger.printError(e)
                HSApplication.removeMessagesFor(this@ItemSyncTask)
                HSApplication.notifyListeners(
                    5003,
                    null
                )

            }
            Logger.info(TAG, "execute end.")
        }
    }

    fun run() {
        // Each call starts a new coroutine in its own scope and the Job is not kept, so calling
        // run twice saves the list twice.
        CoroutineScope(Dispatchers.IO).launch {
            runInBackground()
        }
    }
}
