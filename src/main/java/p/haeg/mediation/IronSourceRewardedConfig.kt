package p.haeg.mediation

import org.json.JSONObject

/** The IronSource rewarded section ("rewarded" of the "ironsource" network) of the SDK configuration. */
class IronSourceRewardedConfig(config: JSONObject?) : BaseAdNetworkConfig(AdCacheType.IRONSOURCE_INTERSTITIAL_CID, config, "rewarded") {
    init {
        loadConfig()
    }
}
