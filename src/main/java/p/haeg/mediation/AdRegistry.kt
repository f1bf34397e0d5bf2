package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk

/** Which networks the SDK checks ads of: those AdapterRegistry kept. */
class AdRegistry private constructor() {

    fun isSupported(adSdk: AdSdk): Boolean = AdapterRegistry.getAdapters().containsKey(adSdk)

    /** The network behind a mediation adapter class name; AdMob's own when it names none. */
    fun findAdNetworkSdk(adapterClassName: String?): AdSdk {
        val name = adapterClassName?.lowercase() ?: return AdSdk.ADMOB
        return AdSdk.entries.firstOrNull { it != AdSdk.NONE && it != AdSdk.ADMOB && name.contains(it.getLowerCaseName().replace("_", "")) }
            ?: AdSdk.ADMOB
    }

    companion object {
        private val instance = AdRegistry()

        @JvmStatic
        fun getInstance(): AdRegistry = instance
    }
}
