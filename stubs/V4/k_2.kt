// Stand-in for the Amazon APS SDK's interstitial ad (not served by Maven Central) under its shrunk name: b is
// the listener told of the ad's events, and c gives the ad they are about.
package V4

import apsads.ApsAd
import apslisteners.ApsAdListener

class k_2(private val ad: ApsAd?, @JvmField val b: ApsAdListener?) {
    companion object {
        @JvmStatic
        fun c(adapter: k_2): ApsAd? = adapter.ad
    }
}
