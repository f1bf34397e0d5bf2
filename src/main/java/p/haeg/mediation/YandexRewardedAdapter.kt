package p.haeg.mediation

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/**
 * Verifies Yandex rewarded ads; a display is reported to the callback kept from verification.
 */
class YandexRewardedAdapter(mediationParams: MediationParams) :
    AbstractAdAdapter(mediationParams) {

    @Suppress("OVERRIDE_DEPRECATION")
    override fun verifyAd(
        adObject: Any,
        mediatorSDKVersion: String?,
        adNetworkSdk: AdSdk,
        adUnitId: String?,
        mediatorName: String?,
        mediatorVersion: String?,
        adNetworkVersion: String?,
        networkExtraData: Map<*, *>?,
        eventListener: AdEventListener?
    ): VerificationStatus? {
        super.verifyAd(
            adObject,
            mediatorSDKVersion,
            adNetworkSdk,
            adUnitId,
            mediatorName,
            mediatorVersion,
            adNetworkVersion,
            networkExtraData,
            eventListener
        )
        if (reportNotVerified(adNetworkSdk, adObject)) {
            return VerificationStatus.DO_NOT_WAIT
        }
       // Unlike the ad info below, the stored id is also defaulted to "".
       this.adUnitId = adUnitId ?: ""
        val adInfo =
            createAdInfo(adObject, adUnitId ?: "", mediatorSDKVersion)
        adInfo.setMediatorSdkVersion( mediatorSDKVersion )
        adInfo.setAdNetworkVersion( adNetworkVersion ?: mediatorVersion )
        AdMediationUtils.AdParamsHelper.registerAdWithSdk(adInfo, networkExtraData, format, mediatorName, adNetworkSdk)
        loadAd(adObject, adInfo, eventListener)
        // For an ignored ad, DO_NOT_WAIT is returned without fetching a new callback, so any
        // earlier one stays stored.
        if (!shouldIgnoreAd(currentAd, AdFormat.REWARDED, adInfo)) {

            // A null currentAd falls through to DO_NOT_WAIT at the end.
            currentAd?.let { ad ->

                val callback = ad.getListener().also { this.callback = it }

                var verificationStatus: VerificationStatus? = null

                callback?.let { xsdkCallback ->

                    xsdkCallback.onAdLoaded(
                        ad.getAdObject()
                    )
                    // Read after onAdLoaded, since the status comes from that load.
                    verificationStatus = xsdkCallback.getVerificationStatus()
                }
                // A null status also falls through to DO_NOT_WAIT.
                if (verificationStatus != null) {
                    return verificationStatus
                }
            }
        } else {
            return VerificationStatus.DO_NOT_WAIT

        }
        return VerificationStatus.DO_NOT_WAIT
    }

    /**
     * Same reporting as the banner adapter, but under the REWARDED format.
     */
    fun reportNotVerified(adNetworkSdk: AdSdk, adObject: Any): Boolean {
        checkSdkSupport(adNetworkSdk)?.let { enum ->
            getVerificationListener()?.onAdNotVerified(
                adObject,
                AdFormat.REWARDED,
                enum,
                AdMediationUtils.AdParamsHelper.requireSdkId("adNetworkSdk.id", adNetworkSdk),
                adNetworkSdk.getName(),
                System.currentTimeMillis()
            )
            return true
        }
        return false
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun startVerificationWithListener(
        adObject: Any,
        mediatorSDKVersion: String?,
        adNetworkSdk: AdSdk,
        adUnitId: String?,
        mediatorName: String?,
        mediatorVersion: String?,
        adNetworkVersion: String?,
        networkExtraData: Map<*, *>?,
        listener: AdQualityListener?,
    ) {
        super.startVerificationWithListener(
            adObject,
            mediatorSDKVersion,
            adNetworkSdk,
            adUnitId,
            mediatorName,
            mediatorVersion,
            adNetworkVersion,
            networkExtraData,
            listener
        )

        // A no-op unless an earlier verifyAd stored a callback.
        callback?.onAdDisplayed(adObject)
    }

    override fun createAdInfo(adObject: Any, adUnitId: String?, mediationVersion: Any?): AdInfo2 {
        return AdInfo2(AdSdk.YANDEX, adObject, AdFormat.REWARDED, adUnitId )
    }
}
