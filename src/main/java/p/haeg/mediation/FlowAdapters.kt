package p.haeg.mediation

/**
 * The handler of an ad followed by its view: a Mintegral banner the mediator's waterfall served
 * (AdNetworkAdapterFactory), and the routing factories' other view-shown ads (a Meson banner, the
 * Vungle and OpenWrap banners, rewarded ads by creative). An impression is recorded on the ad's
 * tracker.
 */
internal open class DefaultFlowAdapter(params: AdNetworkParams) : BaseAdAdapter(params, null) {

    protected open fun shownAd(): Any? = adNetworkParams.adView

    override fun record(adInfo: Any?) {
        adNetworkParams.adNetwork?.track()
        handleAdDisplayed(shownAd())
    }
}

/** The same banner served through in-app bidding: the bid's loaded ad object is the ad, when there is one. */
internal class AlternativeFlowAdapter(params: AdNetworkParams) : DefaultFlowAdapter(params) {
    override fun shownAd(): Any? = adNetworkParams.adObject ?: adNetworkParams.adView
}

/** The adapter AdAdapterFactory2 always builds: the ad followed by its view. */
internal class AdNetworkAdapterImpl(params: AdNetworkParams) : DefaultFlowAdapter(params)
