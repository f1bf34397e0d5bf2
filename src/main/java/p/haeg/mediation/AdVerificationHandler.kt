/*
 * Verifies a rewarded ad that arrives through AdMost. verifyAd rejects network SDKs that
 * checkSdkSupport refuses, wraps the ad as AdMost ad info, registers it, and asks AdapterFactory2
 * for a network adapter. That adapter's load result gives the verification status. Its callback is
 * kept in callback, so startVerificationWithListener can later pass the shown object to onAdShown.
 * For that reason verifyAd has to run before startVerificationWithListener.
 */
package p.haeg.mediation

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class AdVerificationHandler(mediationParams: MediationParams) : AbstractAdAdapter<Any>(
    mediationParams
) {
    override fun verifyAd(
        ad: Any, placementId: String?,
        adNetworkSdk: AdSdk,
        networkName: String?,
        networkId: String?,
        networkExtra: String?,
        networkAdUnitId: String?,
        extraParams: Map<String, Any>?,
        verificationListener: AdEventListener?
    ): VerificationStatus {
        super.verifyAd(
            ad, placementId, adNetworkSdk, networkName, networkId,
            networkExtra, networkAdUnitId, extraParams, verificationListener
        )
        // The SDK is not supported: the listener has already been told, and DO_NOT_WAIT lets the
        // mediator carry on.
        if (isBlocked(adNetworkSdk, ad)) return VerificationStatus.DO_NOT_WAIT
        val adParams = createAdMostParams(ad, networkName ?: "", placementId)
        // Prefers the network's ad unit id and falls back to its extra string.
        adParams.adUnitId = networkAdUnitId ?: networkExtra
        AdParamsHelper.registerAdWithSdk(
            adParams, extraParams, format, networkId, adNetworkSdk
        )
        val adNetworkHandler = AdapterFactory2.createAdapter(
            createRequest(ad, adParams, verificationListener)
        )
        currentAd = adNetworkHandler
        // With no adapter, or an adapter that has no callback or status, the result is
        // DO_NOT_WAIT.
        return adNetworkHandler?.let { handler ->
            val clb = handler.getAdAdapter()
            callback = clb
            clb?.onAdLoaded(handler.getAdObject())
            clb?.getVerificationStatus()
        } ?: VerificationStatus.DO_NOT_WAIT
    }

    /**
     * Returns true when checkSdkSupport gives a reason. Before that it sends the reason, the SDK's
     * id and name, and the current time to the verification listener. A null reason means the SDK
     * is supported.
     */
    fun isBlocked(adNetworkSdk: AdSdk, ad: Any?): Boolean {
        val errorReason = checkSdkSupport(adNetworkSdk)
        errorReason?.let { verificationListener?.onAdNotVerified(
            ad, AdFormat.REWARDED,
            it,
            AdParamsHelper.requireSdkId("adNetworkSdk.id", adNetworkSdk),
            adNetworkSdk.getName(),
            System.currentTimeMillis()
        )
        }
        errorReason ?: return false
        return true
    }

    /**
     * Wraps the ad as an AdMost rewarded ad, using the given name as its ad unit id.
     */
    fun createAdMostParams(ad: Any, adUnitId: String?, ref: Any?): AdInfo2 = AdInfo2(
        AdSdk.ADMOST, ad, AdFormat.REWARDED,
        adUnitId
    )


    override fun startVerificationWithListener(
        adObject: Any,
        placementId: String?,
        adNetworkSdk: AdSdk,
        networkName: String?,
        networkId: String?,
        networkExtra: String?,
        networkAdUnitId: String?,
        extraParams: Map<String, Any>?,
        adQualityListener: AdQualityListener?
    ) {
        super.startVerificationWithListener(
            adObject, placementId, adNetworkSdk, networkName, networkId,
            networkExtra, networkAdUnitId, extraParams, adQualityListener
        )
        // callback stays null until verifyAd has found an adapter; until then nothing is notified.
        callback?.onAdShown(adObject)
    }
}
