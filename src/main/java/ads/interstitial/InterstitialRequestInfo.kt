/*
 * Keeps one network's interstitial load state in mutable fields: the loader, its priority, load
 * state, attempt count, and start and success times; reset puts every field back to its starting
 * value.
 */
package ads.interstitial

import ads.admob.AdMobInterstitialLoader
import com.appharbr.sdk.engine.AppHarbr

class InterstitialRequestInfo(val networkNickname: String) {
    var interstitial: AdMobInterstitialLoader? = null
    var priority: Int = 0
    var state: LoadState = LoadState.NOT_LOADED
    var loadAttempts: Int = 0
    var loadStartTime: Long = 0L
    var successTime: Long? = null
    /**
     * The ad is cleared and removed from AppHarbr before the loader reference is dropped, because
     * afterwards nothing can reach it; the next request then starts at NOT_LOADED with zero
     * attempts.
     */
    fun reset() {
        interstitial?.let {
            it.interstitialAd = null
            AppHarbr.removeInterstitial(it.appHarbrAd)
        }
        interstitial = null
        loadAttempts = 0
        state = LoadState.NOT_LOADED
        priority = 0
        loadStartTime = 0L
        successTime = null
    }

    override fun toString(): String {
        return "RequestInfo(interstitial=$interstitial, priority=$priority, state=$state, loadAttempts=$loadAttempts, " +
                "loading=$loadStartTime, success=$successTime)"
    }
}
