package interstitial

import ads.interstitial.InterstitialRequestInfo
import android.app.Activity
import queue.PostQueue

/** A source of interstitials: requests an ad for the slot, reporting to queue. */
fun interface InterstitialCallbacks {
    fun requestAd(activity: Activity, info: InterstitialRequestInfo, queue: PostQueue)
}
