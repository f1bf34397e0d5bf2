/*
 * Records the Prebid winning bid's ad markup and creative id for a tracked ad view. It acts only
 * while responseType is still UNKNOWN and the weak reference still holds an object. A BannerView,
 * InterstitialAdUnit or RewardedAdUnit gives its bid response's winning bid; any other type gives
 * none.
 */
package p.haeg.mediation

import java.lang.ref.WeakReference
import org.prebid.mobile.api.rendering.BannerView
import org.prebid.mobile.api.rendering.InterstitialAdUnit
import org.prebid.mobile.api.rendering.RewardedAdUnit
import org.prebid.mobile.rendering.bidding.data.bid.Bid

internal class PrebidAdViewTracker(adNetworkParams: AdNetworkParams) : BaseAdViewTracker(adNetworkParams), PrebidMetaDataExtractor {

    override fun trackWinningBid(adView: WeakReference<Any>) {
        // Any exception thrown inside is caught and ignored, so a failed read leaves the markup
        // and creative id as they were.
        try {
            if (responseType == AdResponseType.UNKNOWN && adView.get() != null) {
                // The reference is read again here, and an object already cleared falls to the
                // null branch.
                val bid: Bid? = when (val ad = adView.get()) {
                    is BannerView -> {
                        ad.bidResponse.winningBid
                    }
                    is InterstitialAdUnit -> {
                        ad.bidResponse.winningBid
                    }
                    is RewardedAdUnit -> {
                        ad.bidResponse.winningBid
                    }
                    else -> {
                        null
                    }
                }
                // Markup is set before the creative id, and neither is set without a winning bid.
                bid?.let {
                    setAdMarkup(it.adm)
                    setCreativeId(it.crid)
                }
            }
        } catch (e: Exception) {

        }
    }
}
