/*
 * Adds player poller details to a base config. After the base parse, the mp_pol sub-object is read
 * by Gson, and a missing object gives default details. The field is therefore set only once
 * parseConfig has run.
 */
package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import org.json.JSONObject

class PlayerPollerConfig(
    rawConfig: JSONObject?,
    configTypeTag: String?
) : ConfigBase(rawConfig, configTypeTag) {

    lateinit var playerPoller: RefDynamicPollerConfigAdNetworksDetails
        private set

    override fun parseConfig() {
        super.parseConfig()
        parsePlayerPoller()
    }

    private fun parsePlayerPoller() {

        playerPoller = json?.optJSONObject("mp_pol")?.let {
            gson.fromJson(it.toString(), RefDynamicPollerConfigAdNetworksDetails::class.java)
        } ?: RefDynamicPollerConfigAdNetworksDetails()
    }
}
