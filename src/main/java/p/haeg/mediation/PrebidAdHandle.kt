package p.haeg.mediation

/** The Prebid interstitial configuration as the Prebid interstitial adapters hold it. */
typealias PrebidAdHandle = PrebidAdNetworkInterstitialConfig
