/*
 * Handles values collected from two flows, picking the handler by the constructor's type. Type 0
 * takes a rater result and maps it to an outcome. It then sets the rater state to NOT_SHOW, stores
 * the outcome's raw value in the default shared preferences, and queues a log task for listeners
 * whose minimum level is 3 or lower. Any other type turns a rater action into an analytics screen
 * or event. The companion's two instances are the collectors that observeRaterStates and
 * observeRaterActions use.
 */
package app.rater

import android.content.Context
import androidx.core.content.edit
import app.analytics.AnalyticsTracker
import app.analytics.events.AnalyticsEvent
import app.analytics.events.RecordMode as AnalyticsScreen
import appconfig.AppConfigHolder
import app.init.AppSupport
import logging.LogListener as BaseLogListener
import logging.LogQueue
import app.sessions.handler.PreferenceNames
import app.support.RaterAction
import app.util.AppInfoHelper
import apprating.AppRater
import apprating.RaterDialogState
import apprating.RaterDismissed
import apprating.RaterLogTask
import apprating.RaterOutcome
import apprating.RaterRating
import com.garlano.apprater.AppRaterResult
import kotlinx.coroutines.flow.FlowCollector

class AppRaterEmitter(val type: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                // The value must be an AppRaterResult here, because any other value makes this
                // cast throw ClassCastException.
                val appRaterResult = value as AppRaterResult
                // Ordinal 0 becomes a rating that carries the configured
                // showAgainAfterSessionCount, and ordinals 1, 2 and 3 all become RaterDismissed.
                val rateResult: RaterOutcome = when (appRaterResult.state.ordinal) {
                    0 -> {
                        RaterRating(AppConfigHolder.current().showAgainAfterSessionCount)
                    }

                    1, 2, 3 -> {
                        RaterDismissed
                    }

                    else -> {
                        throw NoWhenBranchMatchedException()
                    }
                }
                // Once the state is NOT_SHOW, the rater-state branch of NewRecordingCallback no
                // longer shows the dialog.
                AppRater.state.value = RaterDialogState.NOT_SHOW

                val ctx = AppSupport.application
                // The KTX edit applies asynchronously by default, so the write can finish after
                // emit returns.
                ctx.getSharedPreferences(PreferenceNames.defaultName(ctx), Context.MODE_PRIVATE)
                    .edit {
                        putString(
                            "global_app_rater_raw_value",
                            rateResult.rawValue()
                        )
                    }

                val logExecutor = LogQueue.executor
                if (logExecutor != null) {
                    // Only listeners that accept debug-level messages
                    val listeners = ArrayList<Any?>()
                    for (listener in LogQueue.listeners) {
                        // A listener is kept only when its minLevel is 3 or less, so a listener
                        // with minLevel 4 is skipped. The cast throws if an entry is not a
                        // LogListener.
                        if (3 >= (listener as BaseLogListener).minLevel) {
                            listeners.add(listener)
                        }
                    }
                    // No task is queued when no listener qualifies, and nothing is logged at all
                    // when the executor is null.
                    if (listeners.isNotEmpty()) {
                        val tag = AppInfoHelper.tagFor(AppRater)
                        logExecutor.execute(RaterLogTask(listeners, tag, rateResult, 0))
                    }
                }
            }

            else -> {
                val supportAction = value as RaterAction
                when (supportAction) {
                    RaterAction.NPS_SCREEN -> {
                        AnalyticsTracker.logScreen(AnalyticsScreen.APP_RATER_RATE_STARS)
                    }

                    RaterAction.FEEDBACK_YES_NO_SCREEN -> {
                        AnalyticsTracker.logScreen(AnalyticsScreen.APP_RATER_FEEDBACK_YES_NO)
                    }

                    RaterAction.YES -> {
                        AnalyticsTracker.logEvent(AnalyticsEvent.APP_RATER_YES, null)
                    }

                    RaterAction.NO -> {
                        AnalyticsTracker.logEvent(AnalyticsEvent.APP_RATER_NO, null)
                    }

                    // Skips are not reported to analytics.
                    RaterAction.SKIP_RATE, RaterAction.SKIP_FEEDBACK -> {

                    }
                }
            }
        }
    }

    companion object {
        /**
         * The result collector uses type 0 and the action collector uses type 1.
         */
        val resultCollector = AppRaterEmitter(0)
        val actionCollector = AppRaterEmitter(1)
    }
}
