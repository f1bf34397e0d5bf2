package p.haeg.mediation

import com.appharbr.sdk.engine.AdBlockReason
import com.appharbr.sdk.engine.AdResult
import com.appharbr.sdk.engine.AdStateResult
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.listeners.AHListener

/**
 * Reports what a network handler's check of an ad found: the result goes on the ad's info (where the
 * mediator's adapter reads it), and a block is told to the publisher's listener.
 */
class AdStateListener(private val adInfo: AdInfo2, private val publisher: AHListener?) {

    /** The ad was blocked for [internalReasons] (found by the SDK's checks) and [externalReasons] (reported to it). */
    fun reportAdBlocked(
        ad: Any?, adFormat: AdFormat, adSdk: AdSdk, creativeId: String?, adUnitId: String?, extraData: Any?,
        verificationListener: AdEventListener?, internalReasons: Set<AdBlockReason>, externalReasons: Set<AdBlockReason>,
    ) {
        val result = currentResult()
        result.changeAdStateIfNeeded(AdStateResult.BLOCKED)
        (internalReasons + externalReasons).forEach { if (it !in result.blockReasons) result.blockReasons.add(it) }
        ErrorLogger.log("$adFormat of $adSdk blocked (creative $creativeId, unit $adUnitId): ${result.blockReasons}")
        publisher?.onAdBlocked(ad, adUnitId, adFormat, result.blockReasons.toTypedArray())
    }

    /** The ad passed the checks; a block already reported stays. */
    fun reportAdVerified(ad: Any?, adFormat: AdFormat, adSdk: AdSdk, adUnitId: String?, verificationListener: AdEventListener?, extraData: Any?) {
        currentResult().changeAdStateIfNeeded(AdStateResult.VERIFIED)
    }

    private fun currentResult(): AdResult = adInfo.result ?: AdResult(AdStateResult.UNKNOWN).also { adInfo.result = it }
}
