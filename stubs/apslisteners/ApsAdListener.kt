// Stand-in for the Amazon APS SDK's ad listener (not served by Maven Central): what the SDK tells about an ad.
package apslisteners

import apsads.ApsAd

interface ApsAdListener {
    fun onAdLoaded(ad: ApsAd?)
    fun onAdFailedToLoad(ad: ApsAd?)
    fun onAdOpen(ad: ApsAd?)
    fun onAdClosed(ad: ApsAd?)
    fun onAdError(ad: ApsAd?)
    fun onAdClicked(ad: ApsAd?)
    fun onImpressionFired(ad: ApsAd?)
    fun onVideoCompleted(ad: ApsAd?)
}
