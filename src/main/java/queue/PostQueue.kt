package queue

import ads.interstitial.InterstitialRequestInfo
import ads.interstitial.LoadState
import interstitial.InterstitialController

/**
 * What one interstitial request reports back to its controller: completion without a request, or a failure
 * (a load error, an ad the ad-quality check blocked, or an exception while requesting).
 */
class PostQueue(
    val interstitial: InterstitialController,
    val requestInfo: InterstitialRequestInfo
) {
    fun complete() {
        synchronized(interstitial) {
            requestInfo.state = LoadState.NOT_LOADED
            interstitial.pending = false
        }
    }

    fun onLoadFailed() {
        synchronized(interstitial) {
            requestInfo.interstitial?.interstitialAd = null
            requestInfo.state = LoadState.FAILED
            interstitial.pending = false
        }
    }

    fun notifyFailure() {
        onLoadFailed()
    }
}
