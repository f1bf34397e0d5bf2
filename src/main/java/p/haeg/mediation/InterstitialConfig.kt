package p.haeg.mediation

import org.json.JSONObject

/**
 * Format config built from obj with the format name "interstitial"; all parsing is done by
 * BaseFormatConfig.
 */
class InterstitialConfig(obj: JSONObject) : BaseFormatConfig(obj, "interstitial")
