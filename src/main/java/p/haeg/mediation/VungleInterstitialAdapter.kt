package p.haeg.mediation

import android.app.Activity

/**
 * A Vungle interstitial whose creative is a video (InterstitialAdNetworkFactory): followed into
 * Vungle's ad activity; once that shows, the video data its markup read is the ad's player data.
 */
internal class VungleInterstitialAdapter(params: AdNetworkParams) :
    BaseAdAdapter(params, AdNetworkConfig5(AdNetworkConfig5.Details(listOf("com.vungle.ads.internal.ui.VungleActivity")))) {

    override fun record(adInfo: Any?) {
        adNetworkParams.adNetwork?.track()
        handleAdDisplayed(adNetworkParams.adView)
    }

    override fun onAdActivityDisplayed(activity: Activity?) {
        super.onAdActivityDisplayed(activity)
        (adNetworkParams.bannerAd as? VungleAdMarkup)?.getData()?.let {
            eventDispatcher.dispatch(BlockingEventType.ON_AD_PLAYER_DATA_READY, it)
        }
    }
}
