// Stand-in for the Amazon APS SDK's metrics logger (not served by Maven Central): with no metrics server here, it
// writes errors and events to logcat.
package apsmetrics

import android.util.Log

object ApsMetricsLogger {
    private const val TAG = "ApsMetrics"

    @JvmStatic
    fun logError(priority: Int, type: Int, message: String, error: Exception?) {
        Log.w(TAG, "[$priority/$type] $message", error)
    }

    @JvmStatic
    fun logEvent(builder: Any?, adLoader: Any?) {
        Log.d(TAG, "event from $builder")
    }
}
