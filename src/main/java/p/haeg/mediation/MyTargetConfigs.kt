package p.haeg.mediation

import org.json.JSONObject

/** myTarget interstitials: where the ad's data is ("data"). */
class MyTargetAd(networkJson: JSONObject?) : AdNetworkConfig(networkJson, "interstitial")

/** myTarget rewarded ads: where the ad's data is ("data"). */
class MyTargetRewardedConfig(networkJson: JSONObject?) : AdNetworkConfig(networkJson, "rewarded")
