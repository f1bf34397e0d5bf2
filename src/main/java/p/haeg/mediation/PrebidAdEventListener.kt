package p.haeg.mediation

/** The Prebid VAST interstitial's events once it is shown: its impression, on the ad's tracker. */
internal class PrebidAdEventListener(private val adNetworkParams: AdNetworkParams) {

    fun sendEvents() {
        adNetworkParams.adNetwork?.track()
    }
}
