/*
 * Handles AdMob rewarded interstitials inside the mediation wrapper: the load callback from
 * getLoadCallback stores a loaded ad in the AHAdmobRewardedInterstitialAd held by adRef, logs it,
 * posts an event and, unless the request is skipped, sets loadedAd and tells the publisher and
 * notifyLoaded on the main thread. After that, the ad's own fullScreenContentCallback is saved in
 * contentCallback and replaced by FullScreenCallback. That callback forwards each full-screen
 * event to contentCallback and also tracks, notifies loadedAd, reloads and clears state.
 * buildAdInfo and attachFullScreenCallback both read the ad through adRef, so it must be stored
 * before either runs.
 */
package p.haeg.mediation

import android.text.TextUtils
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.mediators.admob.rewardedinterstitial.AHAdmobRewardedInterstitialAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The publisher's load callback is mediationParams.adListener; it is only called if it is a
 * RewardedInterstitialAdLoadCallback.
 */
internal open class AdMobRewardedInterstitialHandler(private val mediationParams: MediationParams) : BaseAdWrapper<AHAdmobRewardedInterstitialAd>(mediationParams) {
    private val adLoadCallback: RewardedInterstitialAdLoadCallback
    private val fullScreenCallback: FullScreenContentCallback
    /**
     * Holds the publisher's full-screen callback taken from the ad at load time; every
     * FullScreenCallback event is forwarded to it, and releaseResources2 sets it back to null.
     */
    var contentCallback: FullScreenContentCallback? = null

