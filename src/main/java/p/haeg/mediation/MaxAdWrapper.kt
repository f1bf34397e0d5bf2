package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk

class MaxAdWrapper(private val adNetworkParams: AdNetworkParams) : BaseAdapter3() {

    override fun getAdNetworkParams() = adNetworkParams

    /**
     * This wrapper never supplies a listener.
     */
    override fun getAdapterListener(): Nothing? {
        return null
    }

    override fun getAdapterData(): Any? {
        adNetworkParams.run {
            // Only MAX-mediated ads go through credential resolution. Others return the raw ad
            // object.
            when (getMediatorExtraData().getMediatorSdk()) {
                AdSdk.MAX -> {
                    return resolveMaxAdData()
                }

                else -> {
                    return getAdObject()
                }
            }
        }
    }

    /**
     * Resolves the data for the MAX SDK and updates the adNetworkParams accordingly.
     *
     * @return The adObject of the adNetworkParams.
     */
    private fun resolveMaxAdData(): Any? {
        val maxCredentials = AppLovinMaxHelper.getNetworkCredentials(getAdNetworkParams().getAdObject())

        // Found credentials mark the params loaded and become the ad unit id. Otherwise the id is
        // cleared and loaded is false. Either way the ad object is returned, not the setter's
        // result.
        return if (maxCredentials != null) {
            getAdNetworkParams().setLoaded(true)
            getAdNetworkParams().setAdUnitId(maxCredentials)
        } else {
            getAdNetworkParams().setLoaded(false)
            getAdNetworkParams().setAdUnitId(null)
        }.run { getAdNetworkParams().getAdObject() }
    }

    override fun createAdapter(): AdNetworkAdapter? {
        return AdapterFactory().createAdapter(getAdNetworkParams())
    }
}
