package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk

/**
 * The network behind a mediator's network name (as LevelPlay reports it: "UnityAds", "Liftoff",
 * "Meta"...): the names that do not contain the network's own key are mapped here, the others are
 * found by the registry. NONE when there is no name.
 */
object AdNetworkResolver {

    private val aliases = mapOf(
        "liftoff" to AdSdk.VUNGLE,
        "meta" to AdSdk.FACEBOOK,
        "bigo" to AdSdk.BIGO_ADS,
        "digitalturbine" to AdSdk.FYBER,
        "dtexchange" to AdSdk.FYBER,
    )

    @JvmStatic
    fun resolve(networkName: String?): AdSdk {
        val name = networkName?.lowercase()?.filter { it.isLetterOrDigit() }?.takeIf { it.isNotEmpty() } ?: return AdSdk.NONE
        return aliases.entries.firstOrNull { name.startsWith(it.key) }?.value
            ?: AdRegistry.getInstance().findAdNetworkSdk(name)
    }
}
