/*
 * Updates two analytics goals after a transcription and then syncs them, each step on the IO
 * dispatcher. It first tracks a one-time first-request goal with count and limit 1. It then checks
 * the stored total of transcribed seconds against a 10-hour limit of 36000 seconds. The steps run
 * in sequence, so GoalSync starts only after both updates.
 */
package app.transcription

import android.content.Context
import app.sessions.handler.PreferenceNames
import app.analytics.GoalSync
import app.analytics.GoalTracker
import app.analytics.AnalyticsGoal as GoalType
import app.init.AppSupport
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TranscriptionAnalyticsJob {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            val goalReachedFirstTime = GoalTracker.track(
                GoalType.REQUEST_TRANSCRIPTION_FIRST_TIME,
                takeMetricCount = 1,
                goalLimit = 1
            )
        }

        val appContext = AppSupport.application
        val transcribedSeconds = appContext.getSharedPreferences(PreferenceNames.defaultName(appContext), Context.MODE_PRIVATE)
            .getLong("com.appgen.sessionmanager.transcriptions_seconds_total", 0)

        withContext(Dispatchers.IO) {

            val goalReachedOnce = GoalTracker.track(
                GoalType.REACHED_TRANSCRIPTION_10_HOURS,
                takeMetricCount = transcribedSeconds,
                goalLimit = TimeUnit.HOURS.toSeconds(10) // 10 hours
            )
        }

        withContext(Dispatchers.IO) {
            GoalSync().run()
        }

        return
    }
}
