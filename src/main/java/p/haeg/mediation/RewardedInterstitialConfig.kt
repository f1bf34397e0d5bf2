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
     * configJson must be chosen before loadConfig, because every loader reads from it.
     */
    init {
        // configJson is replaced only when the key exists; otherwise the value set by the base
        // class is kept.
        if (obj != null && obj.has("rewardedinterstitial")) {
            configJson = obj.optJSONObject("rewardedinterstitial") ?: configJson
        }
        loadConfig()
    }

    /** How deep the loaded ad is searched for its web view ("obj"). */
    val webViewDetails: RefGenericConfigAdNetworksDetails
        get() = genericConfig

    /** The class names of the views the ad renders in ("tracked"), and how they are looked for ("adpc"). */
    val rendererDetails: List<String>
        get() = configJson.optJSONArray("tracked")?.let { a -> (0 until a.length()).map { a.optString(it) }.filter { it.isNotEmpty() } } ?: emptyList()
    val rendererSettings: RefDynamicPollerConfigAdNetworksDetails
        get() = adPollerConfig

    override fun loadConfig() {
        super.loadConfig()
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
        val pollerJson = configJson.optJSONObject("adpc")
        if (pollerJson == null) {
            adPollerConfig = RefDynamicPollerConfigAdNetworksDetails()
            return
        }
        adPollerConfig = gson.fromJson(pollerJson.toString(), RefDynamicPollerConfigAdNetworksDetails::class.java)
    }

    fun loadExoplayerPollerConfig() {
        val pollerJson = configJson.optJSONObject("epdpc")
        if (pollerJson == null) {
            exoplayerDynamicPoller = RefDynamicPollerConfigAdNetworksDetails()
            return
        }
        exoplayerDynamicPoller = gson.fromJson(pollerJson.toString(), RefDynamicPollerConfigAdNetworksDetails::class.java)
    }

    fun loadGenericConfig() {
        genericConfig = configJson.optJSONObject("obj")
            ?.let { gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java) }
            ?: RefGenericConfigAdNetworksDetails()
    }

    fun loadTagConfig() {
            tagConfig = configJson.optJSONObject("tag")
            ?.let { gson.fromJson(it.toString(), RefJsonConfigAdNetworksDetails::class.java) }
            ?: RefJsonConfigAdNetworksDetails()
    }
}
