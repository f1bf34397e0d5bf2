package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

/** Bigo interstitials: where the ad's web view is ("wv"). */
class BigoInterstitialConfig(networkJson: JSONObject?) : AdNetworkConfig(networkJson, "interstitial") {
    val wvConfig: RefGenericConfigAdNetworksDetails get() = wv
}

/** Bigo rewarded ads: where the ad's web view is ("wv") and its data ("data"). */
class BigoRewardedConfig(networkJson: JSONObject?) : AdNetworkConfig(networkJson, "rewarded") {
    fun getWebViewDetails(): RefGenericConfigAdNetworksDetails = wv
}
