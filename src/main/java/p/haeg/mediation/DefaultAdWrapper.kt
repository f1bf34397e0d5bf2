/*
 * Wraps AdNetworkParams as an AdNetworkHandler that exposes the params' ad object and a
 * replaceable listener, which also serves as its default value. createLoader always returns null,
 * so this wrapper never supplies a loader.
 */
package p.haeg.mediation

class DefaultAdWrapper(
    private val adNetworkParams: AdNetworkParams,
    private var listener: AdapterListener?
) :
    AdNetworkHandler() {

    fun setListener(adapterListener: AdapterListener) {
        listener = adapterListener
    }

    override fun getDefaultValue(): AdapterListener? {
        return getListener()
    }

    override fun getAdObject(): Any? {
        return getParams().adObject
    }

    override fun getParams() = adNetworkParams

    fun getListener(): AdapterListener? {
        return listener
    }

    override fun createLoader(): AdAdapter? {
        return null
    }
}
