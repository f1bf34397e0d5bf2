package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

/**
 * AdMob's rewarded settings, read from the "rewarded" object of the network's configuration: the
 * class names of the views that show the ad in Google's ad activity ("tracked"), how that activity
 * is searched for them ("adpc", as the GAM rewarded settings name their poller) and how deep the
 * loaded ad is searched for its web view ("obj"). Each falls back to a default when missing.
 */
class RewardedAdapterType(json: JSONObject?) : BaseAdNetworkConfig(AdCacheType.ADMOB_REWARDED_JSON, json, "rewarded") {

    private var trackedClasses: List<String> = emptyList()
    private var trackingSettings = RefDynamicPollerConfigAdNetworksDetails()
    private var mdConfig = RefGenericConfigAdNetworksDetails()

    init {
        loadConfig()
    }

    override fun loadConfig() {
        super.loadConfig()
        val tracked = configJson.optJSONArray("tracked")
        trackedClasses = if (tracked == null) emptyList() else List(tracked.length()) { tracked.optString(it) }.filter { it.isNotEmpty() }
        configJson.optJSONObject("adpc")?.let { trackingSettings = gson.fromJson(it.toString(), RefDynamicPollerConfigAdNetworksDetails::class.java) }
        configJson.optJSONObject("obj")?.let { mdConfig = gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java) }
    }

    fun getTrackedClasses(): List<String> = trackedClasses

    fun getTrackingSettings(): RefDynamicPollerConfigAdNetworksDetails = trackingSettings

    fun getMdConfig(): RefGenericConfigAdNetworksDetails = mdConfig
}
