package p.haeg.mediation

/**
 * The provider of network handlers for served ads: the registry, once the SDK has registered the
 * networks it checks (none before it is initialized).
 */
class AdProviderHolder private constructor() {

    fun getCurrentProvider(): AdRegistry? = AdRegistry.getInstance().takeIf { it.isAdapterLoaded() }

    companion object {
        private val instance = AdProviderHolder()

        @JvmStatic
        fun getInstance(): AdProviderHolder = instance
    }
}
