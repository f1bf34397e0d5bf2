/*
 * Takes one network's section from a config JSON and turns its "obj", "wv", "v_data" and "data"
 * subobjects into Gson-built detail objects. Parsing runs inside the constructor, so every
 * lateinit field is set once construction returns. A missing subobject gets a default-constructed
 * instance. Subclasses may override parseAllConfigs, but the override runs from this init before
 * the subclass's own property initializers.
 */
package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

open class AdNetworkConfig(configJson: JSONObject?, network: String?) :
    BaseConfig(configJson, network) {

    lateinit var obj: RefGenericConfigAdNetworksDetails
    lateinit var wv: RefGenericConfigAdNetworksDetails
    lateinit var data: RefStringConfigAdNetworksDetails
    lateinit var vastData: RefStringConfigAdNetworksDetails

    /**
     * Starts as an empty object, so a null configJson or a missing network key sends every parse
     * to its defaults. If the network value is not an object, optJSONObject leaves this null, and
     * the defaults also apply.
     */
    var json: JSONObject? = JSONObject()
        private set

    /**
     * This is declared above the init block so that it is set before parseAllConfigs uses it.
     */
    val gson: Gson = GsonBuilder().create()

    init {
        if (configJson != null && configJson.has(network)) {
            json = configJson.optJSONObject(network)
        }
        parseAllConfigs()
    }

    private fun parseObjConfig() {
        json?.optJSONObject("obj")?.let { objJson ->
            obj = gson.fromJson(objJson.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } ?: let {
            obj = RefGenericConfigAdNetworksDetails()
            null
        }
    }

    private fun parseWvConfig() {
        json?.optJSONObject("wv")?.let { wvJson ->
            wv = gson.fromJson(wvJson.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } ?: let {
            wv = RefGenericConfigAdNetworksDetails()
            null
        }

    }

    private fun parseDataConfig() {

        val dataJson = json?.optJSONObject("data")
        if (dataJson != null) {
            data = gson.fromJson(
                dataJson.toString(),
                RefStringConfigAdNetworksDetails::class.java
            )
        } else {
            data = RefStringConfigAdNetworksDetails()
        }
    }

    private fun parseVastConfig() {
        json?.optJSONObject("v_data")?.let { vDataJson ->
            vastData =
                gson.fromJson(vDataJson.toString(), RefStringConfigAdNetworksDetails::class.java)
        } ?: let {
            vastData = RefStringConfigAdNetworksDetails()
            null
        }

    }

     open fun parseAllConfigs() {
        parseObjConfig()
        parseWvConfig()
        parseVastConfig()
        parseDataConfig()
    }

}
