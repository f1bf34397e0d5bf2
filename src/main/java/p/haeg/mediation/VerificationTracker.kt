package p.haeg.mediation

import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.listeners.AHListener

/** Follows a direct-mediation ad's display for the mediator, and tells it of an ad the SDK did not check. */
interface VerificationTracker {
    fun onAdDisplayed()
    fun onAdClosed()
    fun reportUnverified(ad: Any?, adFormat: AdFormat, adSdk: AdSdk, adUnitId: String?, reason: DirectMediationAdNotVerifyReason, extra: Any?, listener: AHListener?)
}
