package p.haeg.mediation

import java.lang.ref.WeakReference

/**
 * Builds the adapter that follows an AppLovin interstitial: its payload is AppLovin's metadata of the
 * served ad, so the adapter has the ad's data to bind.
 */
class ApplovinInterstitialAdNetworkFactory {

    fun createAdNetworkHandler(adNetworkParams: AdNetworkParams): AdAdapter {
        adNetworkParams.bannerAd = AppLovinAdMetaData().apply { setLoadedAd(WeakReference(adNetworkParams.adView)) }
        return AppLovinInterstitialAdapter(adNetworkParams)
    }
}
