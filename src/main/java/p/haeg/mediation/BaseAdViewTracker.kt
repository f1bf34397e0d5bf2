package p.haeg.mediation

import java.lang.ref.WeakReference

/**
 * Follows a header-bidding network's ad view for the bid that won it: a subclass reads the winning
 * bid from the view while the response type is still UNKNOWN and keeps its markup and creative id;
 * the creative id goes on the served ad's info. The Prebid factories hand it to the adapters as the
 * params' reader of the ad ([getData] is the markup).
 */
internal abstract class BaseAdViewTracker(val adNetworkParams: AdNetworkParams) : AdData2<Any> {

    var responseType: AdResponseType = AdResponseType.UNKNOWN
    var adMarkup: String? = null
        private set

    abstract fun trackWinningBid(adView: WeakReference<Any>)

    /** The markup tells the response type: a VAST document, else (when there is markup) an MRAID/HTML creative. */
    fun setAdMarkup(markup: String?) {
        adMarkup = markup
        responseType = when {
            markup.isNullOrBlank() -> AdResponseType.UNKNOWN
            markup.contains("<VAST", ignoreCase = true) -> AdResponseType.VAST
            else -> AdResponseType.MRAID
        }
    }

    fun isMraid(): Boolean = responseType == AdResponseType.MRAID

    override fun getData(): Any? = adMarkup

    /** Forgets the bid read, so a later ad's bid is read afresh. */
    override fun release() {
        adMarkup = null
        responseType = AdResponseType.UNKNOWN
    }

    fun setCreativeId(creativeId: String?) {
        adNetworkParams.mediatorExtraData.creativeId = creativeId
    }
}
