package p.haeg.mediation

import org.json.JSONObject

/** AdMob's rewarded settings, read from the "rewarded" object of the network's configuration. */
class RewardedAdapterType(json: JSONObject?) : BaseAdNetworkConfig(AdCacheType.ADMOB_REWARDED_JSON, json, "rewarded")
