package p.haeg.mediation

import java.lang.ref.WeakReference

/**
 * Follows a header-bidding network's ad view for the bid that won it: a subclass reads the winning
 * bid from the view while the response type is still UNKNOWN and keeps its markup and creative id;
 * the creative id goes on the served ad's info.
 */
internal abstract class BaseAdViewTracker(val adNetworkParams: AdNetworkParams) {

    var responseType: AdResponseType = AdResponseType.UNKNOWN
    var adMarkup: String? = null
        private set

    abstract fun trackWinningBid(adView: WeakReference<Any>)

    fun setAdMarkup(markup: String?) {
        adMarkup = markup
    }

    fun setCreativeId(creativeId: String?) {
        adNetworkParams.mediatorExtraData.creativeId = creativeId
    }
}
