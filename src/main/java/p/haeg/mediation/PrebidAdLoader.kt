package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding
import org.prebid.mobile.api.rendering.BannerView
import org.prebid.mobile.api.rendering.InterstitialAdUnit
import org.prebid.mobile.api.rendering.RewardedAdUnit
import org.prebid.mobile.rendering.bidding.data.bid.Bid
import org.prebid.mobile.rendering.bidding.response.BidResponse

/**
 * What a Prebid network adapter reads of the ad it follows: the bid that won it (from the Prebid
 * object [inAppBidding] holds for the ad's format and unit), whose markup and creative id are
 * checked, and the unit the mediator served it under.
 */
internal class PrebidAdLoader(
    private val inAppBidding: InAppBidding,
    private val sdkHosts: List<String>?,
    private val metaDataExtractor: PrebidMetaDataExtractor,
    private val adInfo: AdInfo2?,
    private val placementType: AdPlacementType?,
    private val eventBus: AdEventTracker
) : AdNetworkDataContainer {

    private fun winningBid(): Bid? {
        val info = adInfo ?: return null
        return when (val prebid = inAppBidding.getPrebidObject(info.adFormat, info.adUnitId?.toString() ?: "")) {
            is BannerView -> prebid.bidResponse?.winningBid
            is InterstitialAdUnit -> prebid.bidResponse?.winningBid
            is RewardedAdUnit -> prebid.bidResponse?.winningBid
            is BidResponse -> prebid.winningBid
            is Bid -> prebid
            else -> null
        }
    }

    override fun getAdNetworkSdk(): AdSdk = AdSdk.PREBID

    override fun getAdUnitId(): String? = adInfo?.adUnitId?.toString()

    override fun getCreativeId(webView: Any?): String? = winningBid()?.crid ?: adInfo?.creativeId

    override fun getAdMarkup(): String? = winningBid()?.adm

    override fun onAdLoaded(ad: Any?) {}

    override fun release() {}
}
