/*
 * Reads the JSON object stored under key and turns its "obj", "data" and "wv" entries into typed
 * ad network details with Gson. Parsing runs once, from the init block. When the section or an
 * entry is absent, the matching field gets a default-constructed instance, so the three lateinit
 * fields are set after construction.
 */
package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

open class AdNetworkDetailsConfig(
    json: JSONObject?,
    key: String?,
) : BaseConfig(json, key) {

    private val gson: Gson = GsonBuilder().create()
    private var configJson: JSONObject? = JSONObject()

    /**
     * This runs after gson and configJson are set, because they are declared above it. If key is
     * missing, configJson stays an empty JSONObject and every entry falls back to its default.
     */
    init {
        if (json?.has(key) == true) {
            configJson = json.optJSONObject(key)
        }
        parseAll()
    }

    lateinit var obj: RefGenericConfigAdNetworksDetails
    lateinit var data: RefStringConfigAdNetworksDetails
    lateinit var wv: RefGenericConfigAdNetworksDetails

    private fun parseAll() {
        parseObj()
        parseData()
        parseWv()
    }

    private fun parseData() {
        // The outer call is a plain let, not ?.let, so it always runs. A null from the chain, such
        // as a missing "data" entry, then becomes a default instance rather than leaving the field
        // unset.
        configJson?.optJSONObject("data")?.toString()?.let {
            gson.fromJson(it, RefStringConfigAdNetworksDetails::class.java)
        }.let {
            data = it ?: RefStringConfigAdNetworksDetails()
        }
    }

    private fun parseObj() {
        configJson?.optJSONObject("obj")?.toString()?.let {
            gson.fromJson(it, RefGenericConfigAdNetworksDetails::class.java)
        }.let {
            obj = it ?: RefGenericConfigAdNetworksDetails()
        }
    }

    private fun parseWv() {
        configJson?.optJSONObject("wv")?.toString()?.let {
            gson.fromJson(it, RefGenericConfigAdNetworksDetails::class.java)
        }.let {
            wv = it ?: RefGenericConfigAdNetworksDetails()
        }
    }

}
