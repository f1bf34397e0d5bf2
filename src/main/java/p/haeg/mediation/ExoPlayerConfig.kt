package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

internal open class ExoPlayerConfig(networkDetails: JSONObject?, adFormatName: String?) :
    BaseNetworkConfig(networkDetails, adFormatName) {

    private lateinit var exoplayer: RefGenericConfigAdNetworksDetails
    private lateinit var exoplayerDynamicPoller: RefDynamicPollerConfigAdNetworksDetails

    /**
     * super.loadConfigs runs first, before the sections are parsed.
     */
    override fun loadConfigs() {
        super.loadConfigs()
        parseDynamicPollerConfig()
        parseGenericConfig()
    }

    /**
     * Both getters throw UninitializedPropertyAccessException if called before loadConfigs.
     */
    fun getGenericConfig(): RefGenericConfigAdNetworksDetails {
        return exoplayer
    }

    fun getDynamicPollerConfig(): RefDynamicPollerConfigAdNetworksDetails {
        return exoplayerDynamicPoller
    }

    // Falls back to default details when the section is missing or cannot be parsed
    private fun parseGenericConfig() {
        exoplayer =
            getConfigJson()?.optJSONObject("ex_obj")
                ?.let {
                    getGson().fromJson(
                        it.toString(),
                        RefGenericConfigAdNetworksDetails::class.java
                    )
                } ?: RefGenericConfigAdNetworksDetails()
    }

    private fun parseDynamicPollerConfig() {
        // optJSONObject returns null when "ex_dpc" is absent or not an object. In that case
        // default poller details are used.
        exoplayerDynamicPoller =
            getConfigJson()?.optJSONObject("ex_dpc")
                ?.let {
                    getGson().fromJson(
                        it.toString(),
                        RefDynamicPollerConfigAdNetworksDetails::class.java
                    )
                } ?: RefDynamicPollerConfigAdNetworksDetails()
    }

}
