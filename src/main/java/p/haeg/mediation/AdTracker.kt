package p.haeg.mediation

import android.os.SystemClock

/** Times one ad session: when it started and when the ad was shown. */
class AdTracker {
    var startedAt = 0L
        private set
    var shownAt = 0L
        private set
    var closedAt = 0L
        private set

    fun start() {
        startedAt = SystemClock.elapsedRealtime()
    }

    fun track() {
        shownAt = SystemClock.elapsedRealtime()
    }

    fun trackClose() {
        closedAt = SystemClock.elapsedRealtime()
    }
}
