package p.haeg.mediation

/**
 * The handler of an interstitial that Facebook Audience Network served (AdapterFactory2's FACEBOOK
 * interstitial row): the ad is the one the mediator handed over, and its adapter follows it into
 * Audience Network's activity.
 */
class FacebookInterstitialAdNetwork(private val adNetworkParams: AdNetworkParams) : AdNetworkHandler() {

    override fun getParams(): AdNetworkParams = adNetworkParams

    override fun getAdObject(): Any? = adNetworkParams.adView

    override fun createLoader(): AdAdapter = FacebookInterstitialAdapter(adNetworkParams)
}
