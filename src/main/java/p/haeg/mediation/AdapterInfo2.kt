package p.haeg.mediation

import org.json.JSONObject

/**
 * The adapters' sections of the SDK configuration, by key (such as "mm" for the MAX mediation's
 * reflection details per SDK version); an empty section for a key the configuration lacks.
 */
class AdapterInfo2 private constructor() {

    fun getJson(key: String): JSONObject =
        SdkConfigHolder.getConfiguration()?.sdkConfig?.optJSONObject(key) ?: JSONObject()

    companion object {
        private val instance = AdapterInfo2()

        @JvmStatic
        fun getInstance(): AdapterInfo2 = instance
    }
}
