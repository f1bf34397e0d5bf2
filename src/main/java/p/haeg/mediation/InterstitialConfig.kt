package p.haeg.mediation

import org.json.JSONObject

/**
 * Format config built from obj with the format name "interstitial"; all parsing is done by
 * AdNetworkConfig.
 */
class InterstitialConfig(obj: JSONObject) : AdNetworkConfig(obj, "interstitial")
