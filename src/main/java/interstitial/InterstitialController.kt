package interstitial

import adconfig.AdUnitConfig
import ads.admob.AdMobInterstitialLoader
import ads.interstitial.InterstitialRequestInfo
import ads.interstitial.LoadState
import adsinit.AdsModule
import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.sdkinit.ConsentGate
import logcat.logcat
import queue.PostQueue
import tracking.AdTracker

/**
 * The interstitial part of the ads manager: one AdMob interstitial slot for the activity on screen. show() shows
 * a loaded ad, or loads one and shows it when it arrives (pending). Non-personalized ads are asked for while
 * consent is required and not given.
 */
class InterstitialController(val gate: ConsentGate) {
    var activity: Activity? = null
    var pending = false

    /** No interstitial is on screen, so a loaded one may be shown. */
    var ready = true
    val handler = Handler(Looper.getMainLooper())
    var consentRequired = false
    var consentAllowed = false
    val requestInfo = InterstitialRequestInfo("admob")
    val listener = AdTracker { event -> logcat { "Interstitial event $event: $requestInfo" } }

    @Synchronized
    fun show() {
        val current = activity ?: return
        val ad = requestInfo.interstitial?.interstitialAd
        if (requestInfo.state == LoadState.LOADED && ad != null && ready) {
            notifyLoaded(requestInfo)
            return
        }
        pending = true
        if (requestInfo.state != LoadState.LOADING) load(current)
    }

    fun load(current: Activity) {
        val loader = AdMobInterstitialLoader(
            AdUnitConfig.INTERSTITIAL,
            AdsModule.appHarbrEnabled && AdsModule.appHarbrParams.interstitialCheck
        )
        requestInfo.interstitial = loader
        requestInfo.state = LoadState.LOADING
        requestInfo.loadAttempts++
        requestInfo.loadStartTime = System.currentTimeMillis()
        loader.loadAd(current, consentRequired && !consentAllowed, PostQueue(this, requestInfo), listener)
    }

    fun notifyLoaded(info: InterstitialRequestInfo) {
        val ad = info.interstitial?.interstitialAd ?: return
        val current = activity ?: return
        ready = false
        ad.show(current)
    }

    /** The ad on screen was closed: the slot is emptied for the next one. */
    fun onLoadFinished(dismissed: Boolean, info: InterstitialRequestInfo) {
        ready = true
        if (dismissed) info.reset()
    }

    fun release() {
        handler.removeCallbacksAndMessages(null)
        requestInfo.reset()
        activity = null
        pending = false
        ready = true
    }
}
