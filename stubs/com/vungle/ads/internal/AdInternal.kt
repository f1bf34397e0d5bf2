// Stand-in for the Vungle SDK (com.vungle.ads, not served): only what the ad-quality adapters call.
package com.vungle.ads.internal

/** The SDK-internal side of a Vungle ad: the payload it loaded. */
open class AdInternal {
    var advertisement: wd.b_2? = null
}
