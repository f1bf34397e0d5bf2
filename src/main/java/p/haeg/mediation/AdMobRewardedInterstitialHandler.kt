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

internal class AdMobRewardedInterstitialHandler(private val mediationParams: MediationParams) : BaseAdWrapper<AHAdmobRewardedInterstitialAd>(mediationParams) {
    private val adLoadCallback: RewardedInterstitialAdLoadCallback
    private val fullScreenCallback: FullScreenContentCallback
    /**
     * This is the publisher's own callback, captured from the loaded ad before fullScreenCallback
     * replaces it. Every full-screen event is forwarded to it.
     */
    var contentCallback: FullScreenContentCallback? = null

    private inner class FullScreenCallback : FullScreenContentCallback() {
        /**
         * The SDK ad's callback is detached before the ad is dropped, so a late SDK event cannot
         * reach this handler.
         */
        private fun clearAdReferences() {
            val ad = this@AdMobRewardedInterstitialHandler.adReference.get() as AHAdmobRewardedInterstitialAd?
            if (ad != null) {
                ad.rewardedInterstitialAd?.fullScreenContentCallback = null
            }

            (this@AdMobRewardedInterstitialHandler.adReference.get() as AHAdmobRewardedInterstitialAd?)?.let {
                it.rewardedInterstitialAd = null
            }
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            // The publisher hears of the failure before references are cleared and before the
            // internal failure handling runs.
            contentCallback?.onAdFailedToShowFullScreenContent(adError)
            clearAdReferences()
            onAdFailedToShow()
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            // The display is tracked before the adapter and the publisher are told.
            displayTracker.track()
            val wrapper = adNetworkAdapter
            if (wrapper != null) {
                wrapper.onAdDisplayed((this@AdMobRewardedInterstitialHandler.adReference.get() as AHAdmobRewardedInterstitialAd?)?.rewardedInterstitialAd)
            }
            contentCallback?.onAdShowedFullScreenContent()
            onAdShown()
        }

        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            val wrapper = adNetworkAdapter
            if (wrapper != null) {
                wrapper.onAdClosed()
            }
            // Dismissal is held until pending blocking events finish. Then state is reset, the
            // publisher is notified on the main thread, and references are cleared.
            blockingEventsManager.runAfterEvents {
                resetState()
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
            val wrapper = adNetworkAdapter
            if (wrapper != null) {
                wrapper.onAdClicked()
            }
            contentCallback?.onAdClicked()
        }
    }

    init {
        this.adLoadCallback = object : RewardedInterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                val listener = this@AdMobRewardedInterstitialHandler.mediationParams.publisherEvents
                // A failure reaches publisherEvents only if it is a
                // RewardedInterstitialAdLoadCallback; otherwise it is dropped.
                val adLoadCallback = listener as? RewardedInterstitialAdLoadCallback

                adLoadCallback?.onAdFailedToLoad(loadAdError)
            }

