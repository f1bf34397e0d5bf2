package p.haeg.mediation

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/** Hears the verification of one ad; released with the ad's params. */
interface AdEventListener {
    fun release()

    /** The mediator's ad is being checked. */
    fun onVerificationStarted(ad: Any?, adFormat: AdFormat, adSdkId: Int, adSdkName: String) {}

    /** The mediator's ad is not checked, for [reason]. */
    fun onAdNotVerified(ad: Any?, adFormat: AdFormat, reason: DirectMediationAdNotVerifyReason, adSdkId: Int, adSdkName: String, timestamp: Long) {}

    /** The same, as a network adapter reports it: with the network, the ad unit and the mediator's type and version. */
    fun reportNotVerified(ad: Any?, adFormat: AdFormat, adSdk: AdSdk, adUnitId: String?, reason: DirectMediationAdNotVerifyReason, mediationType: AdSdk, mediationVersion: String?) =
        onAdNotVerified(ad, adFormat, reason, adSdk.id, adSdk.getName(), System.currentTimeMillis())

    /** The mediator's listener for the display of [ad]. */
    fun addListener(ad: Any?, listener: AdQualityListener?) {}

    /** The check it was timing is over: it stops, as on release. */
    fun cancel() = release()
}
