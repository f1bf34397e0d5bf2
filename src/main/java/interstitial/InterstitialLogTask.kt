package interstitial

import ads.interstitial.InterstitialRequestInfo
import logcat.LogPriority
import logcat.logcat

/** Logs a change of an interstitial slot: kind 1 a load, any other kind a reset. */
class InterstitialLogTask(
    val writers: List<Any?>,
    val tag: String,
    val requestInfo: InterstitialRequestInfo,
    val kind: Int
) : Runnable {
    override fun run() {
        val message = if (kind == 1) "Interstitial loaded: $requestInfo" else "Interstitial reset: $requestInfo"
        logcat(tag, LogPriority.DEBUG) { message }
    }
}
