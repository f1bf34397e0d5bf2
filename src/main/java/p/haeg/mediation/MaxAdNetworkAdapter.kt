/*
 * Handles a mediated ad by handing loader creation, the next ad unit and retry decisions to a
 * state object, which release drops for good. Under MAX mediation, fetching the ad object also
 * refreshes the params' loaded flag and ad object from the view's bid response.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk

internal class MaxAdNetworkAdapter(private val adNetworkParams: AdNetworkParams) : AdNetworkHandler() {

    override fun getParams() = adNetworkParams

    /**
     * After release this is null, so createLoader and getNextAdUnitId give null and shouldRetry
     * gives false.
     */
    private var adapterState : AdapterState? = DefaultAdapterState()
    init {
        initialize()
    }

    override fun createLoader(): AdAdapter? {
        return adapterState?.create(adNetworkParams)
    }

    override fun getAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX -> resolveMaxAd()
            else -> adNetworkParams.adView
        }
    }

    override fun getNextAdUnitId(): String? {
        return adapterState?.getNextAdUnitId()
    }
    override fun shouldRetry(): Boolean {
        return adapterState?.shouldRetry() ?: false
    }

    override fun release() {
        adapterState?.release()
        // Cleared before the base release, so later calls no longer reach the released state.
        adapterState = null
        super.release()
    }

    override fun getDefaultValue(): Void? {
        return null
    }

    private fun resolveMaxAd(): Any? {
        // A found bid response marks the params loaded and stores it as the ad object. If none is
        // found, both are reset, so data from an earlier ad is not kept. The view is returned in
        // both cases.
        AppLovinMaxHelper.getBidResponse(adNetworkParams.adView)?.let {
            adNetworkParams.isLoaded = true
            adNetworkParams.adObject = it
        } ?: run {
            adNetworkParams.isLoaded = false
            adNetworkParams.adObject = null
        }
        return adNetworkParams.adView
    }
}
