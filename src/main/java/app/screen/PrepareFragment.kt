/*
 * Runs a one-time preparation step on a coroutine and reports its progress and result through
 * HSApplication listener codes. retryStartingTask is the entry point. It checks the network, the
 * notification-dialog flag and dbStatus before it creates a PrepareTask. The task shows a wait
 * message on the main thread and then works on a background thread. There it can delete the
 * database and record a history time, opens the database, and waits for an initial FCM token. The
 * fields prepareTask and taskSucceeded keep more than one run from starting, and onPause cancels a
 * run that is still going.
 */
package app.screen

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.database.HouseInfoRepository
import app.database.HsAppDatabaseHelper
import app.databinding.PrepareBinding
import app.model.PreferenceStore
import app.util.AppUtils
import app.util.ErrorDialogs
import app.util.Logger
import app.util.NetworkUtils
import app.util.PermissionUtil
import app.util.TimeUtils
import jp.co.minovan.sp.homesecurityApp.HSApplication
import jp.co.minovan.sp.homesecurityApp.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

class PrepareFragment : BaseFragment() {

    private var binding: PrepareBinding? = null

    /**
     * Set from the task result. Once it is true, retryStartingTask refuses to start another run.
     * Only onCreate resets it.
     */
    private var taskSucceeded: Boolean = false

    /**
     * Not null while a run is pending or active. It is cleared on completion, in onCancelled and
     * in onPause, and it serves as the guard against starting a second run.
     */
    private var prepareTask: PrepareTask? = null

