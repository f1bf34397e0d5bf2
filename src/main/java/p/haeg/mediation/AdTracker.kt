package p.haeg.mediation

import android.os.SystemClock
import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.listeners.AHListener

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

    /** Tells the mediator's verification listener that its direct-mediation [ad] of [adSdk] is not checked, for [reason]. */
    @Suppress("UNUSED_PARAMETER")
    fun onDirectMediationNotVerified(ad: Any?, adFormat: AdFormat, adSdk: AdSdk, adUnitId: String?, reason: DirectMediationAdNotVerifyReason,
                                     verificationListener: AdEventListener?, listener: AHListener?) {
        verificationListener?.onAdNotVerified(ad, adFormat, reason, adSdk.id, adSdk.getName(), System.currentTimeMillis())
    }
}
