/*
 * Decides whether a served banner belongs to a stored Amazon bid, and returns an
 * AmazonBannerAdapter when it does. The bid comes from AmazonBidRegistry for these
 * adNetworkParams. Its bid_identifier is searched for in a key cut from the ad's creative HTML or
 * String data, using the key text and the length from the Amazon banner config.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class AmazonBidMatcher(private val adNetworkParams: AdNetworkParams) : BidMatcher {

    fun hasBidResponse(): Boolean = AmazonBidRegistry.get(adNetworkParams) != null

    fun isAmazonDisabled(): Boolean = !AdRegistry.getInstance().isAdapterAvailable(AdSdk.AMAZON, adNetworkParams.mediatorExtraData.adFormat)

    override fun createBannerAdapter(adData: BaseDataAdapter<*>?): BidAdapter? {
        // Requires a stored bid, a matching key and an available Amazon adapter for the format;
        // any format other than BANNER gives null.
        if (hasBidResponse() && matchesBid(adData) && !isAmazonDisabled()) {
            when (adNetworkParams.mediatorExtraData.adFormat) {
                AdFormat.BANNER -> return AmazonBannerAdapter(adNetworkParams)
                else -> {}
            }
        }
        return null
    }

    // Cuts `length` characters of `input`, starting where `search` is found in it.
    fun extractSubstring(search: String, input: String, length: Int): String? =
        input.indexOf(search).takeIf { it >= 0 }?.let { input.substring(it, it + length) }

    fun buildBidKey(adData: BaseDataAdapter<*>?): String? {
        val config = AdRegistry.getInstance().getConfig(AdSdk.AMAZON, adNetworkParams.mediatorExtraData.adFormat) as? AmazonBannerConfig

        // A non-blank creative HTML (getHtml) wins; otherwise data is used only if it is a String.
        val value = adData?.getHtml().takeUnless { it.isNullOrBlank() } ?: adData?.getData() as? String

        if (value.isNullOrBlank() || config == null) return null
        val details = config.data
        // A null key in the config returns null through the elvis. An end index past the value's
        // length makes substring throw, which matchesBid logs and turns into false.
        return extractSubstring(details.key ?: return null, value, details.ml.toInt())
    }

    fun matchesBid(adData: BaseDataAdapter<*>?): Boolean {
        return try {
            val bidIdentifier = AmazonBidRegistry.get(adNetworkParams)?.renderingBundle?.getString("bid_identifier")
            if (bidIdentifier.isNullOrBlank()) return false
            buildBidKey(adData)?.contains(bidIdentifier) == true
        } catch (e: Exception) {
            ErrorLogger.log(e)
            return false
        }
    }
}
