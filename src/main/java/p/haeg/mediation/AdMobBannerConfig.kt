package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

/**
 * AdMob's banner settings, read from the "banner" object of the network's configuration: how deep
 * a banner is searched for the native ad it shows ("obj", as the rewarded settings name it); the
 * default when missing.
 */
class AdMobBannerConfig(json: JSONObject?) : BaseAdNetworkConfig(AdCacheType.ADMOB_BANNER_NATIVE_OBJECT, json, "banner") {

    var details = RefGenericConfigAdNetworksDetails()
        private set

    init {
        loadConfig()
    }

    override fun loadConfig() {
        super.loadConfig()
        configJson.optJSONObject("obj")?.let { details = gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java) }
    }
}
