/*
 * Handles the outcome of an interstitial load from the Google Mobile Ads SDK for one PostQueue. A
 * failure goes straight to loader.onLoadFailed, and a success may first be screened through
 * AppHarbr and rejected the same way when blocked. An accepted ad gets a paid-event listener, is
 * stored on request, marks the controller's request info as loaded under the controller lock, and
 * receives a type 0 FullScreenCallbackAdapter so later dismissals and show failures flow back to
 * the same PostQueue.
 */
package ads.admob

import com.appharbr.sdk.engine.AdResult
import com.appharbr.sdk.engine.AdStateResult
import com.appharbr.sdk.engine.AppHarbr
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.perf.metrics.Trace
import events.AdEvent
import interstitial.InterstitialController
import interstitial.InterstitialLogTask
import ads.interstitial.InterstitialRequestInfo
import ads.interstitial.LoadState
import app.dispatch.EventDispatcher
import logging.LogQueue as LogDispatcher
import logging.LogListener as LogWriter
import queue.PostQueue
import tracking.AdTracker
import app.util.AppInfoHelper as LogTags

class InterstitialLoadCallback(
    val loader: PostQueue,
    val request: AdMobInterstitialLoader,
    val loadTrace: Trace?,
    val loadState: AdTracker
) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        loader.onLoadFailed()
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        val fragment = request
        // The AppHarbr check runs only when enabled is true; otherwise the ad is accepted
        // unscreened.
        if (fragment.enabled) {
            val result: AdResult = AppHarbr.getInterstitialResult(fragment.appHarbrAd)
            val finalState = request
            // Forward the check result to the registered log writers that accept priority 3
            val executor = LogDispatcher.executor
            if (executor != null) {
                val writers = ArrayList<LogWriter>()
                for (writer in LogDispatcher.loggers) {
                    val logWriter = writer as LogWriter
                    if (3 >= logWriter.minPriority) {
                        writers.add(logWriter)
                    }
                }
                if (writers.isNotEmpty()) {
                    val tag = LogTags.tagOf(this)
                    executor.execute(EventDispatcher(writers, tag, finalState, result))
                }
            }
            // A blocked ad is reported as a load failure and the method returns before the trace
            // stops, the ad is stored or any callback is attached.
            if (result.adStateResult == AdStateResult.BLOCKED) {
                loader.onLoadFailed()
                return
            }
        }

        // Stop the trace
        val trace = loadTrace
        if (trace != null) {
            // runCatching swallows any exception from stop, so a trace error cannot abort storing
            // the ad.
            runCatching { trace.stop() }
        }
        val adaptiveBanner = loadState

        // Setup on paid event listener
        ad.setOnPaidEventListener(
            ConsentUpdateFailureListener(
                0,
                fragment,
                adaptiveBanner
            )
        )

        // Set the loaded ad
        fragment.interstitialAd = ad

        val adapter = loader

        // Update interstitial controller state
        val ctrl = adapter.interstitial as InterstitialController
        val reqInfo = adapter.requestInfo as InterstitialRequestInfo
        synchronized(ctrl) {
            // Without an activity, the request info stays unchanged and no notification happens,
            // yet the ad is still stored and given its callback below.
            if (ctrl.activity != null) {
                val now = System.currentTimeMillis()
                reqInfo.state = LoadState.LOADED
                reqInfo.successTime = now
                reqInfo.loadAttempts = 0

                val executor = LogDispatcher.executor
                if (executor != null) {
                    val writers = ArrayList<LogWriter>()
                    for (writer in LogDispatcher.loggers) {
                        val logWriter = writer as LogWriter
                        if (3 >= logWriter.minPriority) {
                            writers.add(logWriter)
                        }
                    }
                    if (writers.isNotEmpty()) {
                        val tag = LogTags.tagOf(adapter)
                        executor.execute(InterstitialLogTask(writers, tag, reqInfo, 1))
                    }
                }

                // A pending request that isn't ready only emits an AdEvent to the tracker and
                // stays pending; once ready it is notified and pending is cleared.
                if (ctrl.pending) {
                    if (!ctrl.ready) {
                        (ctrl.listener as AdTracker).track(AdEvent())
                    } else {
                        ctrl.notifyLoaded(reqInfo)
                        ctrl.pending = false
                    }
                }
            }
        }

        // Set full screen content callback
        ad.fullScreenContentCallback = FullScreenCallbackAdapter(adapter, 0)
    }
}