            override fun onAdLoaded(ad: RewardedInterstitialAd) {
                super.onAdLoaded(ad)
                // State is reset before the new ad is stored, so results from any earlier ad do
                // not carry over.
                this@AdMobRewardedInterstitialHandler.resetState()
                val ahAdmobRewardedInterstitialAd = this@AdMobRewardedInterstitialHandler.adReference.get() as AHAdmobRewardedInterstitialAd?
                ahAdmobRewardedInterstitialAd?.let {
                    it.rewardedInterstitialAd = ad
                }
                // First adapter that loaded without error names the network; AdMob otherwise
                var networkName: String? = null
                val responseInfo = ad.responseInfo
                for (iter in responseInfo.adapterResponses) {
                    if (iter.adError == null && !TextUtils.isEmpty(iter.adapterClassName)) {
                        networkName = iter.adapterClassName
                        break
                    }
                }
                networkName = networkName ?: AdSdk.ADMOB.getName()
                // createAdInfo needs adReference and its rewardedInterstitialAd to still be set
                // when this runs; the !! throws otherwise.
                this@AdMobRewardedInterstitialHandler.mediationCoroutineScope.launch {
                    val ahAdmobRewardedInterstitialAd2 = this@AdMobRewardedInterstitialHandler.adReference.get()
                    val adInfo = createAdInfo(ahAdmobRewardedInterstitialAd2!! as AHAdmobRewardedInterstitialAd, null, null)
                    AdResponseLogger.logResponseInfo(ad.responseInfo, adInfo)
                    AdResponseLogger.logLoadedAd(ad, adInfo, networkName)
                    val listener = this@AdMobRewardedInterstitialHandler.mediationParams.adListener
                    val adLoadCallback = listener as? RewardedInterstitialAdLoadCallback

                    this@AdMobRewardedInterstitialHandler.processLoadedAd(ad, adInfo, networkName)
                    // A filtered ad never reaches the publisher's onAdLoaded, and no listeners are
                    // attached to it.
                    if (!this@AdMobRewardedInterstitialHandler.isAdFiltered(this@AdMobRewardedInterstitialHandler.baseAdapter, AdFormat.REWARDED_INTERSTITIAL)) {
                        this@AdMobRewardedInterstitialHandler.adNetworkAdapter = this@AdMobRewardedInterstitialHandler.baseAdapter?.getAdNetworkAdapter()
                        val wrapper = this@AdMobRewardedInterstitialHandler.adNetworkAdapter
                        if (wrapper != null) {
                            wrapper.onAdLoaded(this@AdMobRewardedInterstitialHandler.baseAdapter?.getAdView())
                        }
                        // The publisher's callback and the listener swap both happen on the main
                        // thread.
                        withContext(Dispatchers.Main) {
                            if (adLoadCallback != null) {
                                adLoadCallback.onAdLoaded(ad)
                            }
                            this@AdMobRewardedInterstitialHandler.onPublisherNotified()
                            // This must come before attachAdListeners, which overwrites the ad's
                            // callback; in the other order the publisher's callback would be lost.
                            contentCallback = ad.fullScreenContentCallback
                            this@AdMobRewardedInterstitialHandler.attachAdListeners()
                        }
                    }
                }
            }
        }
        this.fullScreenCallback = FullScreenCallback()
    }

    override fun release() {
        // After release, full-screen events are no longer forwarded to the publisher.
        contentCallback = null
        super.release()
    }

    override fun getLoadCallback(): RewardedInterstitialAdLoadCallback {
        return this.adLoadCallback
    }

    override fun getLoadCallbackForMediation(): RewardedInterstitialAdLoadCallback? {
        return getLoadCallback()
    }

    /**
     * A full-screen ad has no view to listen on.
     */
    override fun attachViewListeners() {
    }

    override fun attachFullScreenCallback() {
        // Listeners are attached only once adNetworkAdapter is set, which happens only for an ad
        // that passed filtering.
        if (adNetworkAdapter != null) {
            val ahAdmobRewardedInterstitialAd = adReference.get() as AHAdmobRewardedInterstitialAd?
            if (ahAdmobRewardedInterstitialAd != null) {
                ahAdmobRewardedInterstitialAd.rewardedInterstitialAd?.fullScreenContentCallback =
                    fullScreenCallback
            }
        }
    }

    override fun createAdInfo(
        view: AHAdmobRewardedInterstitialAd,
        mediator: String?,
        scheduledId: Any?
    ): AdInfo2 {
        val rewardedInterstitialAd = view.rewardedInterstitialAd
        // Sets adUnitId as a side effect. A null rewardedInterstitialAd throws at the !! below.
        adUnitId = rewardedInterstitialAd?.adUnitId
        return AdInfo2(
            AdSdk.ADMOB,
            rewardedInterstitialAd!!,
            AdFormat.REWARDED_INTERSTITIAL,
            rewardedInterstitialAd.adUnitId
        )
    }

    private fun notifyDismissed() {
        // The publisher is told before the internal onAdDismissed runs.
        contentCallback?.onAdDismissedFullScreenContent()
        onAdDismissed()
    }
}
