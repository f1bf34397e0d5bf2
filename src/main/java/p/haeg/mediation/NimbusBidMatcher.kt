package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/**
 * BidMatcher implementation for Nimbus: the Nimbus auction id is compared
 * with the id extracted from the GAM ad data.
 */
class NimbusBidMatcher(
    private val adNetworkParams: AdNetworkParams
) : BidMatcher {

    /**
     * Check whether Nimbus response exists.
     */
    fun hasNimbusResponse(): Boolean {
        return NimbusResponseProvider.getResponse(adNetworkParams) != null
    }

    /**
     * Whether Nimbus is disabled for the mediator's ad format.
     */
    fun isNimbusDisabled(): Boolean {
        return !AdRegistry.getInstance().isAdapterAvailable(
            AdSdk.NIMBUS, adNetworkParams.mediatorExtraData.adFormat
        )
    }

    override fun createBannerAdapter(adConfig: BaseDataAdapter<*>?): BidAdapter? {
        // An adapter needs a response, matching ids and Nimbus enabled. Even then only the BANNER
        // format yields one.
        return if (hasNimbusResponse()
            && isBidMatched(adConfig)
            && !isNimbusDisabled()) {
            when (adNetworkParams.mediatorExtraData.adFormat) {
                AdFormat.BANNER -> NimbusBannerAdapter(adNetworkParams)
                else -> null
            }
        } else null
    }

    /**
     * Extract the bid id from the GAM ad data.
     */
    fun resolveGamBidKey(adConfig: BaseDataAdapter<*>?): String? {
        val gamConfig = AdRegistry.getInstance().getConfig(
            AdSdk.GAM, adNetworkParams.mediatorExtraData.adFormat
        ) as? BaseAdNetworkConfig
        var dynamicPrice = adConfig?.getHtml()
        // The HTML is used first. The data is used as a String only when the HTML is null or
        // blank.
        if (dynamicPrice.isNullOrBlank()) {
            dynamicPrice = adConfig?.getData() as? String
        }
        if (dynamicPrice.isNullOrBlank() || gamConfig == null) return null
        val details = gamConfig.details() ?: return null
        val bidKey = details.key
        val matchingLength = details.ml.toInt()
        extractBidToken(bidKey, dynamicPrice, matchingLength)?.let { bidId ->
            val match = Regex(details.reg).findAll(bidId).firstOrNull() ?: return null
            return match.value.replace(details.key, "")
        }
        return null
    }

    fun extractBidToken(key: String, source: String, length: Int): String? {
        val start = source.indexOf(key)
        // Throws when start + length runs past the end of source. isBidMatched catches this and
        // returns false. Example: key "k", source "abk123", length 4 gives start 2 and the token
        // "k123".
        return if (start >= 0) source.substring(start, start + length) else null
    }

    /**
     * Extract Nimbus auctionId and the GAM bid id, then compare.
     * Success condition:
     *     auctionId == id extracted from the GAM ad data
     */
    fun isBidMatched(adConfig: BaseDataAdapter<*>?): Boolean {
        // Any exception during extraction is logged and counts as no match.
        return try {
            val nimbusResponse = NimbusResponseProvider.getResponse(adNetworkParams)
            val auctionId = nimbusResponse?.bid?.auction_id
            // A blank auction id never matches, not even a blank GAM key.
            if (auctionId.isNullOrBlank()) return false

            val gamRcKey = resolveGamBidKey(adConfig)
            if (gamRcKey.isNullOrBlank()) return false
            auctionId == gamRcKey
        } catch (e: Exception) {
            ErrorLogger.log(e)
            false
        }
    }
}
