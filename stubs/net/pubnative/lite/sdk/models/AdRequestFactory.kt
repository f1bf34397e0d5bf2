// Stand-in for the Verve HyBid SDK (net.pubnative:hybid.sdk, not served): the ad request factory's callback.
package net.pubnative.lite.sdk.models

class AdRequestFactory {
    interface Callback {
        fun onRequestCreated(adRequest: AdRequest?)
    }
}
