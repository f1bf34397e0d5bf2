package app.analytics

import android.content.Context.MODE_PRIVATE
import androidx.core.content.edit
import app.analytics.events.GoalEvent
import app.device.isDebugBuild
import app.firebase.AnalyticsProvider
import app.sessions.handler.PreferenceNames
import kotlinx.coroutines.coroutineScope

/** Usage goals of the app, each sent to analytics under its name the first time it is reached. */
enum class AnalyticsGoal {
    REQUEST_TRANSCRIPTION_FIRST_TIME,
    REACHED_TRANSCRIPTION_10_HOURS,
    SHARE_TRANSCRIPTION_FIRST_TIME,
    REQUEST_SUMMARIZE_FIRST_TIME,
    REQUEST_SUMMARIZE,
}

private fun goalPreferences() = AnalyticsTracker.application.let {
    it.getSharedPreferences(PreferenceNames.fileName(it), MODE_PRIVATE)
}

object GoalTracker {
    /**
     * Marks the goal reached once takeMetricCount is at least goalLimit, and sends it the first
     * time only (debug builds only mark it). True when this call reached it.
     */
    fun track(goal: AnalyticsGoal, takeMetricCount: Long, goalLimit: Long): Boolean {
        val doneKey = "TRANSCRIBE_ANALYTICS_GOAL_" + goal.name
        val prefs = goalPreferences()
        if (prefs.getBoolean(doneKey, false) || goalLimit > takeMetricCount || goalLimit < 0) return false
        prefs.edit { putBoolean(doneKey, true) }
        if (!isDebugBuild(AnalyticsTracker.application)) AnalyticsProvider.get().logEvent(goal.name, null)
        return true
    }
}

/** How often each goal's action was taken. */
object GoalCounter {
    fun count(goal: AnalyticsGoal): Long {
        val key = "TRANSCRIBE_ANALYTICS_GOAL_COUNT_" + goal.name
        val prefs = goalPreferences()
        val count = prefs.getLong(key, 0) + 1
        prefs.edit { putLong(key, count) }
        return count
    }
}

/**
 * After a transcription: once the user has both transcribed and summarized, the full
 * transcription and summary goal is reached.
 */
class GoalSync {
    suspend fun run() {
        val prefs = goalPreferences()
        val transcribed = prefs.getBoolean("TRANSCRIBE_ANALYTICS_GOAL_" + AnalyticsGoal.REQUEST_TRANSCRIPTION_FIRST_TIME.name, false)
        val summaries = prefs.getLong("TRANSCRIBE_ANALYTICS_GOAL_COUNT_" + AnalyticsGoal.REQUEST_SUMMARIZE.name, 0)
        coroutineScope { trackGoal(GoalEvent.FullTranscriptionAndSummaryGeneration, if (transcribed) summaries else 0, 1) }
    }
}
