/*
 * Serves these ad network params: the ad object is the raw ad view, and the loader is the adapter
 * that RewardedAdapterFactory builds from the same params.
 */
package p.haeg.mediation

class InterstitialAdapterDelegate(private val params: AdNetworkParams) : AdNetworkHandler() {

    override fun getAdObject(): Any? {
        // the mediator sdk is read but not used here
        params.mediatorExtraData.mediatorSdk
        return params.adView
    }

    override fun getParams(): AdNetworkParams {
        return params
    }

    override fun createLoader(): AdAdapter {
        return RewardedAdapterFactory().createAdapter(params)
    }

    override fun getDefaultValue(): Nothing? = null
}
