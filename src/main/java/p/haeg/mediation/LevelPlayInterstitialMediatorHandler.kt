/*
 * Wraps a LevelPlay interstitial. InterstitialListener receives the SDK callbacks, updates display
 * state and the winner tracker, and forwards events to the app's listener taken from
 * mediationParams. On load, tracking of the winning ad network starts. On display, if there is no
 * ad request and the tracker reports a different network, the winner is resolved again in a
 * coroutine before the display is reported. The adDisplayed flag gates close and blocked-ad
 * handling, and release cancels both the tracker jobs and loadJob.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdBlockReason
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.ironsource.mediationsdk.sdk.InterstitialSmashListener
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

internal class LevelPlayInterstitialMediatorHandler(mediationParams: MediationParams) :
    BaseAdWrapper<LevelPlayInterstitialAd>(mediationParams) {

    /**
     * Reloads adConfig on each call. The tracker built in the init block keeps the config value it
     * was given at construction.
     */
    override fun init() {
        super.init()
        initAdConfig()
    }

    private var adConfig: LevelPlayTrackerConfig? = null
    private var loadJob: Job? = null

    override fun onSessionStart() {}

    override fun onSessionEnd() {}

    private var listener: LevelPlayInterstitialAdListener? = null
    private val adDisplayed = AtomicBoolean(false)

    private var winnerTracker: LevelPlayInterstitialBiddingTracker? = null

    /**
     * The config is loaded before the tracker is built so the tracker receives it. The cast of
     * adListener fails if the listener is null or of another type.
     */
    init {
        initAdConfig()
        winnerTracker = LevelPlayInterstitialBiddingTracker(adConfig, mediationCoroutineScope, ::processWinnerAdNetwork)
        listener = mediationParams.adListener as LevelPlayInterstitialAdListener
        onInitialized()

    }

    /**
     * Cancels the tracker's jobs and any pending winner lookup, then drops the tracker so later
     * callbacks skip it through the safe calls.
     */
    override fun release() {
        super.release()
        winnerTracker?.cancelJobs()
        winnerTracker = null
        loadJob?.cancel()
        loadJob = null
    }

    inner class InterstitialListener : LevelPlayInterstitialAdListener {

        // Resolves the winning ad network again, then reports the display once that work completes
        private fun removeOldAdNetworkAndCreateNew(adInfo: LevelPlayAdInfo) {
            winnerTracker?.cancelJobs()
            resetDisplayed()
            // loadJob is stored so that release can cancel it. isActive is read once when the
            // coroutine starts and passed in as a plain value.
            loadJob = mediationCoroutineScope.launch {
                processWinnerAdNetwork(adInfo, isActive)
            }.apply {
                // The completion handler fires on normal completion and on cancellation, so the
                // display is posted to the main dispatcher in both cases.
                invokeOnCompletion {
                    mediationCoroutineScope.launch(Dispatchers.Main) {
                        onAdDisplayedInternal(adInfo)
                    }
                }
            }
        }

        override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
            // Clears any displayed state left from an earlier show before tracking restarts on the
            // current ad object.
            resetDisplayed()
            winnerTracker?.startTracking(adRef.get(), adInfo)
            onAdLoadedInternal(adInfo)
        }

        private fun onAdLoadedInternal(adInfo: LevelPlayAdInfo) {
            listener?.onAdLoaded(adInfo)
            notifyLoaded()
        }

        override fun onAdLoadFailed(error: LevelPlayAdError) {
            listener?.onAdLoadFailed(error)
        }

        override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
            winnerTracker?.cancelJobs()
            resetDisplayed()
            winnerTracker?.onAdInfoChanged(adInfo)
            listener?.onAdInfoChanged(adInfo)
        }

        override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
            // The winner is re-resolved only when there is no ad request and the tracker answers
            // false. With a null tracker, null == false is false, so the display is reported
            // straight away.
            if (adRequest == null && winnerTracker?.isSameAdNetwork(adInfo) == false) {
                removeOldAdNetworkAndCreateNew(adInfo)
            } else {
                onAdDisplayedInternal(adInfo)
            }
        }

        private fun onAdDisplayedInternal(adInfo: LevelPlayAdInfo) {
            // The flag is set first so that onAdClosed and blocked-ad handling see the ad as
            // shown.
            adDisplayed.set(true)
            LevelPlayAdTracker.getInstance().currentAd = adRef.get()
            adTracker.track()
            loadedAd?.onAdShown(adRef.get())
            listener?.onAdDisplayed(adInfo)
            finishLoad()
        }

        override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
            // A failure on a blocked ad is swallowed, so the app listener and onFailure are not
            // called.
            if (isAdBlocked()) return
            super.onAdDisplayFailed(error, adInfo)
            listener?.onAdDisplayFailed(error, adInfo)
            onFailure()
        }

        override fun onAdClicked(adInfo: LevelPlayAdInfo) {
            loadedAd?.onAdClicked()
            listener?.onAdClicked(adInfo)
        }

        override fun onAdClosed(adInfo: LevelPlayAdInfo) {
            // A close that arrives before onAdDisplayedInternal has run is dropped, and load state
            // is kept.
            if (!adDisplayed.get()) return
            loadedAd?.onAdClosed()
            listener?.onAdClosed(adInfo)
            clearLoadState()
        }
    }

    /**
     * This is a single instance. It is initialized after the init block, because it is declared
     * below it.
     */
    private val interstitialListener = InterstitialListener()

    fun getInterstitialListener(): LevelPlayInterstitialAdListener {
        return getAdListener()
    }

    override fun getAdListener(): LevelPlayInterstitialAdListener {
        return interstitialListener
    }

    override fun handleAdBlocked(blockReasons: Array<AdBlockReason>) {
        notifySmashListenerClosed(blockReasons)
    }

    /**
     * Besides clearing the flag, this also cancels pending tracker work.
     */
    override fun resetDisplayed() {
        super.resetDisplayed()
        adDisplayed.set(false)
        winnerTracker?.cancelJobs()
    }

    // Closes the underlying ironSource smash listener when the ad is blocked before it was displayed
    private fun notifySmashListenerClosed(blockReasons: Array<AdBlockReason>) {
        // The base handling always runs. The smash listener is closed only when nothing was
        // displayed and that class is present at runtime. Without a config, the lookup uses 7.
        super.handleAdBlocked(blockReasons)
        if (!adDisplayed.get()) {
            if (SdkUtils.isClassAvailable("com.ironsource.mediationsdk.sdk.InterstitialSmashListener")) {
                val smashListener = AdFactory.findObject(
                    AdCacheType.LEVELPLAY_INTERSTITIAL_SMASH_LISTENER_CLASS_NAME,
                    InterstitialSmashListener::class.java,
                    adRef?.get(),
                    adConfig?.getDetails()?.md ?: 7
                )
                smashListener?.onInterstitialAdClosed()
            }
        }
    }

    private fun initAdConfig() {
        val config = AdRegistry.getInstance()
            .getConfig(AdSdk.LEVELPLAY, AdFormat.INTERSTITIAL)
        // The safe cast leaves adConfig null when the registry has no config or holds a different
        // type.
        adConfig = config as? LevelPlayTrackerConfig
    }

    override fun buildAdInfo(
        view: LevelPlayInterstitialAd,
        unitId: String?,
        extra: Any?
    ): MediationAdData {
        // unitId and extra are ignored. The unit id comes from the ad and is also stored in
        // adUnitId as a side effect.
        adUnitId = view.adUnitId
        return MediationAdData(
            adNetworkSdk = AdSdk.LEVELPLAY,
            adLibraryReference = view,
            adFormat = AdFormat.INTERSTITIAL,
            unitId = adUnitId
        )
    }

    private suspend fun processWinnerAdNetwork(
        levelAdInfo: LevelPlayAdInfo,
        isActive: Boolean,
    ) {
        // When the flag is false, no event is posted and loadedAd is left unchanged.
        if (isActive) {
            val sdkClassName =
                levelAdInfo.getAdNetwork()
            val level = adRef.get()
            // This is null when the ad reference has been cleared; nothing is posted then.
            val instance =
                level?.let { buildAdInfo(it, null, null) }?.apply {
                    networkUnitId = levelAdInfo.getInstanceId()
                    payload = LevelPlayAdInfoConverter.convert(levelAdInfo)
                }

            // The event carries the network name reported by LevelPlay.
            instance?.let { postEvent(adRef.get(), it, sdkClassName) }
            if (!isLoadSkipped(adRequest, AdFormat.INTERSTITIAL)) {
                // The adapter is taken from adRequest only when the load is not skipped. With a
                // null adRequest, loadedAd becomes null.
                loadedAd = adRequest?.getAdapter()
                loadedAd?.onAdLoaded(adRequest?.getAdInfo())
            }
        }
    }
}
