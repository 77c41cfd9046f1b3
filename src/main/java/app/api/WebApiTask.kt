/*
 * Runs one API request off the main thread and hands its outcome to the request's listener twice:
 * first on the worker thread with the background flag, then with the post flag. The three launch
 * methods differ only in queue: each uses a single-thread executor shared by every instance
 * through the companion. Requests sent through the same method run one after another in launch
 * order, while the three queues run in parallel. executeRequest enqueues progress messages tagged
 * with this task, sends the request, fires the post callbacks and then removes those messages.
 */
package app.api

import android.content.Context
import android.text.TextUtils
import app.frame.EventVideoInput
import app.frame.VideoStartInput
import app.model.SecurityState2
import app.util.Logger
import app.util.TimeUtils
import java.util.Date
import java.util.concurrent.Executors
import jp.co.minovan.sp.homesecurityApp.HSApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebApiTask(
    private val context: Context?,
    private val progressMessage: String,
    private val tCodeSource: SecurityState2?) {

    companion object {
        private val TAG = WebApiTask::class.java.simpleName

        /**
         * Every WebApiTask instance shares these scopes, so a long request on one scope delays
         * each later launch on that same scope.
         */
        private val scopeOne = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher())
        private val scopeTwo = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher())
        private val scopeThree = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher())
    }

    private fun sendRequest(vararg requests: BaseApiRequest): ApiTransaction {
        val start = Date().time

        // VideoStartInput accounts go through executeStreaming() and all others through execute(). Only
        // requests[0] is used.
        val result = if (requests[0].account is VideoStartInput){
            requests[0].executeStreaming().apply { Logger.info(TAG, "backgroundTask result= " + responseCode) }
        } else {
            requests[0].execute()
        }

        // Background callbacks fire before the minimum wait below, so the listener sees the result
        // before the call returns.
        invokeCallback(result, true)

        TimeUtils.waitMinimumSecond(start)
        return result
    }

    /**
     * Picks one of four listener methods by success and by inBackground. For example, a success
     * code with inBackground false calls onSuccessOnPost. If the client or its listener is null,
     * nothing is called, and tCode is empty when tCodeSource is null.
     */
    private fun invokeCallback(transaction: ApiTransaction,
                               inBackground: Boolean) {
        Logger.info(TAG, "doCallBack")

        val request = transaction.client
        val tCode: String = if (tCodeSource != null) tCodeSource.token else ""

        request?.let {
            it.listener?.apply {
                if (transaction.isSuccessCode) {
                    if (inBackground) onSuccessInBG(transaction, tCode) else onSuccessOnPost(transaction, tCode)
                } else {
                    if (inBackground) onFailureInBG(transaction, tCode) else onFailureOnPost(transaction, tCode)
                }
            }
        }
    }

    private suspend fun executeRequest(request: BaseApiRequest) {
        Logger.info(TAG, "execute start. mRequestParam=" + request.account)

        try {
            withContext(Dispatchers.IO) {
                Logger.info(TAG, "preExecute")

                val statusEvent = request.account
                // Recording event videos use their own progress type
                val bgType = if (statusEvent is EventVideoInput) {
                    if (statusEvent.eventVideoType.equals("01"))
                        7001
                    else
                        1001
                } else {
                    1001
                }
                HSApplication.enqueueMessage(bgType, this@WebApiTask, progressMessage)
                // The 6001 notification is skipped for an empty message, although the message is
                // still enqueued above.
                if (!TextUtils.isEmpty(progressMessage)) {
                    HSApplication.notifyListeners(6001, arrayOf<Any?>(progressMessage))
                }
            }

            Logger.info(TAG, "backgroundTask")

            // This runs on the scope's own thread, outside withContext, so it holds that queue
            // until the request and the minimum wait finish.
            val result = sendRequest(request)

            withContext(Dispatchers.IO) {
                Logger.info(TAG, "postExecute result=${result}")
                // Post callbacks run on the IO dispatcher, not the main thread.
                invokeCallback(result, false)
                HSApplication.removeMessagesFor(this@WebApiTask)
            }

        } catch (e: Exception) {
            Logger.info(TAG, "cancelled")
            Logger.printError(e)
            HSApplication.removeMessagesFor(this)
        }

        Logger.info(TAG, "execute end. mRequestParam=" + request.account)
    }

    fun launchOnScopeTwo(webApiBases: BaseApiRequest){
        scopeTwo.launch {
            executeRequest(webApiBases)
        }
    }

    fun launchOnScopeOne(webApiBases: BaseApiRequest){
        scopeOne.launch {
            executeRequest(webApiBases)
        }
    }

    fun launchOnScopeThree(webApiBases: BaseApiRequest){
        scopeThree.launch {
            executeRequest(webApiBases)
        }
    }
}
