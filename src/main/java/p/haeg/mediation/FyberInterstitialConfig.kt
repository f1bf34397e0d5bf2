package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

/**
 * Fyber's interstitial section of the SDK configuration ("interstitial"): [spotConfig] ("spot") is
 * how deep the served ad holds the Inneractive ad spot.
 */
class FyberInterstitialConfig(json: JSONObject?) :
    BaseAdNetworkConfig(AdCacheType.FYBER_INTERSTITIAL_INNER_ACTIVE_AD_SPOT, json, "interstitial") {

    var spotConfig = RefGenericConfigAdNetworksDetails()

    init {
        loadConfig()
    }

    override fun loadConfig() {
        super.loadConfig()
        configJson.optJSONObject("spot")?.let {
            spotConfig = gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        }
    }
}
