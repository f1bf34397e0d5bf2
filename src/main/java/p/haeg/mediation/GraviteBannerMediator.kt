/*
 * Verifies banner ads mediated by Gravite. verifyAd first rejects any SDK that checkSdkSupport
 * reports as unsupported. It then registers the ad, builds an adapter through AdapterFactory2 and
 * reports the ad as loaded to it straight away. The adapter is kept as callback so that
 * startVerificationWithListener can later report the ad as shown. startVerificationWithListener
 * therefore has an effect only after a verifyAd call that produced an adapter.
 */
package p.haeg.mediation

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class GraviteBannerMediator(
    mediationParams: MediationParams
) : AbstractAdAdapter<Any>(mediationParams) {

    override fun verifyAd(
        adObject: Any,
        adUnitId: String?,
        adNetworkSdk: AdSdk,
        adId: String?,
        bidId: String?,
        adNetworkName: String?,
        adNetworkVersion: String?,
        networkParams: Map<String, Any>?,
        listener: AdEventListener?
    ): VerificationStatus {
        super.verifyAd(
            adObject,
            adUnitId,
            adNetworkSdk,
            adId,
            bidId,
            adNetworkName,
            adNetworkVersion,
            networkParams,
            listener
        )

        if (isBlocked(adNetworkSdk, adObject)) {
            return VerificationStatus.DO_NOT_WAIT
        }

        val mediationParams =
            createMediationParams(adObject, adId.orEmpty(), adUnitId).apply {
                this.adUnitId = adUnitId
                // The version string takes precedence; the network name is used only when no
                // version is given.
                this.networkName = adNetworkVersion ?: adNetworkName
            }

        AdParamsHelper.registerAdWithSdk(mediationParams, networkParams, format, bidId, adNetworkSdk)
        val adParams = createRequest(adObject, mediationParams, listener)
        currentAd = AdapterFactory2.createAdapter(adParams)
        callback = currentAd?.getAdAdapter()
        // With no adapter the result falls back to DO_NOT_WAIT. Otherwise the adapter receives
        // onAdLoaded with its own ad object and decides the status.
        return callback?.run {
            this.onAdLoaded(currentAd?.getAdObject())
            this.getVerificationStatus()
        } ?: VerificationStatus.DO_NOT_WAIT
    }

    private fun isBlocked(sdk: AdSdk, ad: Any?): Boolean {
        val unsupportedMessage: DirectMediationAdNotVerifyReason? = checkSdkSupport(sdk)
        // Returns true whenever a reason exists, even when no verificationListener is set to
        // receive it.
        return unsupportedMessage?.let {
            verificationListener?.onAdNotVerified(
                ad,
                AdFormat.BANNER,
                it,
                sdk.id,
                sdk.getName(),
                System.currentTimeMillis()
            )
            true
        } ?: false
    }

    override fun startVerificationWithListener(
        adObject: Any,
        adUnitId: String?,
        adNetworkSdk: AdSdk,
        adId: String?,
        bidId: String?,
        adNetworkName: String?,
        adNetworkVersion: String?,
        networkParams: Map<String, Any>?,
        listener: AdQualityListener?
    ) {
        super.startVerificationWithListener(
            adObject,
            adUnitId,
            adNetworkSdk,
            adId,
            bidId,
            adNetworkName,
            adNetworkVersion,
            networkParams,
            listener
        )
        callback?.onAdShown(adObject)
    }

    fun createMediationParams(
        view: Any,
        adId: String?,
        adUnitId: Any?
    ): AdInfo2 {
        // adUnitId is ignored here; verifyAd sets it on the result afterwards.
        return AdInfo2(
            AdSdk.GRAVITE,
            view,
            AdFormat.BANNER,
            adId
        )
    }
}
