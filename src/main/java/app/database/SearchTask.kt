/*
 * Finds the position of the last list entry whose time equals targetId and reports progress and
 * the result through HSApplication messages. start launches execute, which posts a 6001 progress
 * message, runs the search on the Default dispatcher, then clears its messages. It then notifies
 * 12001 with the index, or 12002 if an exception escapes.
 */
package app.database

import app.model.ListEntry
import app.util.Logger
import app.util.TimeUtils
import java.util.Date
import jp.co.minovan.sp.homesecurityApp.HSApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchTask(
    private val progressMessage: String,
    private val eventList: List<ListEntry>?,
    private val targetId: Long) {

    companion object {
        private val TAG = SearchTask::class.java.simpleName
    }

    init {
        Logger.info(TAG, "init")
    }

    /**
     * Scans from the end, so the highest matching index wins. For times [5, 9, 5] and target 5,
     * the result is 2. It returns -1 when the list is null or empty, when nothing matches, or when
     * an entry throws before a match.
     */
    private fun findTargetIndex(): Int {
        var result = -1

        if (eventList != null && eventList.isNotEmpty()) {
            val start = Date().time
            val maxIndex = eventList.size - 1
            Logger.info(TAG, "start search. listSize=${eventList.size}, target=${targetId}")
            // Search from the end of the list for the entry with the target id
            for (i in maxIndex downTo 0) {
                try {
                    val id = eventList[i].time
                    if (id == targetId) {
                        result = i
                        break
                    }
                } catch (e: Exception) {
                    Logger.printError(e)
                    break
                }
            }
            Logger.info(TAG, "end search. result=${result}, procTime=${TimeUtils.elapsedSince(start)}")
            // The minimum 100 interval applies only to a non-empty list; a null or empty list
            // returns at once.
            TimeUtils.waitMinimumInterval(start, 100)
        }

        return result
    }

    private suspend fun execute() {

        // Moves the search off Main even though start launches on the main dispatcher.
        return withContext(Dispatchers.Default) {
            Logger.info(TAG, "execute start.")

            var result = -1

            try {
                /**
                 * onPreExecute()
                 */
                withContext(Dispatchers.IO) {
                    Logger.info(TAG, "preExecute")
                    HSApplication.enqueueMessage(6001, this@SearchTask, progressMessage)
                    HSApplication.notifyListeners(6001, arrayOf<Any?>(progressMessage))
                }

                /**
                 * doInBackground()
                 */
                Logger.info(TAG, "backgroundTask")

                // 時間のかかる処理
                result = findTargetIndex()

                /**
                 * onPostExecute()
                 */
                withContext(Dispatchers.IO) {
                    Logger.info(TAG, "postExecute index=${result}")

                    HSApplication.removeMessagesFor(this@SearchTask)
                    // A -1 result is still sent as 12001, so listeners must treat -1 as not found.
                    HSApplication.notifyListeners(12001, arrayOf<Any?>(result))
                }
            } catch (e: Exception) {
                Logger.info(TAG, "cancelled")
                HSApplication.removeMessagesFor(this@SearchTask)
                // The failure notice carries no arguments, unlike the 12001 result.
                HSApplication.notifyListeners(12002, null)
            }

            Logger.info(TAG, "execute end.")
        }


    }

    /**
     * Each call creates a new scope and is not tracked, so calling it twice runs two independent
     * searches.
     */
    fun start() {
        CoroutineScope(Dispatchers.Main).launch {
            execute()
        }
    }
}
