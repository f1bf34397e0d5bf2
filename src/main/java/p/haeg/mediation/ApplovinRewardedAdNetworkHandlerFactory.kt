package p.haeg.mediation

import java.lang.ref.WeakReference

/**
 * Builds the adapter that follows an AppLovin rewarded ad (AppLovinAdapter): as for the interstitial,
 * its payload is AppLovin's metadata of the served ad.
 */
internal class ApplovinRewardedAdNetworkHandlerFactory {

    fun createAdNetworkHandler(adNetworkParams: AdNetworkParams): AdAdapter {
        adNetworkParams.bannerAd = AppLovinAdMetaData().apply { setLoadedAd(WeakReference(adNetworkParams.adView)) }
        return AppLovinRewardedAdapter(adNetworkParams)
    }
}

/** An AppLovin rewarded ad (ApplovinRewardedAdNetworkHandlerFactory): followed by its view. */
internal class AppLovinRewardedAdapter(params: AdNetworkParams) : DefaultFlowAdapter(params)
