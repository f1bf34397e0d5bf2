package p.haeg.mediation

/** A served ad handed to its network: the ad's info and the network handler for it, if there is one. */
class AdNetworkRequest(private val adInfo: AdInfo2, private val adapter: AdAdapter?) {
    fun getAdInfo(): AdInfo2 = adInfo
    fun getAdapter(): AdAdapter? = adapter
}
