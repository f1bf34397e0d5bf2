/*
 * Reads two sections of a network's JSON configuration, under the keys ex_obj and ex_dpc, into a
 * generic details object and a dynamic poller details object. parseConfig fills both fields after
 * the base class has parsed, and the getters hand them out afterwards. If a section is absent or
 * json is null, a default-constructed object is stored instead, so neither field is left unset
 * once parsing returns.
 */
package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

internal open class ExoPlayerConfig(networkDetails: JSONObject?, adFormatName: String?) :
    ConfigBase(networkDetails, adFormatName) {

    /**
     * Set only by parseGenericConfig; lateinit means it has no value until parseConfig runs.
     */
    private lateinit var exoplayer: RefGenericConfigAdNetworksDetails
    private lateinit var exoplayerDynamicPoller: RefDynamicPollerConfigAdNetworksDetails

    /**
     * super.parseConfig runs first, before the sections are parsed.
     */
    override fun parseConfig() {
        super.parseConfig()
        parseDynamicPollerConfig()
        parseGenericConfig()
    }

    /**
     * Both getters throw UninitializedPropertyAccessException if called before parseConfig.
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
            json?.optJSONObject("ex_obj")
                ?.let {
                    // Goes through the string form so Gson can map the org.json object onto the
                    // details class.
                    gson.fromJson(
                        it.toString(),
                        RefGenericConfigAdNetworksDetails::class.java
                    )
                } ?: RefGenericConfigAdNetworksDetails()
    }

    /**
     * Same shape as parseGenericConfig, for the ex_dpc section; optJSONObject gives null when the
     * key is missing or its value is not an object, which selects the default.
     */
    private fun parseDynamicPollerConfig() {
        exoplayerDynamicPoller =
            json?.optJSONObject("ex_dpc")
                ?.let {
                    gson.fromJson(
                        it.toString(),
                        RefDynamicPollerConfigAdNetworksDetails::class.java
                    )
                } ?: RefDynamicPollerConfigAdNetworksDetails()
    }

}
