package p.haeg.mediation

import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * Builds the handler of a rewarded ad Vungle served. The ad's markup is parsed from a weak
 * reference to the ad view first and kept on the params as the ad's data.
 */
internal class VungleRewardedAdFactory {
    fun createAdapter(adNetworkParams: AdNetworkParams): AdAdapter {
        adNetworkParams.bannerAd = VungleAdMarkup(AdFormat.REWARDED).apply {
            parseAdView(WeakReference(adNetworkParams.adView))
        }
        return VungleRewardedAdapter(adNetworkParams)
    }
}

/**
 * The handler of a Vungle rewarded ad: follows it into Vungle's ad activity; an impression is
 * recorded on the ad's tracker.
 */
internal class VungleRewardedAdapter(params: AdNetworkParams) :
    BaseAdAdapter(params, AdNetworkConfig5(AdNetworkConfig5.Details(listOf("com.vungle.ads.internal.ui.VungleActivity")))) {

    override fun record(adInfo: Any?) {
        adNetworkParams.adNetwork?.track()
        handleAdDisplayed(adNetworkParams.adView)
    }
}
