package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.InMobiNative
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.inmobi.ads.listeners.NativeAdEventListener
import java.lang.ref.WeakReference

/** AdapterFactory2's InMobi banner, native and rewarded rows: the mediator's ad view, followed by a [FallbackAdapter]. */
typealias InMobiBannerAdNetwork = ServedAdHandler
typealias InMobiNativeAdNetwork = ServedAdHandler
typealias InMobiRewardedAdNetwork = ServedAdHandler

/**
 * AdapterFactory3's InMobi full-screen rows: the publisher's InMobi listener (the params' ad
 * listener) is wrapped by the wrapper's, which the publisher hands the InMobiInterstitial
 * (getLoadCallback). Each loaded ad is handed to AdapterFactory2's InMobi row for its format and checked
 * before the publisher hears of it.
 */
internal abstract class InMobiFullScreenMediator(
    mediationParams: MediationParams,
    private val adFormat: AdFormat,
) : BaseAdWrapper<InMobiInterstitial>(mediationParams) {

    private val listener = mediationParams.adListener as? InterstitialAdEventListener
    private var creativeId: String? = null

    init {
        prepare()
    }

    private val adListener = object : InterstitialAdEventListener() {

        override fun onAdLoadSucceeded(ad: InMobiInterstitial, info: AdMetaInfo) {
            reloadAd()
            adRef = WeakReference(ad)
            creativeId = info.creativeID
            val adInfo = buildAdInfo(ad, null, null).apply { adNetworkSdk = AdSdk.INMOBI }
            postEvent(ad, adInfo, AdSdk.INMOBI.getName())
            loadedAd = adRequest?.getAdapter()
            loadedAd?.onAdLoaded(ad)
            listener?.onAdLoadSucceeded(ad, info)
        }

        override fun onAdLoadFailed(ad: InMobiInterstitial, status: InMobiAdRequestStatus) {
            listener?.onAdLoadFailed(ad, status)
        }

        override fun onAdDisplayed(ad: InMobiInterstitial, info: AdMetaInfo) {
            verificationTracker?.onAdDisplayed()
            loadedAd?.onAdShown(ad)
            listener?.onAdDisplayed(ad, info)
        }

        override fun onAdClicked(ad: InMobiInterstitial, params: MutableMap<Any, Any>?) {
            loadedAd?.onAdClicked()
            listener?.onAdClicked(ad, params)
        }

        override fun onAdDismissed(ad: InMobiInterstitial) {
            loadedAd?.onAdClosed()
            loadedAd?.onFinished()
            listener?.onAdDismissed(ad)
        }

        override fun onRewardsUnlocked(ad: InMobiInterstitial, rewards: MutableMap<Any, Any>?) {
            listener?.onRewardsUnlocked(ad, rewards)
        }
    }

    override fun getLoadCallback(): Any = adListener

    override fun startMonitoring() {}

    override fun attachFullScreenCallback() {}

    override fun buildAdInfo(hostAd: InMobiInterstitial, imp: String?, loadedAd: Any?): AdInfo2 =
        AdInfo2(AdSdk.INMOBI, hostAd, adFormat, hostAd.placementId.toString()).also { it.creativeId = creativeId }
}

/** AdapterFactory3's InMobi interstitial row; its ad is followed by [InMobiInterstitialAdapter]. */
internal class InMobiInterstitialMediator(mediationParams: MediationParams) :
    InMobiFullScreenMediator(mediationParams, AdFormat.INTERSTITIAL)

/** AdapterFactory3's InMobi rewarded row; its ad is followed by AdapterFactory2's InMobi rewarded handler. */
internal class InMobiRewardedAdapter(mediationParams: MediationParams) :
    InMobiFullScreenMediator(mediationParams, AdFormat.REWARDED)

/**
 * AdapterFactory3's InMobi native row: as the full-screen ones, for an InMobiNative and its
 * listener; the ad is followed by AdapterFactory2's InMobi native handler.
 */
internal class InMobiNativeAdapter(mediationParams: MediationParams) : BaseAdWrapper<InMobiNative>(mediationParams) {

    private val listener = mediationParams.adListener as? NativeAdEventListener
    private var creativeId: String? = null

    init {
        prepare()
    }

    private val adListener = object : NativeAdEventListener() {

        override fun onAdLoadSucceeded(ad: InMobiNative, info: AdMetaInfo) {
            reloadAd()
            adRef = WeakReference(ad)
            creativeId = info.creativeID
            val adInfo = buildAdInfo(ad, null, null).apply { adNetworkSdk = AdSdk.INMOBI }
            postEvent(ad, adInfo, AdSdk.INMOBI.getName())
            loadedAd = adRequest?.getAdapter()
            loadedAd?.onAdLoaded(ad)
            listener?.onAdLoadSucceeded(ad, info)
        }

        override fun onAdLoadFailed(ad: InMobiNative, status: InMobiAdRequestStatus) {
            listener?.onAdLoadFailed(ad, status)
        }

        override fun onAdImpression(ad: InMobiNative) {
            loadedAd?.onAdShown(ad)
            listener?.onAdImpression(ad)
        }

        override fun onAdClicked(ad: InMobiNative) {
            loadedAd?.onAdClicked()
            listener?.onAdClicked(ad)
        }

        override fun onAdFullScreenDismissed(ad: InMobiNative) {
            loadedAd?.onAdClosed()
            listener?.onAdFullScreenDismissed(ad)
        }
    }

    override fun getLoadCallback(): Any = adListener

    override fun startMonitoring() {}

    override fun attachFullScreenCallback() {}

    override fun buildAdInfo(hostAd: InMobiNative, imp: String?, loadedAd: Any?): AdInfo2 =
        AdInfo2(AdSdk.INMOBI, hostAd, AdFormat.NATIVE, hostAd.placementId.toString()).also { it.creativeId = creativeId }
}
