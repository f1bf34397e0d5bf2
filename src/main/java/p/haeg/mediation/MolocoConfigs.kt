package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

/** Moloco interstitials: where the FullscreenAd sits in the mediator's ad ("obj") and its data ("data"). */
class MolocoAdConfig(networkJson: JSONObject?) : AdNetworkConfig(networkJson, "interstitial") {
    val details: RefGenericConfigAdNetworksDetails get() = obj
}

/** The registry's Moloco interstitial entry, as the Moloco factory names it. */
typealias MolocoInterstitialAdData = MolocoAdConfig

/** Moloco rewarded ads: where the ad's data is ("data"). */
class MolocoRewardedConfig(networkJson: JSONObject?) : AdNetworkConfig(networkJson, "rewarded")
