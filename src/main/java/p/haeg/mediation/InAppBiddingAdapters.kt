package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding
import java.lang.ref.WeakReference

/**
 * The network adapters of ads the publisher's in-app bidding won (AdapterFactory2 asks here first
 * when the params carry in-app bidding): Amazon's banner or Nimbus's when its bid matches the served creative,
 * else Prebid's adapter when the bidding holds a Prebid ad for the format (banner, interstitial,
 * rewarded video; a banner GAM served has its own adapter).
 */
internal object InAppBiddingAdapters {

    /** Null when no bidder's ad is found for [adFormat]; AdapterFactory2 then uses its network table. */
    fun createVerificationHandler(adFormat: AdFormat, adNetworkParams: AdNetworkParams): AdAdapter? {
        if (adFormat == AdFormat.BANNER) {
            for (matcher in listOf(AmazonBidMatcher(adNetworkParams), NimbusBidMatcher(adNetworkParams))) {
                matcher.createBannerAdapter(adNetworkParams.bannerAd as? BaseDataAdapter<*>)?.let { return it }
            }
        }
        val prebidObject = adNetworkParams.inAppBidding?.getPrebidObject(adFormat, adNetworkParams.adUnitId) ?: return null
        return when (adFormat) {
            AdFormat.BANNER -> if (adNetworkParams.mediatorExtraData.mediatorSdk == AdSdk.GAM) {
                createGamBanner(adNetworkParams, prebidObject)
            } else {
                InAppBiddingBannerAdNetwork(adNetworkParams, MediationRefIdParams(webView = AdCacheType.PREBID_BANNER_MRAID_WEBVIEW))
            }
            AdFormat.INTERSTITIAL -> PrebidInterstitialFactory().createAdNetwork(adNetworkParams)
            AdFormat.REWARDED -> PrebidRewardedVastAdNetwork(adNetworkParams, MediationRefIdParams())
            else -> null
        }
    }

    /**
     * GAM served Prebid's banner: PrebidBannerAdNetwork2 follows it (its web view under GAM's cache
     * type), with the Prebid factory's reader of the bidding's winning bid on the params.
     */
    private fun createGamBanner(adNetworkParams: AdNetworkParams, prebidObject: Any): AdAdapter {
        val tracker = PrebidAdViewTracker(adNetworkParams)
        adNetworkParams.setAdRef(tracker)
        tracker.trackWinningBid(WeakReference(prebidObject))
        return PrebidBannerAdNetwork2(adNetworkParams)
    }

    /**
     * The native ad components of a bidder's native ad; null (AdapterFactory2 then uses its network
     * table) as no bidder's native ad is read here.
     */
    fun createNativeListener(
        adInfo: AdInfo2,
        adObject: Any?,
        hasInAppBidding: InAppBidding?,
        adUnitId: String,
        placementType: AdPlacementType,
    ): AdapterListener? = null
}
