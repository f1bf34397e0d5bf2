package p.haeg.mediation

/**
 * Only hands back the params' ad object. createAdapter always returns null, so no adapter is built
 * here.
 */
class DefaultAdWrapper(
    private val adNetworkParams: AdNetworkParams,
    private var listener: AdapterListener?
) :
    BaseAdapter3() {

    /**
     * Overwrites the listener given at construction.
     */
    override fun setListener(adapterListener: AdapterListener) {
        listener = adapterListener
    }

    override fun getAdapterListener(): AdapterListener? {
        return getListener()
    }

    override fun getAdapterData(): Any? {
        return getAdNetworkParams().getAdObject()
    }

    override fun getAdNetworkParams() = adNetworkParams

    override fun getListener(): AdapterListener? {
        return listener
    }

    override fun createAdapter(): Nothing? {
        return null
    }
}
