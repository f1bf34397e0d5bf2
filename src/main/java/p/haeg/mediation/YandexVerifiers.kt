package p.haeg.mediation

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/**
 * Verifies a Yandex ad of [adFormat] that the publisher's direct mediation hands over (AdapterFactory3's
 * row when direct mediation is integrated), as [YandexRewardedAdapter] does a rewarded one: the ad
 * goes to AdapterFactory2's handler for its network, which follows it; its display goes there too.
 */
internal open class YandexDirectVerifier(mediationParams: MediationParams, private val adFormat: AdFormat) :
    AbstractAdAdapter<Any>(mediationParams) {

    override fun verifyAd(
        adObject: Any,
        mediatorSDKVersion: String?,
        adNetworkSdk: AdSdk,
        adUnitId: String?,
        mediatorName: String?,
        mediatorVersion: String?,
        adNetworkVersion: String?,
        networkExtraData: Map<String, Any>?,
        eventListener: AdEventListener?
    ): VerificationStatus {
        super.verifyAd(adObject, mediatorSDKVersion, adNetworkSdk, adUnitId, mediatorName, mediatorVersion, adNetworkVersion, networkExtraData, eventListener)
        checkSdkSupport(adNetworkSdk)?.let { reason ->
            verificationListener?.onAdNotVerified(adObject, adFormat, reason, adNetworkSdk.id, adNetworkSdk.getName(), System.currentTimeMillis())
            return VerificationStatus.DO_NOT_WAIT
        }
        this.adUnitId = adUnitId ?: ""
        val adInfo = AdInfo2(AdSdk.YANDEX, adObject, adFormat, adUnitId ?: "").apply {
            this.mediatorVersion = mediatorSDKVersion
            networkVersion = adNetworkVersion ?: mediatorVersion
        }
        AdParamsHelper.registerAdWithSdk(adInfo, networkExtraData, format, mediatorName, adNetworkSdk)
        loadWithRetries(adObject, adInfo, eventListener)
        callback = currentAd?.getAdAdapter()
        return callback?.run {
            onAdLoaded(currentAd?.getAdObject())
            getVerificationStatus()
        } ?: VerificationStatus.DO_NOT_WAIT
    }

    override fun startVerificationWithListener(
        adObject: Any,
        mediatorSDKVersion: String?,
        adNetworkSdk: AdSdk,
        adUnitId: String?,
        mediatorName: String?,
        mediatorVersion: String?,
        adNetworkVersion: String?,
        networkExtraData: Map<String, Any>?,
        listener: AdQualityListener?
    ) {
        super.startVerificationWithListener(adObject, mediatorSDKVersion, adNetworkSdk, adUnitId, mediatorName, mediatorVersion, adNetworkVersion, networkExtraData, listener)
        callback?.onAdShown(adObject)
    }
}

/** AdapterFactory3's Yandex banner row under direct mediation (YandexBannerAdapter is the network's handler). */
internal class YandexBannerMediator(mediationParams: MediationParams) :
    YandexDirectVerifier(mediationParams, AdFormat.BANNER)

/** AdapterFactory3's Yandex interstitial row under direct mediation (YandexInterstitialAdapter is the network's adapter). */
internal class YandexInterstitialMediator(mediationParams: MediationParams) :
    YandexDirectVerifier(mediationParams, AdFormat.INTERSTITIAL)
