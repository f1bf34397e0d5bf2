package p.haeg.mediation

import com.fyber.inneractive.sdk.external.InneractiveAdSpot

/**
 * AdapterFactory2's FYBER banner row: the network's ad is the Inneractive ad spot inside the ad the
 * mediator handed over; its adapter follows the banner's load, impression and clicks on the ad's
 * event bus.
 */
internal class FyberBannerAdNetwork(private val adNetworkParams: AdNetworkParams) : AdNetworkHandler() {

    override fun getParams() = adNetworkParams

    override fun getAdObject(): Any? = ObjectSearcher.findInstance(
        AdCacheType.FYBER_BANNER_INNER_ACTIVE_AD_SPOT, InneractiveAdSpot::class.java, adNetworkParams.adView, null
    )

    override fun createLoader(): AdAdapter =
        object : BaseAdAdapter(adNetworkParams, AdNetworkConfig5(AdNetworkConfig5.Details(emptyList()))) {}
}
