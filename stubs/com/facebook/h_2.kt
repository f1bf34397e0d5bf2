// Stand-in for the Facebook SDK's access-token manager under its shrunk name (the SDK is not a dependency):
// the shared instance g, over a local broadcast manager and the token cache.
package com.facebook

import androidx.localbroadcastmanager.content.LocalBroadcastManager

class h_2(val broadcastManager: LocalBroadcastManager, val cache: a_2) {
    companion object {
        @JvmField
        var g: h_2? = null
    }
}
