package p.haeg.mediation

/**
 * Follows a served ad of the network AdapterFactory2 resolved (the params' adNetworkSdk), in the
 * served ad's format. Used as is when the network's data could not be read out of the ad: the ad
 * alone is followed. A subclass hands its network's reader of the data in [extractor].
 */
open class FallbackAdapter(adNetworkParams: AdNetworkParams) :
    BaseAdapter2(adNetworkParams, createConfig(adNetworkParams), false) {

    init {
        initialize(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun bindAdInfo(ad: Any?, adInfo: AdInfo2?) {
        if (ad == null || adInfo == null) return
        dataContainer = ServedAdWrapper(adInfo.adNetworkSdk, ad, getSdkClassNames(), adInfo.adFormat, adInfo, extractor(), eventDispatcher)
    }

    /** The reader of the ad's data the network's factory left on the params; none here. */
    protected open fun extractor(): AbstractAdAdapter2<Any>? = null

    /** The factory's reader of the ad's data, when it is one. */
    protected fun factoryExtractor(): AbstractAdAdapter2<Any>? {
        @Suppress("UNCHECKED_CAST")
        return adNetworkParams.bannerAd as? AbstractAdAdapter2<Any>
    }

    companion object {
        private fun createConfig(adNetworkParams: AdNetworkParams) = AdNetworkConfig5(
            AdNetworkDetails(
                adNetworkParams.eventBus,
                adNetworkParams.scope,
                adNetworkParams.mediatorExtraData.adNetworkSdk,
                emptyList(),
                adNetworkParams.mediatorExtraData.adFormat,
                adNetworkParams.mediatorExtraData.mediatorSdk,
            )
        )
    }
}
