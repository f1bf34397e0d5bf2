// Stand-in for an ad network SDK's load listener as the shrunk build names it (the SDK is not served).
package adload

import adevents.AdSource

interface AdLoadListener {
    fun onAdLoaded(ad: AdSource)

    fun onAdFailedToLoad(ad: AdSource)
}
