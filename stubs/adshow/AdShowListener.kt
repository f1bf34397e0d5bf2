// Stand-in for an ad network SDK's show listener as the shrunk build names it (the SDK is not served).
package adshow

import adevents.AdSource

interface AdShowListener {
    fun onAdClicked(ad: AdSource)

    fun onAdClosed(ad: AdSource)

    fun onAdError(ad: AdSource)

    fun onAdOpen(ad: AdSource)

    fun onImpressionFired(ad: AdSource)

    fun onVideoCompleted(ad: AdSource)
}
