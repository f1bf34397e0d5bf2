package p.haeg.mediation

class InterstitialAdapterDelegate(private val params: AdNetworkParams) : BaseAdapter3() {

    override fun loadAdObject(): Any? {
        // the mediator sdk is read but not used here
        params.mediatorExtraData.mediatorSdk
        // The ad view itself is returned as the ad object, whatever the mediator is.
        return params.adView
    }

    override fun getAdNetworkParams(): AdNetworkParams {
        return params
    }

    override fun createAdapter(): AdAdapter {
        return RewardedAdapterFactory2().createAdapter(params)
    }

    override fun getPlaceholder(): Nothing? = null
}
