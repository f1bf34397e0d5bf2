package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails
import org.json.JSONObject

/**
 * A Pangle full-screen format ([tag]): where the ad's JSON is ("json"), its data ("data") and the
 * alternative place of its data ("v_data").
 */
open class PangleFormatConfig(networkJson: JSONObject?, tag: String) : AdNetworkConfig(networkJson, tag) {
    val details: RefJsonConfigAdNetworksDetails =
        json?.optJSONObject("json")?.let { gson.fromJson(it.toString(), RefJsonConfigAdNetworksDetails::class.java) }
            ?: RefJsonConfigAdNetworksDetails()
}

class PangleRewardedConfig(networkJson: JSONObject?) : PangleFormatConfig(networkJson, "rewarded")

class PangleInterstitialConfig(networkJson: JSONObject?) : PangleFormatConfig(networkJson, "interstitial")
