package p.haeg.mediation

/**
 * The handler of a Fyber (DT Exchange) display interstitial: follows the ad into Inneractive's
 * full-screen activity; an impression is recorded on the ad's tracker.
 */
open class FyberDisplayInterstitialAdapter(params: AdNetworkParams) :
    BaseAdAdapter(params, AdNetworkConfig5(AdNetworkConfig5.Details(listOf("com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity")))) {

    override fun record(adInfo: Any?) {
        adNetworkParams.adNetwork?.track()
        handleAdDisplayed(adNetworkParams.adView)
    }
}

/**
 * The handler of a Fyber video interstitial: as the display one, and once the ad's activity shows,
 * the spot's video content is handed on as the ad's player.
 */
class FyberVideoInterstitialAdapter(params: AdNetworkParams) : FyberDisplayInterstitialAdapter(params) {

    override fun onAdActivityDisplayed(activity: android.app.Activity?) {
        super.onAdActivityDisplayed(activity)
        (adNetworkParams.adView as? FyberAdMetaData)?.getAdSpot()?.selectedUnitController?.selectedContentController?.let {
            eventDispatcher.dispatch(BlockingEventType.ON_AD_PLAYER_DATA_READY, it)
        }
    }
}
