package p.haeg.mediation

import org.prebid.mobile.api.rendering.BannerView
import java.lang.ref.WeakReference

/**
 * Builds the network adapter of a banner Prebid won, as the Prebid interstitial factory does: the
 * winning bid's markup tells a VAST banner (PrebidBannerAdapter, which follows its player) from an
 * MRAID one (PrebidBannerAdNetwork, which follows its web view).
 */
internal class PrebidBannerAdapterFactory {

    fun create(adNetworkParams: AdNetworkParams): AdAdapter {
        val tracker = PrebidAdViewTracker(adNetworkParams)
        // The adapters read the tracker as the params' reader of the ad (their PrebidMetaDataExtractor).
        adNetworkParams.setAdRef(tracker)
        val ad = adNetworkParams.mediatorExtraData.ad
        (ad as? BannerView ?: ObjectSearcher.findInstance(BannerView::class.java, ad, null))?.let {
            tracker.trackWinningBid(WeakReference<Any>(it))
        }
        return if (tracker.responseType == AdResponseType.VAST) {
            PrebidBannerAdapter(adNetworkParams)
        } else {
            PrebidBannerAdNetwork(adNetworkParams)
        }
    }
}
