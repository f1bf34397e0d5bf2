/*
 * Records a one-time goal: once value reaches a non-negative target, a per-goal flag is stored in
 * the app's default SharedPreferences and the goal is reported. Reports go to Adjust in release
 * builds and to the debug LogQueue listeners otherwise. Later calls for the same goal return early
 * because the flag is already set.
 */
package app.analytics

import android.content.Context.MODE_PRIVATE
import androidx.core.content.edit
import app.device.isDebugBuild
import app.dispatch.RunnableTask
import app.analytics.events.GoalEvent
import app.util.AppInfoHelper
import logging.LogEntry
import logging.LogListener
import logging.LogQueue
import app.sessions.handler.PreferenceNames
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.trackGoal(goal: GoalEvent, value: Long, target: Long) {
    val application = AnalyticsTracker.application

    val doneKey = "TRANSCRIBE_ANALYTICS_GOAL_" + goal.name
    val prefs = application.getSharedPreferences(
        PreferenceNames.defaultName(application),
        MODE_PRIVATE
    )

    if (prefs.getBoolean(doneKey, false)) return
    // With target 3, a value of 2 returns here, while 3 or 5 goes on; a negative target never
    // proceeds.
    if (target > value || target < 0) return

    // The flag is written before any reporting, so a run of a debug build also uses up the goal.
    prefs.edit {
        putBoolean(doneKey, true)
    }

    if (isDebugBuild(application).not()) {
        val event = when (goal) {
            GoalEvent.SurveySatisfacionEndOk -> "ADJUST_TOKEN_GOAL_SURVEY_SATISFACTION"
            GoalEvent.SurveyNpsEndOk -> "ADJUST_TOKEN_GOAL_SURVEY_NPS"
            GoalEvent.PremiumFeature -> "ADJUST_TOKEN_GOAL_PREMIUM_FEATURE"
            GoalEvent.FullTranscriptionAndSummaryGeneration -> "ADJUST_TOKEN_GOAL_FULL_TRANSCRIPTION"
        }
        Adjust.trackEvent(AdjustEvent(event))
        return
    }

    // Debug builds only log the reached goal
    val executor = LogQueue.executor
    if (executor != null) {
        val listeners = ArrayList<LogListener>()
        for (listener in LogQueue.listeners) {
            // 3 is the debug priority
            if (3 >= (listener as LogEntry).minLevel) listeners.add(listener)
        }
        if (listeners.isNotEmpty()) {
            // The CoroutineScope receiver serves only as the source of the log tag here.
            executor.execute(RunnableTask(listeners, AppInfoHelper.tagOf(this), goal))
        }
    }

}
