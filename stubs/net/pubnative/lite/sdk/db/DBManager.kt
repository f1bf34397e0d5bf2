// Stand-in for the Verve HyBid SDK (net.pubnative:hybid.sdk, not served): its local table of ad sessions;
// nukeTable() empties it.
package net.pubnative.lite.sdk.db

class DBManager {
    val rows = ArrayList<Any?>()

    fun nukeTable() {
        rows.clear()
    }
}
