package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk

/**
 * The names inside the LevelPlay SDK that the configuration gives ("reflection" of the "levelplay"
 * network): the class of the auction's network decision and its field holding the pending
 * networks. Read on each ask, so a new configuration applies at once; null when it names none.
 */
class LevelPlayReflectionConfig private constructor() {

    private fun section() = SdkConfigHolder.getConfiguration()?.adNetworksDetails
        ?.optJSONObject(AdSdk.LEVELPLAY.getLowerCaseName())?.optJSONObject("reflection")

    fun getNetworkDecisionClass(): String? = section()?.optString("network_decision_class")?.takeIf { it.isNotEmpty() }

    fun getNetworkDecisionField(): String? = section()?.optString("network_decision_field")?.takeIf { it.isNotEmpty() }

    companion object {
        private val instance = LevelPlayReflectionConfig()

        @JvmStatic
        fun getInstance(): LevelPlayReflectionConfig = instance
    }
}
