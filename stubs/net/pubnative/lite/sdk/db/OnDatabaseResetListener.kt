// Stand-in for the Verve HyBid SDK (net.pubnative:hybid.sdk, not served): told when its database is reset.
package net.pubnative.lite.sdk.db

interface OnDatabaseResetListener {
    fun onDatabaseReset()
}
