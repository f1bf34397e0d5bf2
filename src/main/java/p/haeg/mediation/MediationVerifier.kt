package p.haeg.mediation

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk

/**
 * The direct-mediation adapter of a mediator that hands the SDK its ads by call, with no SDK class
 * of its own to follow: the mediator and format come from the params' AdapterFactory3 row. Works
 * like AdMostAdapter: an unsupported network is reported and not waited for; else the served ad
 * goes to its network's handler, whose status the mediator gets; the display goes to that handler.
 */
internal open class MediationVerifier(mediationParams: MediationParams) : AbstractAdAdapter<Any>(mediationParams) {

    private val mediator: AdSdk = mediationParams.result?.mediator ?: mediationParams.mediation

    override fun verifyAd(
        adObject: Any,
        unitId: String?,
        adNetworkSdk: AdSdk,
        mediationAdapter: String?,
        adNetworkUnitId: String?,
        creativeId: String?,
        adNetworkSdkName: String?,
        localExtras: Map<String, Any>?,
        eventListener: AdEventListener?,
    ): VerificationStatus {
        super.verifyAd(adObject, unitId, adNetworkSdk, mediationAdapter, adNetworkUnitId, creativeId, adNetworkSdkName, localExtras, eventListener)
        // As CustomMediationAdapter: custom mediation runs only on a debug configuration.
        val debug = SdkConfigHolder.getConfiguration()?.c()
        if (mediator == AdSdk.CUSTOM && debug != null && !debug.isDebug) {
            ErrorLogger.log("Custom Mediation Should Run Only On Debug")
            return VerificationStatus.DO_NOT_WAIT
        }
        val reason = checkSdkSupport(adNetworkSdk)
        if (reason != null) {
            verificationListener?.onAdNotVerified(adObject, format, reason, adNetworkSdk.id, adNetworkSdk.getName(), System.currentTimeMillis())
            return VerificationStatus.DO_NOT_WAIT
        }
        val adInfo = AdInfo2(mediator, adObject, format, unitId)
        adInfo.networkName = adNetworkSdkName ?: creativeId
        adInfo.creativeId = creativeId
        AdParamsHelper.registerAdWithSdk(adInfo, localExtras, format, adNetworkUnitId, adNetworkSdk)
        currentAd = AdapterFactory2.createAdapter(createRequest(adObject, adInfo, eventListener))
        callback = currentAd?.getAdAdapter()
        callback?.onAdLoaded(currentAd?.getAdObject())
        return callback?.getVerificationStatus() ?: VerificationStatus.DO_NOT_WAIT
    }

    override fun startVerificationWithListener(
        adObject: Any,
        unitId: String?,
        adNetworkSdk: AdSdk,
        mediationAdapterClassName: String?,
        adNetworkSdkClassName: String?,
        adUnitId: String?,
        adNetworkSdkName: String?,
        extraData: Map<String, Any>?,
        qualityListener: AdQualityListener?,
    ) {
        super.startVerificationWithListener(adObject, unitId, adNetworkSdk, mediationAdapterClassName, adNetworkSdkClassName, adUnitId, adNetworkSdkName, extraData, qualityListener)
        callback?.onAdShown(adObject)
    }
}

/** AdapterFactory3's rows for the mediators' other formats. */
internal class AppdealBannerAdapter(params: MediationParams) : MediationVerifier(params)
internal class AppdealInterstitialAdapter(params: MediationParams) : MediationVerifier(params)
internal class AppdealRewardedAdapter(params: MediationParams) : MediationVerifier(params)
internal class AutomatticBannerAdapter(params: MediationParams) : MediationVerifier(params)
internal class AutomatticInterstitialAdapter(params: MediationParams) : MediationVerifier(params)
internal class CustomBannerAdapter(params: MediationParams) : MediationVerifier(params)
internal class CustomRewardedAdapter(params: MediationParams) : MediationVerifier(params)
internal class GraviteInterstitialAdapter(params: MediationParams) : MediationVerifier(params)
internal class GraviteRewardedAdapter(params: MediationParams) : MediationVerifier(params)
internal class MesonBannerAdapter(params: MediationParams) : MediationVerifier(params) {
    companion object {
        /** AdapterFactory2's MESON banner row: a banner Meson served as a network, followed by its view. */
        operator fun invoke(params: AdNetworkParams): AdAdapter = DefaultFlowAdapter(params)
    }
}
internal class MesonInterstitialAdapter(params: MediationParams) : MediationVerifier(params)
internal class XMediatorRewardedAdapter(params: MediationParams) : MediationVerifier(params)
