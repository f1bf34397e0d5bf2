package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails
import org.json.JSONObject

/**
 * Facebook's interstitial section of the SDK configuration ("interstitial"): [dataConfig] ("data")
 * is how deep the loaded ad holds its JSON data, [webViewConfig] ("wv") how deep the ad's activity
 * holds the web view that shows it.
 */
class FacebookInterstitialConfig(json: JSONObject?) :
    BaseAdNetworkConfig(AdCacheType.FACEBOOK_INTERSTITIAL, json, "interstitial") {

    var dataConfig = RefJsonConfigAdNetworksDetails()

    var webViewConfig = RefGenericConfigAdNetworksDetails()

    init {
        loadConfig()
    }

    override fun loadConfig() {
        super.loadConfig()
        configJson.optJSONObject("data")?.let {
            dataConfig = gson.fromJson(it.toString(), RefJsonConfigAdNetworksDetails::class.java)
        }
        configJson.optJSONObject("wv")?.let {
            webViewConfig = gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        }
    }
}
