// Stand-in for the Verve HyBid SDK (net.pubnative:hybid.sdk, not served): the stored session impressions;
// nukePrefs() clears them.
package net.pubnative.lite.sdk.prefs

class SessionImpressionPrefs {
    val impressions = HashMap<String, Int>()

    fun nukePrefs() {
        impressions.clear()
    }
}
