package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails

import org.json.JSONObject

/**
 * Picks the "rewardedinterstitial" section of the config and parses its tag, generic and poller
 * settings into fields that are always set.
 */
internal class RewardedInterstitialConfig(
    obj: JSONObject?,
    reflectionId: AdCacheType
) : BaseAdNetworkConfig(reflectionId, obj, "rewardedinterstitial") {

    lateinit var exoplayerDynamicPoller: RefDynamicPollerConfigAdNetworksDetails
    lateinit var adPollerConfig: RefDynamicPollerConfigAdNetworksDetails
    lateinit var genericConfig: RefGenericConfigAdNetworksDetails

    /**
     * formatJson must be chosen before parseAll, because every loader reads from it.
     */
    init {
        // formatJson is replaced only when the key exists; otherwise the value set by the base
        // class is kept.
        if (obj != null && obj.has("rewardedinterstitial")) {
            formatJson = obj.optJSONObject("rewardedinterstitial")
        }
        parseAll()
    }

    override fun parseAll() {
        super.parseAll()
        loadTagConfig()
        loadGenericConfig()
        loadAdPollerConfig()
        loadExoplayerPollerConfig()
    }

    /**
     * A missing "adpc" object gives a default config, so the lateinit field is always set and
     * reading it never throws UninitializedPropertyAccessException.
     */
    fun loadAdPollerConfig() {
        val pollerJson = formatJson.optJSONObject("adpc")
        if (pollerJson == null) {
            adPollerConfig = RefDynamicPollerConfigAdNetworksDetails()
            return
        }
        adPollerConfig = gson.fromJson(pollerJson.toString(), RefDynamicPollerConfigAdNetworksDetails::class.java)
    }

    fun loadExoplayerPollerConfig() {
        val pollerJson = formatJson.optJSONObject("epdpc")
        if (pollerJson == null) {
            exoplayerDynamicPoller = RefDynamicPollerConfigAdNetworksDetails()
            return
        }
        exoplayerDynamicPoller = gson.fromJson(pollerJson.toString(), RefDynamicPollerConfigAdNetworksDetails::class.java)
    }

    fun loadGenericConfig() {
        genericConfig = formatJson.optJSONObject("obj")
            ?.let { gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java) }
            ?: RefGenericConfigAdNetworksDetails()
    }

    fun loadTagConfig() {
            tagConfig = formatJson.optJSONObject("tag")
            ?.let { gson.fromJson(it.toString(), RefJsonConfigAdNetworksDetails::class.java) }
            ?: RefJsonConfigAdNetworksDetails()
    }
}
