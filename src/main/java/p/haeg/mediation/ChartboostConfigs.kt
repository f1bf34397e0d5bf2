package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject

/**
 * A Chartboost full-screen format ([tag]) of the SDK configuration: where the Chartboost ad sits in
 * a mediator's ad ("obj"), where its data is ("data", read by [ChartboostAdWrapper]) and how deep
 * its JSON is looked for in the ad's web view ("json").
 */
open class ChartboostFormatConfig(networkJson: JSONObject?, tag: String) : AdNetworkConfig(networkJson, tag) {
    val adNetworksDetails: RefGenericConfigAdNetworksDetails get() = obj

    private val jsonDetails: RefJsonConfigAdNetworksDetails =
        json?.optJSONObject("json")?.let { gson.fromJson(it.toString(), RefJsonConfigAdNetworksDetails::class.java) }
            ?: RefJsonConfigAdNetworksDetails()

    fun getMdConfig(): RefJsonConfigAdNetworksDetails = jsonDetails
}

class ChartboostInterstitialConfig(networkJson: JSONObject?) : ChartboostFormatConfig(networkJson, "interstitial")

/** The Chartboost rewarded config, under the name RewardedAdFactory reads it by. */
class ChartboostAdapter(networkJson: JSONObject?) : ChartboostFormatConfig(networkJson, "rewarded")

/** Finds the Chartboost ad inside the ad a wrapping mediator hands over. */
object ChartboostAdObjectExtractor {
    /** [md] is the config's depth of the ad; the search stops at the extractor's own depth. */
    @JvmStatic
    fun extractAdObject(container: Any?, md: Int?): Any? =
        AdObjectExtractor.extract(container, AdFormat.INTERSTITIAL, AdSdk.CHARTBOOST)
}
