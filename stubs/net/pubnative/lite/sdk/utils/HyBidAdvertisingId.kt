// Stand-in for the Verve HyBid SDK (net.pubnative:hybid.sdk, not served): the advertising id lookup's listener.
package net.pubnative.lite.sdk.utils

class HyBidAdvertisingId {
    interface Listener {
        fun onHyBidAdvertisingIdFinish(advertisingId: String?, isEnabled: Boolean?)
    }
}
