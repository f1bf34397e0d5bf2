package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class AmazonBidMatcher(private val adNetworkParams: AdNetworkParams) : AdAdapterFactory2 {

    fun hasBidResponse(): Boolean = AmazonBidRegistry.get(adNetworkParams) != null

    fun isAmazonDisabled(): Boolean = !AdRegistry.getInstance().isEnabled(AdSdk.AMAZON, adNetworkParams.mediatorExtraData.adFormat)

    override fun createAdapter(adData: BaseDataAdapter<*>?): AdapterPayload? {
        // All three checks must pass, and only BANNER yields a payload; other formats get null.
        if (hasBidResponse() && matchesBid(adData) && !isAmazonDisabled()) {
            when (adNetworkParams.mediatorExtraData.adFormat) {
                AdFormat.BANNER -> return AmazonBannerPayload()
                else -> {}
            }
        }
        return null
    }

    // Cuts `length` characters of `input`, starting where `search` is found in it.
    fun extractSubstring(search: String, input: String, length: Int): String? =
        input.indexOf(search).takeIf { it >= 0 }?.let { input.substring(it, it + length) }

    fun buildBidKey(adData: BaseDataAdapter<*>?): String? {
        val config = AdRegistry.getInstance().getConfig(AdSdk.AMAZON, adNetworkParams.mediatorExtraData.adFormat) as? AmazonConfig

        // A non-blank bidToken wins; otherwise data is used only if it is a String.
        val value = adData?.bidToken.takeUnless { it.isNullOrBlank() } ?: adData?.data as? String

        if (value.isNullOrBlank() || config == null) return null
        val details = config.details ?: return null
        return extractSubstring(details.key, value, details.ml.toInt())
    }

    fun matchesBid(adData: BaseDataAdapter<*>?): Boolean {
        return try {
            val bidIdentifier = AmazonBidRegistry.get(adNetworkParams)?.renderingBundle?.getString("bid_identifier")
            if (bidIdentifier.isNullOrBlank()) return false
            // Any exception, including a substring overrun, is logged and counts as no match.
            buildBidKey(adData)?.contains(bidIdentifier) == true
        } catch (e: Exception) {
            ErrorLogger.log(e)
            return false
        }
    }
}
