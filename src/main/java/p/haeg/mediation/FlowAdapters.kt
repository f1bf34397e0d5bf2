package p.haeg.mediation

/**
 * The handler of a banner that is its own view: a Mintegral banner the mediator's waterfall served
 * (AdNetworkAdapterFactory), a Meson banner (AdapterFactory2). The banner view is the ad it follows;
 * an impression is recorded on the ad's tracker.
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
