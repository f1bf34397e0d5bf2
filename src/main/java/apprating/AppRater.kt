/*
 * Decides whether the app-rating dialog should be shown and publishes that decision through the
 * observable `state`. It reads a saved status string from the app's private preferences, parses it
 * into a `RaterState` and logs both the options and the parsed state to debug listeners. An idle
 * state shows the dialog whenever `RaterAction` allows it. A `showAgain` state also requires
 * `ShowRaterCheck` to confirm that its session threshold has been reached. A not-show state leaves
 * `state` untouched.
 */
package apprating

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.init.AppSupport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.AppInfoHelper
import logging.LogListener
import logging.LogQueue
import app.sessions.handler.PreferenceNames as PreferenceFiles

object AppRater {

    /**
     * Starts as NOT_SHOW, and `evaluate` only ever sets it to SHOW; nothing here resets it.
     */
    val state = MutableLiveData(RaterDialogState.NOT_SHOW)

    suspend fun evaluate(application: Application, options: RaterOptions) {
        // debug log, dispatched to listeners whose level allows DEBUG (3)
        val logExecutor = LogQueue.executor
        if (logExecutor != null) {
            val listeners = LogQueue.listeners.filter { 3 >= (it as LogListener).minPriority }
            if (listeners.isNotEmpty()) {
                val tag = AppInfoHelper.tagOf(this)
                logExecutor.execute(DebugLogTask(listeners, tag, options))
            }
        }

        val context = AppSupport.application
        val savedRaterStatus = context
            .getSharedPreferences(PreferenceFiles.nameFor(context), Context.MODE_PRIVATE)
            .getString("global_app_rater_raw_value", null)

        // stored as "<state>" or "showAgain_<threshold>"
        val raterState: RaterState = when (savedRaterStatus) {
            // When no status has been saved yet, the rater is treated as idle.
            null -> IdleState
            else -> {
                // For example, "showAgain_5" splits into ["showAgain", "5"] and gives
                // ShowAgain(5). "showAgain" on its own, "showAgain_x" or any unknown prefix falls
                // back to IdleState.
                val components = savedRaterStatus.split("_")
                when (components.getOrNull(0)) {
                    "notShow" -> NotShowState

                    "idle" -> IdleState

                    "showAgain" -> components
                        .getOrNull(1)
                        ?.toIntOrNull()
                        ?.let { sessionRequestThreshold -> ShowAgain(sessionRequestThreshold) }
                        ?: IdleState

                    else -> IdleState
                }
            }
        }

        val stateLogExecutor = LogQueue.executor
        if (stateLogExecutor != null) {
            val listeners = LogQueue.listeners.filter { 3 >= (it as LogListener).minPriority }
            if (listeners.isNotEmpty()) {
                val tag = AppInfoHelper.tagOf(this)
                stateLogExecutor.execute(RaterLogTask(listeners, tag, raterState, 1))
            }
        }

        when (raterState) {
            IdleState -> {
                // The preference and session checks run off the main thread, and only the
                // resulting boolean comes back here.
                val shouldShow = withContext(Dispatchers.IO) {
                    RaterAction(
                        options = options,
                        application = application
                    ).invoke()
                }
                if (shouldShow) {
                    // LiveData.value may only be set on the main thread, which is why this
                    // switches from IO to Main.
                    withContext(Dispatchers.Main) {
                        state.value = RaterDialogState.SHOW
                    }
                }
            }

            NotShowState -> {
            }

            is ShowAgain -> {
                val shouldShow = withContext(Dispatchers.IO) {
                    RaterAction(
                        options = options,
                        application = application
                    ).invoke()
                }
                if (!shouldShow) {
                    return
                }
                // The threshold is checked only after `RaterAction` has already agreed, so both
                // conditions must hold before the dialog is shown.
                val thresholdReached = withContext(Dispatchers.IO) {
                    ShowRaterCheck(raterState.sessionRequestThreshold).invoke()
                }
                if (!thresholdReached) {
                    return
                }
                withContext(Dispatchers.Main) {
                    state.value = RaterDialogState.SHOW
                }
            }
        }
    }
}
