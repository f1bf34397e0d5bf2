// Stand-in for the Verve HyBid SDK (net.pubnative:hybid.sdk, not served): the SDK entry point; c() marks it
// initialised for an application.
package net.pubnative.lite.sdk

import android.app.Application

object HyBid {
    @JvmStatic
    var application: Application? = null
        private set

    @JvmStatic
    fun c(app: Application) {
        application = app
    }
}
