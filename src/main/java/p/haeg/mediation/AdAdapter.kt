package p.haeg.mediation

import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdResult
import com.appharbr.sdk.engine.AdStateResult

/** The network-level handler of a served ad: told of each step of the ad's life. */
interface AdAdapter {
    fun onAdLoaded(adView: Any?)
    fun onAdShown(adView: Any?)
    fun onAdPaused()
    fun onAdClicked()
    fun onAdClosed()
    fun record(adInfo: Any?)
    fun destroy()
    fun getNetworkParams(): AdNetworkParams

    /** The check result of the ad this handler follows; UNKNOWN until it has one. */
    fun getAdResult(): AdResult = getNetworkParams().mediatorExtraData.result ?: AdResult(AdStateResult.UNKNOWN)

    /** Whether the mediator should hold the ad for the check: only while it is still unknown. */
    fun getVerificationStatus(): VerificationStatus =
        if (getAdResult().adStateResult == AdStateResult.UNKNOWN) VerificationStatus.WAIT_FOR_VERIFICATION else VerificationStatus.DO_NOT_WAIT

    fun onStarted() {}
    fun onDisplay() {}
    fun onFinished() {}
}
