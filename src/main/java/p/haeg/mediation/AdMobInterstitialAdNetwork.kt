package p.haeg.mediation

/**
 * The handler of an interstitial that AdMob served: follows it into Google's ad activity; an
 * impression is recorded on the ad's tracker.
 */
class AdMobInterstitialAdNetwork(params: AdNetworkParams) :
    BaseAdAdapter(params, AdNetworkConfig5(AdNetworkConfig5.Details(listOf("com.google.android.gms.ads.AdActivity")))) {

    override fun record(adInfo: Any?) {
        adNetworkParams.adNetwork?.track()
        handleAdDisplayed(adNetworkParams.adView)
    }
}

/** The handler of an interstitial that Google Ad Manager served: shown in the same Google ad activity. */
class GamInterstitialAdNetwork(params: AdNetworkParams) :
    BaseAdAdapter(params, AdNetworkConfig5(AdNetworkConfig5.Details(listOf("com.google.android.gms.ads.AdActivity")))) {

    override fun record(adInfo: Any?) {
        adNetworkParams.adNetwork?.track()
        handleAdDisplayed(adNetworkParams.adView)
    }
}
