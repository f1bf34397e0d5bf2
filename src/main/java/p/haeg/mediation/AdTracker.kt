package p.haeg.mediation

import android.os.SystemClock
import com.appharbr.sdk.engine.AdBlockReason
import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.listeners.AHListener

/** Times one ad session (when it started and when the ad was shown) and tells a native ad's check outcome. */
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

    /** The native ad passed its check; its [timer], if it had one, stops. */
    fun onVerified(ad: Any?, adFormat: AdFormat, adSdk: AdSdk, placement: String?, timer: AdEventListener?, listener: AHListener?) {
        timer?.cancel()
        ErrorLogger.debug("$adFormat of $adSdk verified ($placement)")
    }

    /** Rules matched the native ad: the publisher's listener is told of the ones that block it. */
    fun onBlocked(
        ad: Any?, adFormat: AdFormat?, adSdk: AdSdk, payload: String?, adUnitId: String?, listener: AHListener?,
        extra: Any?, blockedReasons: Set<AdBlockReason>, reportedReasons: Set<AdBlockReason>,
    ) {
        ErrorLogger.debug("$adFormat of $adSdk: blocked $blockedReasons, reported $reportedReasons")
        if (blockedReasons.isNotEmpty()) {
            listener?.onAdBlocked(ad, adUnitId, adFormat ?: AdFormat.NATIVE, blockedReasons.toTypedArray())
        }
    }

    /** Tells the mediator's verification listener that its direct-mediation [ad] of [adSdk] is not checked, for [reason]. */
    @Suppress("UNUSED_PARAMETER")
    fun onDirectMediationNotVerified(ad: Any?, adFormat: AdFormat, adSdk: AdSdk, adUnitId: String?, reason: DirectMediationAdNotVerifyReason,
                                     verificationListener: AdEventListener?, listener: AHListener?) {
        verificationListener?.onAdNotVerified(ad, adFormat, reason, adSdk.id, adSdk.getName(), System.currentTimeMillis())
    }
}