    /**
     * The scope is not tied to the fragment lifecycle. onPause cancels only its children, so later
     * launches still work.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    companion object {
        private val logTag: String = PrepareFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(isUpdateDb: Boolean): PrepareFragment {
            val fragment = PrepareFragment()
            val args = Bundle()
            // retryStartingTask reads this key. When it is true, the task deletes the existing
            // database file before opening it again.
            args.putBoolean("ARG_IS_RECOVER_DB", isUpdateDb)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.info(logTag, "onCreateView")

        val view = inflater.inflate(R.layout.prepare, container, false)
        return view
    }

    override fun onPause() {
        Logger.info(logTag, "onPause")
        super.onPause()

        if (prepareTask != null) {
            // Cancels the running task only; the scope stays usable for a later start.
            scope.coroutineContext.cancelChildren()
            // The cancelled task later reaches onCancelled, sees that prepareTask no longer points
            // to it and leaves the field alone.
            prepareTask = null
        }
    }

    override fun onResume() {
        Logger.info(logTag, "onResume")
        super.onResume()
    }

    fun retryStartingTask() {
        Logger.info(logTag, "startPrepareTask")
        // The task is skipped after a successful run or while a run is already active; only "no
        // start" is logged.
        if (!taskSucceeded && prepareTask == null) {
            if (!NetworkUtils.isNetworkConnected()) {
                ErrorDialogs.showDeviceError(activity)
                return
            }

            // Below Android 13, the generic message is shown and the flag is not cleared here, so
            // each retry stops at this point for as long as the flag stays set. On 13 and above,
            // enabled notifications skip the permission branch without clearing the flag.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && PreferenceStore.getShowNotificationDialog()) {
                ErrorDialogs.showGenericMessage(activity)
                return
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && PreferenceStore.getShowNotificationDialog()
                && !AppUtils.isNotificationsEnabled2(HSApplication.getAppContext())) {
                // Asks for the notification permission once and clears the flag, so the next start
                // attempt goes on to the task. The caller has to call retryStartingTask again.
                PermissionUtil.requestPermissions2(activity,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    1002,
                    false,
                    0,
                    0)
                PreferenceStore.setShowNotificationDialog(false)
                HSApplication.notifyListeners(7002, null)
                return
            }

            // Only status values 1 and 4 let the task start. Any other value returns with no
            // dialog and no notification.
            val status = dbStatus.getStatus()
            if (status != 1 && status != 4) {
                return
            }

            taskSucceeded = false

            // This throws if the fragment was not built through newInstance, because no arguments
            // are set in that case.
            val args = arguments!!
            val isRecoverDb = args.getBoolean("ARG_IS_RECOVER_DB", false)
            prepareTask = PrepareTask(isRecoverDb)
            scope.launch {
                prepareTask!!.execute()
            }
        } else {
            Logger.info(logTag, "no start")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // view is non-null here because onCreateView always returns an inflated view before this
        // callback runs.
        this.binding = PrepareBinding.bind(view!!)
    }

    override fun onAttach(context: Context) {
        Logger.info(logTag, "onAttach")
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This field is not saved, so a recreated fragment starts unsucceeded and can run the task
        // again.
        this.taskSucceeded = false

        HSApplication.notifyListeners(7002, null)
    }

    private fun onTaskCompleted2(result: Boolean) {
        Logger.info(logTag, "onTaskCompleted() result=" + result)

        // The result is dropped while the fragment is leaving. The caller still clears the queued
        // message and prepareTask afterwards.
        if (isRemoving || isDetached) {
            return
        }

        this.taskSucceeded = result

        HSApplication.notifyListeners(7001, arrayOf(result))
    }

    /**
     * An inner class, so it can read and clear prepareTask and report through onTaskCompleted2.
     */
    inner class PrepareTask(private val recoverDb: Boolean) {
        private var job: Job? = null

        suspend fun execute() {
            withContext(Dispatchers.Default) {
                // This is the job of the withContext block, a child of the launched coroutine, so
                // onPause's cancelChildren reaches it. pollToken reads it to notice cancellation.
                job = coroutineContext[Job]
                try {
                    Logger.info(logTag, "PrepareAsyncTask execute start.")

                    // The message is queued under this task as its key so removeMessagesFor can
                    // drop it later. It is also broadcast with code 6001.
                    withContext(Dispatchers.Main) {
                        Logger.info(logTag, "preExecute")
                        var message: String =
                            HSApplication.getAppContext().getString(R.string.please_wait_for_set_up)
                        if (recoverDb) {
                            message =
                                HSApplication.getAppContext().getString(R.string.please_wait_for_update_db)
                        }
                        HSApplication.enqueueMessage(
                            2001,
                            this@PrepareTask,
                            message
                        )
                        HSApplication.notifyListeners(
                            6001,
                            arrayOf(message)
                        )
                    }

                    Logger.info(logTag, "backgroundTask")
                    // This blocks a Default thread. Inside doInBackground, cancellation is only
                    // noticed by pollToken's job check.
                    val result = doInBackground()

                    // If the job was cancelled, this withContext throws before its block runs, and
                    // control goes to the catch.
                    withContext(Dispatchers.Main) {
                        Logger.info(logTag, "postExecute result=" + result)

                        onTaskCompleted2(result)
                        HSApplication.removeMessagesFor(this@PrepareTask)
                        prepareTask = null
                    }
                } catch (e: Exception) {
                    // Every exception lands here, including CancellationException and errors from
                    // doInBackground. Either way the run counts as cancelled and onTaskCompleted2
                    // is not called.
                    Logger.info(logTag, "cancelled")

                    onCancelled(true)
                }

                Logger.info(logTag, "PrepareAsyncTask execute end.")
            }
        }

        private fun doInBackground(): Boolean {
            // On each of the three return paths below, this start time is passed to
            // TimeUtils.waitMinimumSecond.
            val current = Date().time
            if (recoverDb) {
                val dbFile =
                    HSApplication.getAppContext().getDatabasePath("hsapp_database")
                // If no file exists, the recover flag has no effect: there is no delete, no
                // history update and no 3-second pause.
                if (dbFile.exists()) {
                    val success = dbFile.delete()
                    Logger.info(logTag, "delete db file. success=" + success)
                    val repo = HouseInfoRepository(HSApplication.getAppContext())
                    val tCode = PreferenceStore.getSelectedTCode()
                    repo.updateLastHistoryTime(
                        tCode,
                        repo.getHouseInfoByTCode(tCode)
                    )
                    try{
                        Thread.sleep(3000)
                    } catch (e: InterruptedException) {
                        Logger.printError(e)
                    }
                }
            }
            Logger.info(logTag, "create db or upgrade db if needed.")
            val helper = HsAppDatabaseHelper(HSApplication.getAppContext())
            // db is used here only to log its version.
            val db = helper.readableDatabase

            val current_db_version = db.version
            Logger.info(logTag, "current db version " + current_db_version)

            // FcmTokenを取得(取得済の場合即終了)
            if (HSApplication.isReady()) {
                // Stores the literal "FFFF" as the initial token, so this run skips polling and
                // later getInitialFcmToken checks find a value.
                PreferenceStore.setInitialFcmToken("FFFF")
                TimeUtils.waitMinimumSecond(current)
                return true
            } else if (PreferenceStore.getInitialFcmToken() != null) {
                TimeUtils.waitMinimumSecond(current)
                return true
            }

            // Reached only when the app is not ready and no token has been stored yet.
            val result = pollToken()
            TimeUtils.waitMinimumSecond(current)
            return result
        }

        /**
         * The argument is only logged. Clearing prepareTask lets retryStartingTask pass its guard
         * again.
         */
        private fun onCancelled(result: Boolean) {
            Logger.info(logTag, "task cancelled result=" + result)
            HSApplication.removeMessagesFor(this)
            // The identity check keeps a newer task, started after onPause cleared the field, from
            // being cleared by this stale one.
            if (prepareTask === this) {
                prepareTask = null
            }
            HSApplication.notifyListeners(7002, null)
        }

        private fun pollToken(): Boolean {
            Logger.info(logTag, "start polling of token ")
            val current = Date()
            while (true) {
                try {
                    // The loop checks every 200 ms, which is about 300 checks before the 60-second
                    // timeout.
                    Thread.sleep(200)
                } catch (e: InterruptedException) {
                    // Restoring the flag lets the check below return false, unless a token arrived
                    // in this same pass, because that check comes first and breaks with true.
                    Thread.currentThread().interrupt()
                    Logger.printError(e)
                }

                if (PreferenceStore.getInitialFcmToken() != null) {
                    Logger.info(logTag, "recevied token! ")
                    break
                }
                if (Thread.interrupted()) {
                    Logger.info(logTag, "interrupted!")
                    return false
                }
                // Becomes false once onPause has cancelled this task, which ends the wait early
                // with false.
                if (job?.isActive == false) {
                    Logger.info(logTag, "isCancelled!")
                    return false
                }
                // Example: a check at 60,200 ms after the start gives 60200 > 60000, so polling
                // ends with false.
                if (Date().time - current.time > 60000L) {
                    Logger.info(logTag, "timeout polling")
                    return false
                }
            }
            return true
        }
    }

}