    private inner class FullScreenCallback : FullScreenContentCallback() {
        /**
         * Detaching the callback and then dropping the AdMob ad leaves nothing for a later
         * attachFullScreenCallback or onAdShown to reach, because both go through
         * rewardedInterstitialAd with ?.
         */
        private fun clearAdReferences() {
            val ad = this@AdMobRewardedInterstitialHandler.adRef.get() as AHAdmobRewardedInterstitialAd?
            if (ad != null) {
                ad.rewardedInterstitialAd?.fullScreenContentCallback = null
            }

            (this@AdMobRewardedInterstitialHandler.adRef.get() as AHAdmobRewardedInterstitialAd?)?.let {
                it.rewardedInterstitialAd = null
            }
        }

        /**
         * The publisher hears of the failure before the references are cleared and before
         * onFailure runs.
         */
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            contentCallback?.onAdFailedToShowFullScreenContent(adError)
            clearAdReferences()
            onFailure()
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            adTracker.track()
            // The AdMob ad is read from adRef here, before any clearing, so loadedAd receives the
            // live ad.
            val wrapper = loadedAd
            if (wrapper != null) {
                wrapper.onAdShown((this@AdMobRewardedInterstitialHandler.adRef.get() as AHAdmobRewardedInterstitialAd?)?.rewardedInterstitialAd)
            }
            contentCallback?.onAdShowedFullScreenContent()
            // finishLoad runs only after tracking and every listener has been told of the show.
            finishLoad()
        }

        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            val wrapper = loadedAd
            if (wrapper != null) {
                wrapper.onAdClosed()
            }
            // The dismissal work is not run at once but registered on the event bus under
            // ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION, with its reload, publisher notice and
            // clearing inside the block.
            eventBus.subscribe(arrayOf(BlockingEventType.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION)) {
                reloadAd()
                // notifyDismissed is sent through runOnMainThread, because the publisher callback
                // is called from inside the event bus block.
                SdkUtils.runOnMainThread { notifyDismissed() }
                clearAdReferences()
            }
        }

        override fun onAdImpression() {
            super.onAdImpression()
            contentCallback?.onAdImpression()
        }

        override fun onAdClicked() {
            super.onAdClicked()
            val wrapper = loadedAd
            if (wrapper != null) {
                wrapper.onAdClicked()
            }
            contentCallback?.onAdClicked()
        }
    }

    init {
        // Returned by getLoadCallback; this same object handles every load for this handler.
        this.adLoadCallback = object : RewardedInterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                val listener = this@AdMobRewardedInterstitialHandler.mediationParams.adListener
                // A failure reaches the publisher's load callback (adListener, as onAdLoaded reads it)
                // when it is a RewardedInterstitialAdLoadCallback.
                val adLoadCallback = listener as? RewardedInterstitialAdLoadCallback

                // With no matching listener the failure goes nowhere else; no state is reset here.
                adLoadCallback?.onAdFailedToLoad(loadAdError)
            }

            override fun onAdLoaded(ad: RewardedInterstitialAd) {
                super.onAdLoaded(ad)
                this@AdMobRewardedInterstitialHandler.reloadAd()
                val ahAdmobRewardedInterstitialAd = this@AdMobRewardedInterstitialHandler.adRef.get() as AHAdmobRewardedInterstitialAd?
                ahAdmobRewardedInterstitialAd?.let {
                    // Storing the AdMob ad in the wrapper is what lets buildAdInfo,
                    // attachFullScreenCallback and FullScreenCallback find it later.
                    it.rewardedInterstitialAd = ad
                }
                // First adapter that loaded without error names the network; AdMob otherwise
                var networkName: String? = null
                val responseInfo = ad.responseInfo
                // Example: responses [A with an error, B without one, C without one] give B's
                // class name; an empty list, or errors everywhere, give the AdMob name.
                for (iter in responseInfo.adapterResponses) {
                    if (iter.adError == null && !TextUtils.isEmpty(iter.adapterClassName)) {
                        networkName = iter.adapterClassName
                        break
                    }
                }
                networkName = networkName ?: AdSdk.ADMOB.getName()
                // buildAdInfo needs adRef and its rewardedInterstitialAd to still be set
                // when this runs; the !! throws otherwise.
                this@AdMobRewardedInterstitialHandler.mediationCoroutineScope.launch {
                    val ahAdmobRewardedInterstitialAd2 = this@AdMobRewardedInterstitialHandler.adRef.get()
                    val adInfo = buildAdInfo(ahAdmobRewardedInterstitialAd2!! as AHAdmobRewardedInterstitialAd, null, null)
                    AdResponseLogger.logResponseInfo(ad.responseInfo, adInfo)
                    AdResponseLogger.logAd(ad, adInfo, networkName)
                    val listener = this@AdMobRewardedInterstitialHandler.mediationParams.adListener
                    val adLoadCallback = listener as? RewardedInterstitialAdLoadCallback

                    // The event is posted even when the load is then skipped.
                    this@AdMobRewardedInterstitialHandler.postEvent(ad, adInfo, networkName)
                    // A skipped load leaves loadedAd unset, never reaches the publisher's
                    // onAdLoaded or notifyLoaded, and attaches no full-screen callback.
                    if (!this@AdMobRewardedInterstitialHandler.isLoadSkipped(this@AdMobRewardedInterstitialHandler.adRequest, AdFormat.REWARDED_INTERSTITIAL)) {
                        // With a null adRequest loadedAd becomes null, so attachFullScreenCallback
                        // below attaches nothing.
                        this@AdMobRewardedInterstitialHandler.loadedAd = this@AdMobRewardedInterstitialHandler.adRequest?.getAdapter()
                        val wrapper = this@AdMobRewardedInterstitialHandler.loadedAd
                        if (wrapper != null) {
                            wrapper.onAdLoaded(this@AdMobRewardedInterstitialHandler.adRequest?.getAdInfo())
                        }
                        // Publisher callbacks and the ad's fullScreenContentCallback property are
                        // touched only on the main dispatcher.
                        withContext(Dispatchers.Main) {
                            if (adLoadCallback != null) {
                                adLoadCallback.onAdLoaded(ad)
                            }
                            this@AdMobRewardedInterstitialHandler.notifyLoaded()
                            // This must come before attachFullScreenCallback, which overwrites the ad's
                            // callback; in the other order the publisher's callback would be lost.
                            contentCallback = ad.fullScreenContentCallback
                            this@AdMobRewardedInterstitialHandler.attachFullScreenCallback()
                        }
                    }
                }
            }
        }
        this.fullScreenCallback = FullScreenCallback()
    }

    override fun releaseResources2() {
        contentCallback = null
        super.releaseResources2()
    }

    /**
     * Each call returns the one callback built in init.
     */
    override fun getLoadCallback(): RewardedInterstitialAdLoadCallback {
        return this.adLoadCallback
    }

    /**
     * Never actually null; it is the same object getLoadCallback returns.
     */
    fun getLoadCallbackForMediation(): RewardedInterstitialAdLoadCallback? {
        return getLoadCallback()
    }

    override fun startMonitoring() {
    }

    override fun attachFullScreenCallback() {
        // Listeners are attached only once loadedAd is set, which happens only for an ad
        // that passed filtering.
        if (loadedAd != null) {
            val ahAdmobRewardedInterstitialAd = adRef.get() as AHAdmobRewardedInterstitialAd?
            if (ahAdmobRewardedInterstitialAd != null) {
                ahAdmobRewardedInterstitialAd.rewardedInterstitialAd?.fullScreenContentCallback =
                    fullScreenCallback
            }
        }
    }

    /**
     * Besides returning the info it sets the adUnitId field; mediator and scheduledId are not
     * used, and the !! throws when the ad was cleared from the wrapper.
     */
    override fun buildAdInfo(
        view: AHAdmobRewardedInterstitialAd,
        mediator: String?,
        scheduledId: Any?
    ): AdInfo2 {
        val rewardedInterstitialAd = view.rewardedInterstitialAd
        adUnitId = rewardedInterstitialAd?.adUnitId
        return AdInfo2(
            AdSdk.ADMOB,
            rewardedInterstitialAd!!,
            AdFormat.REWARDED_INTERSTITIAL,
            rewardedInterstitialAd.adUnitId
        )
    }

    private fun notifyDismissed() {
        // The publisher is told before the internal clearLoadState runs.
        contentCallback?.onAdDismissedFullScreenContent()
        clearLoadState()
    }
}
