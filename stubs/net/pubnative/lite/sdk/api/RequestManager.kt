// Stand-in for the Verve HyBid SDK (net.pubnative:hybid.sdk, not served): the ad request manager; a() keeps the
// request it was handed.
package net.pubnative.lite.sdk.api

import net.pubnative.lite.sdk.models.AdRequest

class RequestManager {
    var lastRequest: AdRequest? = null

    companion object {
        @JvmStatic
        fun a(manager: RequestManager, request: AdRequest?) {
            manager.lastRequest = request
        }
    }
}
