package p.haeg.mediation

import org.json.JSONObject

/**
 * The Unity rewarded section ("rewarded" of the "unity" network) of the SDK configuration: its
 * "generic" part gives the depth ("json_md") the rewarded ad's web view is searched to.
 */
class UnityRewardedConfig(config: JSONObject?) : BaseAdNetworkConfig(AdCacheType.UNITY_REWARDED_WEBVIEW, config, "rewarded") {

    class GenericDetails(val jsonMD: Int?)

    private var genericDetails = GenericDetails(null)

    init {
        loadConfig()
    }

    override fun loadConfig() {
        super.loadConfig()
        genericDetails = GenericDetails(configJson.optJSONObject("generic")?.takeIf { it.has("json_md") }?.optInt("json_md"))
    }

    fun getGenericDetails(): GenericDetails = genericDetails
}
