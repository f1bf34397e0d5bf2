/*
 * Verifies XMediator interstitials. verifyAd first rejects any ad SDK that checkSdkSupport flags.
 * It then wraps the ad in an AdInfo2, registers it, builds a network adapter from a request and
 * tells that adapter's callback the ad has loaded. The adapter and callback are stored in
 * currentAd and callback, so a later startVerificationWithListener reports the show to the same
 * callback.
 */
package p.haeg.mediation

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class XMediatorInterstitialAdapter(mediationParams: MediationParams) : AbstractAdAdapter<Any>(mediationParams) {

    override fun verifyAd(
        adObject: Any,
        sdkId: String?,
        adNetworkSdk: AdSdk,
        adUnitId: String?,
        verificationSessionId: String?,
        viewId: String?,
        uuid: String?,
        extraData: Map<String, Any>?,
        listener: AdEventListener?
    ): VerificationStatus {
        super.verifyAd(adObject, sdkId, adNetworkSdk, adUnitId, verificationSessionId, viewId, uuid, extraData, listener)

        // For an unsupported SDK the listener is told the ad was not verified, with the reason and
        // the current time, and no adapter is created.
        if (rejectIfUnverifiable(adNetworkSdk, adObject)) return VerificationStatus.DO_NOT_WAIT

        val sdkAdObject = createAdInfo(adObject, adUnitId ?: "", sdkId)
            .apply {
                this.adUnitId = adUnitId ?: ""
                // uuid takes precedence over viewId as the mediator version.
                this.mediatorVersion = uuid ?: viewId
            }

        AdParamsHelper.registerAdWithSdk(sdkAdObject, extraData, format, verificationSessionId, adNetworkSdk)

        val adapter = AdapterFactory2.createAdapter(
            createRequest(adObject, sdkAdObject, listener)
        )
        currentAd = adapter
        callback = adapter?.getAdAdapter()

        // If no adapter or callback results, the answer is DO_NOT_WAIT. Otherwise the callback's
        // own status is returned after it receives onAdLoaded with the adapter's view.
        return callback?.run {
            onAdLoaded(adapter?.getParams()?.adView)
            getVerificationStatus()
        } ?: VerificationStatus.DO_NOT_WAIT
    }

    fun rejectIfUnverifiable(adNetworkSdk: AdSdk, adView: Any?): Boolean {
        val reason = checkSdkSupport(adNetworkSdk)
        if (reason != null) {
            verificationListener?.onAdNotVerified(
                adView, AdFormat.INTERSTITIAL, reason,
                adNetworkSdk.id,
                adNetworkSdk.getName(), System.currentTimeMillis(),
            )
            return true
        }
        return false
    }

    override fun startVerificationWithListener(
        adObject: Any,
        sdkId: String?,
        adNetworkSdk: AdSdk,
        adUnitId: String?,
        verificationSessionId: String?,
        viewId: String?,
        uuid: String?,
        extraData: Map<String, Any>?,
        listener: AdQualityListener?
    ) {
        super.startVerificationWithListener(
            adObject, sdkId, adNetworkSdk, adUnitId, verificationSessionId, viewId, uuid, extraData, listener
        )
        // This does nothing unless an earlier verifyAd stored a callback.
        callback?.onAdShown(adObject)
    }

    fun createAdInfo(view: Any, adUnitId: String, sdkId: Any?): AdInfo2 =
        AdInfo2(AdSdk.XMEDIATOR, view, AdFormat.INTERSTITIAL, adUnitId)
}
