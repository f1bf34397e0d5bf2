package p.haeg.mediation

/**
 * The network-level side of one served ad, as AdapterFactory2 returns it: finds the network's own ad
 * object for the mediator and builds the adapter that follows it (once, on first ask).
 */
abstract class AdNetworkHandler : BaseAdapter3 {

    /** Set when this try was made after the network asked for a retry. */
    class State {
        var retried: Boolean = false
    }

    private val state = State()

    private var adapterBuilt = false
    private var adapter: AdAdapter? = null

    abstract fun getParams(): AdNetworkParams

    /** The network's ad object behind the mediator's ad; null when it can't be found. */
    abstract fun getAdObject(): Any?

    protected abstract fun createLoader(): AdAdapter?

    /** The listener this handler puts on the network's ad; none unless a network needs one. */
    open fun getDefaultValue(): Any? = null

    fun getAdAdapter(): AdAdapter? {
        if (!adapterBuilt) {
            adapterBuilt = true
            adapter = createLoader()
        }
        return adapter
    }

    /** True when the network wants the ad resolved again under [getNextAdUnitId]. */
    open fun shouldRetry(): Boolean = false

    open fun getNextAdUnitId(): String? = null

    fun getState(): State = state

    /** Builds the adapter now, for a handler whose network's adapter must follow the ad from the start. */
    fun initialize() {
        getAdAdapter()
    }

    override fun release() {
        destroy()
    }

    override fun hasFallback(): Boolean = shouldRetry()

    override fun getFallbackPayload(): String? = getNextAdUnitId()

    /** The ad's own details as the mediator reported them. */
    override fun getMeta(): Any? = getParams().mediatorExtraData.adDetails

    override fun getAdapter(): AdNetworkHandler = this

    /** Drops the adapter and the params; a handler with more to drop adds it and calls this. */
    open fun destroy() {
        adapter?.destroy()
        adapter = null
        getParams().release()
    }

    companion object {
        /** The mediator's map of ad units to the network's ads, as the last look-up found it. */
        @JvmStatic
        var adUnitAdMap: Map<*, *>? = null
        /** The AppLovin listener found for each mediator instance id, so the search runs once per id. */
        @JvmStatic
        var cachedListeners: Map<String, Any>? = null
        /** What the handlers keep per served ad, by the ad's cache key; an adapter drops its ad's entry on release. */
        @JvmField
        val cache = AdEntryCache()
    }

    class AdEntryCache {
        val entries: MutableMap<String, Any> = java.util.concurrent.ConcurrentHashMap()
    }
}
