package apprating

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.init.AppSupport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.DebugLogTask
import app.sessions.handler.PreferenceNames as PreferenceFiles
import app.sessions.handler.PreferenceNames

object AppRater {

    val state = MutableLiveData(RaterDialogState.NOT_SHOW)

    /**
     * Reads the saved rater state and decides whether to prompt; preference reads and checks run
     * on Dispatchers.IO.
     */
    suspend fun evaluate(application: Application, options: RaterOptions) {
        // debug log, dispatched to listeners whose level allows DEBUG (3)
        val logExecutor = gf.c_2.c
        if (logExecutor != null) {
            val listeners = gf.c_2.b.filter { 3 >= (it as gf.a_2).b }
            if (listeners.isNotEmpty()) {
                val tag = O8.c_2.B(this)
                logExecutor.execute(DebugLogTask(listeners, tag, options))
            }
        }

        val context = AppSupport.application
        val savedRaterStatus = context
            .getSharedPreferences(PreferenceNames.defaultName(context), Context.MODE_PRIVATE)
            .getString("global_app_rater_raw_value", null)

        // stored as "<state>" or "showAgain_<threshold>"
        val raterState: RaterState = when (savedRaterStatus) {
            null -> IdleState
            else -> {
                // "showAgain_12" splits into ["showAgain", "12"]; an unknown prefix or a missing
                // or non-integer threshold falls back to IdleState.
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

        // Logs the decoded state, so it reflects any fallback to IdleState.
        val stateLogExecutor = gf.c_2.c
        if (stateLogExecutor != null) {
            val listeners = gf.c_2.b.filter { 3 >= (it as gf.a_2).b }
            if (listeners.isNotEmpty()) {
                val tag = O8.c_2.B(this)
                stateLogExecutor.execute(RaterLogTask(listeners, tag, raterState, 1))
            }
        }

        when (raterState) {
            // A missing stored value also lands here, so only RaterAction decides.
            IdleState -> {
                val shouldShow = withContext(Dispatchers.IO) {
                    RaterAction(
                        options = options,
                        application = application
                    ).invoke()
                }
                if (shouldShow) {
                    withContext(Dispatchers.Main) {
                        state.value = RaterDialogState.SHOW
                    }
                }
            }

            // A stored "notShow" suppresses the prompt entirely.
            NotShowState -> {
            }

            is ShowAgain -> {
                val shouldShow = withContext(Dispatchers.IO) {
                    RaterAction(
                        options = options,
                        application = application
                    ).invoke()
                }
                // The session threshold is only consulted after RaterAction agrees, so either
                // check failing skips the prompt.
                if (!shouldShow) {
                    return
                }
                val thresholdReached = withContext(Dispatchers.IO) {
                    ShowRaterCheck().invoke()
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
