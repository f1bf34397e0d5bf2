/*
 * Wraps AdNetworkParams as an AdNetworkHandler whose loader comes from AdapterFactory. For
 * MAX-mediated ads, reading the ad object also refreshes the params. If AppLovinMaxHelper finds
 * network credentials, they become the ad unit id and isLoaded becomes true; otherwise the ad unit
 * id is cleared and isLoaded becomes false.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk

class MaxAdWrapper(private val adNetworkParams: AdNetworkParams) : AdNetworkHandler() {

    override fun getParams() = adNetworkParams

    override fun getDefaultValue(): Nothing? {
        return null
    }

    /**
     * For MAX, every call changes the shared params, so even a read has side effects.
     */
    override fun getAdObject(): Any? {
        adNetworkParams.run {
            when (mediatorExtraData.mediatorSdk) {
                AdSdk.MAX -> {
                    return resolveMaxAdData()
                }

                else -> {
                    return adObject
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
        val maxCredentials = AppLovinMaxHelper.getNetworkCredentials(getParams().adObject)

        return if (maxCredentials != null) {
            getParams().isLoaded = true
            getParams().setAdUnitId(maxCredentials)
        } else {
            getParams().isLoaded = false
            getParams().setAdUnitId(null)
        }.run { getParams().adObject }
    }

    override fun createLoader(): AdAdapter? {
        return AdapterFactory().createAdapter(getParams())
    }
}
