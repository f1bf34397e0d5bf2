package p.haeg.mediation

/**
 * A network handler as the native ad checks read what AdapterFactory2 returned for an ad (an
 * [AdNetworkHandler]): whether the network handed the ad back for another try, with which payload,
 * the handler's metadata of the ad, and the handler itself with its params.
 */
interface BaseAdapter3 {

    /** True when the network wants the ad resolved again, with [getFallbackPayload]. */
    fun hasFallback(): Boolean

    fun getFallbackPayload(): String?

    /** The handler's metadata of the ad (JSON, or JSON text); null when it has none. */
    fun getMeta(): Any?

    fun getAdapter(): AdNetworkHandler

    fun release()
}
