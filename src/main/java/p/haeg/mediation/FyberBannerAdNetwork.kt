package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.fyber.inneractive.sdk.external.InneractiveAdSpot

/**
 * AdapterFactory2's FYBER banner row: the network's ad is the Inneractive ad spot inside the ad the
 * mediator handed over; its adapter follows the banner.
 */
internal class FyberBannerAdNetwork(private val adNetworkParams: AdNetworkParams) : AdNetworkHandler() {

    override fun getParams() = adNetworkParams

    override fun getAdObject(): Any? = ObjectSearcher.findInstance(
        AdCacheType.FYBER_BANNER_INNER_ACTIVE_AD_SPOT, InneractiveAdSpot::class.java, adNetworkParams.adView, null
    )

    override fun createLoader(): AdAdapter = FyberBannerNetworkAdapter(adNetworkParams)
}

/**
 * The adapter of a Fyber banner: what it reads of the ad is the banner's [InneractiveBannerAdapter]
 * (its spot manager, the banner's container as its creator), which each load hands the ad to.
 */
internal class FyberBannerNetworkAdapter(params: AdNetworkParams) : BaseAdapter2(
    params,
    AdNetworkConfig5(
        AdNetworkDetails(params.eventBus, params.scope, AdSdk.FYBER, emptyList(), AdFormat.BANNER,
            params.mediatorExtraData.mediatorSdk, params.mediatorExtraData.adUnitId)
    ),
    false
) {
    init {
        initialize(params.adView, params.mediatorExtraData, null, null)
    }

    override fun bindAdInfo(ad: Any?, adInfo: AdInfo2) {
        val config = AdRegistry.getInstance().getConfig(AdSdk.FYBER, AdFormat.BANNER) as? FyberAdConfig
        dataContainer = InneractiveBannerAdapter(adNetworkParams.containerView ?: ad, adInfo, config)
    }

    override fun onAdLoaded(adView: Any?) {
        super.onAdLoaded(adView)
        dataContainer?.onAdLoaded(adView)
    }
}
