package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

/**
 * AdMob's interstitial settings, read from the "interstitial" object of the network's
 * configuration: how deep the loaded ad (and, once shown, its activity) is searched for the ad's
 * web view ("obj", as the rewarded settings name it), and how deep an IronSource adapter's ad is
 * searched under AdMob ("ironsource"); the defaults when missing.
 */
class AdMobInterstitialConfig(json: JSONObject?) : BaseAdNetworkConfig(AdCacheType.ADMOB_INTERSTITIAL_WEBVIEW, json, "interstitial") {

    var interstitialAdDetails = RefGenericConfigAdNetworksDetails()
        private set
    var ironSourceAdapterDetails = RefGenericConfigAdNetworksDetails()
        private set

    init {
        loadConfig()
    }

    override fun loadConfig() {
        super.loadConfig()
        configJson.optJSONObject("obj")?.let { interstitialAdDetails = gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java) }
        configJson.optJSONObject("ironsource")?.let { ironSourceAdapterDetails = gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java) }
    }

    fun getFormatConfig(): RefGenericConfigAdNetworksDetails = interstitialAdDetails
}
