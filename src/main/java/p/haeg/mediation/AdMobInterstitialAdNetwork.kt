package p.haeg.mediation

/**
 * AdapterFactory2's AdMob interstitial row: the served AdMob interstitial is the ad the mediator
 * hands over; its adapter follows it into Google's ad activity.
 */
class AdMobInterstitialAdNetwork(private val params: AdNetworkParams) : AdNetworkHandler() {
    override fun getParams() = params

    override fun getAdObject(): Any? = params.adView

    override fun createLoader(): AdAdapter = GoogleInterstitialAdapter(params)
}

/** AdapterFactory2's Google Ad Manager interstitial row: shown in the same Google ad activity. */
class GamInterstitialAdNetwork(private val params: AdNetworkParams) : AdNetworkHandler() {
    override fun getParams() = params

    override fun getAdObject(): Any? = params.adView

    override fun createLoader(): AdAdapter = GoogleInterstitialAdapter(params)
}

/**
 * The adapter of an interstitial that AdMob or Google Ad Manager served: follows it into Google's ad
 * activity; an impression is recorded on the ad's tracker.
 */
class GoogleInterstitialAdapter(params: AdNetworkParams) :
    BaseAdAdapter(params, AdNetworkConfig5(AdNetworkConfig5.Details(listOf("com.google.android.gms.ads.AdActivity")))) {

    override fun record(adInfo: Any?) {
        adNetworkParams.adNetwork?.track()
        handleAdDisplayed(adNetworkParams.adView)
    }
}
