package p.haeg.mediation

/** The network-level handler of a served ad: told of each step of the ad's life. */
interface AdAdapter {
    fun onAdLoaded(adView: Any?)
    fun onAdShown(adView: Any?)
    fun onAdPaused()
    fun onAdClicked()
    fun onAdClosed()
    fun record(adInfo: Any?)
    fun destroy()
    fun getNetworkParams(): AdNetworkParams
}
