package p.haeg.mediation

import org.prebid.mobile.api.rendering.InterstitialAdUnit

/** Finds the Prebid interstitial behind the ad a mediator served. */
internal object PrebidAdObjectProvider {

    /** The served ad itself when it is a Prebid unit, else the unit found inside it; null when there is none. */
    fun getAdObject(adNetworkParams: AdNetworkParams): Any? {
        val ad = adNetworkParams.mediatorExtraData.ad ?: return null
        return ad as? InterstitialAdUnit ?: ObjectSearcher.findInstance(InterstitialAdUnit::class.java, ad, null)
    }
}
