/*
 * Verifies AdMost interstitial ads. verifyAd first rejects SDKs that checkSdkSupport reports a
 * reason for, then builds AdInfo2 params, registers them, creates an adapter through
 * AdapterFactory2 and at once reports the ad as loaded to that adapter. The adapter is kept in
 * callback so that a later startVerificationWithListener can forward the show event to it. If show
 * comes before any adapter exists, only the base call runs.
 */
package p.haeg.mediation

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat


internal class AdMostInterstitialVerifier(mediationParams: MediationParams) : AbstractAdAdapter<Any>(mediationParams) {

    override fun verifyAd(
        adObject: Any,
        activity: String?,
        mediationAdapterSdk: AdSdk,
        mediationAdUnitId: String?,
        mediationBidderId: String?,
        mediationNetworkSdk: String?,
        mediationAdFormat: String?,
        mediationRefIds: Map<String, Any>?,
        listener: AdEventListener?
    ): VerificationStatus {
        super.verifyAd(
            adObject,
            activity,
            mediationAdapterSdk,
            mediationAdUnitId,
            mediationBidderId,
            mediationNetworkSdk,
            mediationAdFormat,
            mediationRefIds,
            listener
        )

        // Blocked SDKs end verification here, so no params are registered and no adapter is
        // created.
        if (isBlockedByReason(mediationAdapterSdk, adObject)) return VerificationStatus.DO_NOT_WAIT

        val info = createAdParams(adObject, mediationAdUnitId.orEmpty(), activity)
            .apply {
                // The format string, when given, is stored as the network name; otherwise the
                // network SDK string is used, and both may be null.
                networkName = mediationAdFormat ?: mediationNetworkSdk
            }

        AdParamsHelper.registerAdWithSdk(info, mediationRefIds, format, mediationBidderId, mediationAdapterSdk)

        currentAd = AdapterFactory2
            .createAdapter(
                createRequest(adObject, info, listener)
            )
        val callback = currentAd?.getAdAdapter()
        this.callback = callback

        // Without an adapter there is no status to ask for, so DO_NOT_WAIT is returned.
        return callback?.let {
            callback.onAdLoaded(
                (currentAd?.getAdObject())
            )
            callback.getVerificationStatus()
        } ?: VerificationStatus.DO_NOT_WAIT
    }

    /**
     * Returns true after notifying the verification listener with the reason and the current time
     * in milliseconds, or false when checkSdkSupport yields null.
     */
    private fun isBlockedByReason(sdk: AdSdk, ad: Any): Boolean {
        return checkSdkSupport(sdk)?.let {
            verificationListener?.onAdNotVerified(
                ad,
                AdFormat.INTERSTITIAL,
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
        verifiedAdObject: String?,
        mediationAdapterSdk: AdSdk,
        mediationAdUnitId: String?,
        mediationBidderId: String?,
        mediationNetworkSdk: String?,
        mediationAdFormat: String?,
        mediationRefIds: Map<String, Any>?,
        listener: AdQualityListener?
    ) {
        super.startVerificationWithListener(
            adObject,
            verifiedAdObject,
            mediationAdapterSdk,
            mediationAdUnitId,
            mediationBidderId,
            mediationNetworkSdk,
            mediationAdFormat,
            mediationRefIds,
            listener
        )
        callback?.onAdShown(adObject)
    }

    fun createAdParams(view: Any, mediationAdUnitId: String, verifiedAdObject: Any?) =
        AdInfo2(
            adNetwork = AdSdk.ADMOST,
            ad = view,
            adFormat = AdFormat.INTERSTITIAL,
            adUnitId = mediationAdUnitId
        )


}
