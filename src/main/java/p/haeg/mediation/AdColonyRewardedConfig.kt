package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.RefConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

/**
 * AdColony's rewarded section of the SDK configuration ("rewarded"): "obj" how deep the
 * AdColonyInterstitial lies in the served ad, "wv" how deep its web view lies in that, "dp" the
 * poller that looks for the web view once the ad shows, "data" where the data cache reads the ad's
 * creative id.
 */
class AdColonyRewardedConfig(networkJson: JSONObject?) : AdNetworkConfig(networkJson, "rewarded"), AdConfigHolder {

    val adObjectConfig: RefGenericConfigAdNetworksDetails
        get() = obj

    val dynamicPoller: RefDynamicPollerConfigAdNetworksDetails =
        json?.optJSONObject("dp")?.let { gson.fromJson(it.toString(), RefDynamicPollerConfigAdNetworksDetails::class.java) }
            ?: RefDynamicPollerConfigAdNetworksDetails()

    override fun getRefConfig(): RefConfigAdNetworksDetails = data
}
