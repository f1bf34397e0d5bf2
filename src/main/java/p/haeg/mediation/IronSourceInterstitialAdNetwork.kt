package p.haeg.mediation

/** The activities IronSource shows its full-screen ads in. */
internal val IRONSOURCE_AD_ACTIVITIES = listOf(
    "com.ironsource.sdk.controller.ControllerActivity",
    "com.ironsource.sdk.controller.InterstitialActivity",
)

/**
 * The handler of an ad IronSource served inside another mediator (AdapterFactory2's IRONSOURCE rows):
 * finds IronSource's object in the mediator's ad and follows the ad into IronSource's ad activity,
 * recording its impression on the ad's tracker.
 */
open class IronSourceInterstitialAdNetwork(private val adNetworkParams: AdNetworkParams) : AdNetworkHandler() {

    override fun getParams(): AdNetworkParams = adNetworkParams

    override fun getAdObject(): Any? = IronSourceAdFinder.extractAd(adNetworkParams.adView) ?: adNetworkParams.adView

    override fun createLoader(): AdAdapter =
        object : BaseAdAdapter(adNetworkParams, AdNetworkConfig5(AdNetworkConfig5.Details(IRONSOURCE_AD_ACTIVITIES))) {
            override fun record(adInfo: Any?) {
                adNetworkParams.adNetwork?.track()
                handleAdDisplayed(adNetworkParams.adView)
            }
        }
}

/** The same handler for a rewarded ad IronSource served: shown in the same activities. */
class IronSourceRewardedAdNetwork(adNetworkParams: AdNetworkParams) : IronSourceInterstitialAdNetwork(adNetworkParams)
