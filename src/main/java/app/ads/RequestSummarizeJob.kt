/*
 * Records a summarize request for analytics on the IO dispatcher: a tracked first-time goal first,
 * then a count of the REQUEST_SUMMARIZE goal, one after the other.
 */
package app.ads

import app.analytics.AnalyticsGoal
import app.analytics.GoalCounter
import app.analytics.GoalTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RequestSummarizeJob {
    suspend fun execute() {
        withContext(Dispatchers.IO) {
            GoalTracker.track(AnalyticsGoal.REQUEST_SUMMARIZE_FIRST_TIME, 1L, 1L)
        }

        withContext(Dispatchers.IO) {
            GoalCounter.count(AnalyticsGoal.REQUEST_SUMMARIZE)
        }
    }
}
