/*
 * Wraps a publisher's LevelPlay manual rewarded-video listener so that each callback passes
 * through this adapter before it is forwarded. onAdReady builds an AdInfo2 for the tracked view,
 * posts it, and sets loadedAd from the current request's adapter. Later callbacks update adTracker
 * and loadedAd, then call the publisher. onAdOpened builds a LevelPlayAdState from the opened ad,
 * and that state, or the blocked flag when there is no state, decides whether onAdRewarded reaches
 * the publisher. destroy drops the publisher listener, so no later callback is forwarded.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.mediators.levelplay.rewarded.IronsourceRewardedAd
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener
import java.lang.ref.WeakReference

internal class IronSourceRewardedAdapter(mediationParams: MediationParams) :
    BaseAdWrapper<IronsourceRewardedAd>(mediationParams) {
    /**
     * The publisher's listener, taken from the mediation params; callbacks are forwarded to it
     * while it is set.
     */
    var listener: LevelPlayRewardedVideoManualListener? = null
        private set

    /** The ad being shown, while the publisher listens; its state decides the reward. */
    private var adState: LevelPlayAdState? = null

    /** The placement the ad was asked for: the publisher's, or the rewarded-video ad unit name. */
    var placementId: String? = null
        private set

    init {
        // The cast throws if adListener is another type, and also if it is null, because the
        // target type is non-null.
        listener = mediationParams.adListener as LevelPlayRewardedVideoManualListener
        prepare()
    }

    private val rewardedListener: LevelPlayRewardedVideoManualListener =
        object : LevelPlayRewardedVideoManualListener {
            // This is called only inside loadedAd?.let in onAdOpened, so the loadedAd!! reads see
            // a set handler. With no publisher listener, adState becomes null.
            fun updateAdState(adInfo: AdInfo) {
                adState = listener?.let { currentListener ->
                    LevelPlayAdState.create(
                        LevelPlayAdParams(
                            WeakReference(adInfo),
                            loadedAd!!.getNetworkParams().eventBus,
                            loadedAd!!.getNetworkParams().scope,
                            getConfig(),
                            WeakReference(currentListener)
                        )
                    )
                }
            }

            fun getConfig(): IronSourceRewardedConfig {
                return AdRegistry.getInstance()
                    .getConfig(AdSdk.IRONSOURCE, AdFormat.REWARDED) as IronSourceRewardedConfig
            }

            override fun onAdClicked(placement: Placement, adInfo: AdInfo) {
                loadedAd?.onAdClicked()
                listener?.onAdClicked(placement, adInfo)
            }

            override fun onAdClosed(adInfo: AdInfo) {
                // The close is tracked before the handler and the publisher are told.
                adTracker.trackClose()
                ErrorLogger.debug("onAdClosed ----------------------------------------")
                loadedAd?.onAdClosed()
                listener?.onAdClosed(adInfo)
            }

            override fun onAdOpened(adInfo: AdInfo) {
                adTracker.track()
                // State update and showAd run only after onAdReady has resolved a provider and set
                // loadedAd.
                loadedAd?.let { handler ->
                    updateAdState(adInfo)
                    handler.onAdShown(adRef.get())
                }
                listener?.onAdOpened(adInfo)
            }

            override fun onAdReady(adInfo: AdInfo?) {
                reloadAd()
                ErrorLogger.debug("onAdAvailable in handler ............................................................................")
                ErrorLogger.debug("Current Ad info -> $adInfo")
                // A null AdInfo skips building ad data and goes to the publisher unchanged.
                if (adInfo == null) {
                    listener?.onAdReady(null)
                } else {
                    val adNetwork = adInfo.adNetwork
                    val adData = adRef.get()?.let { buildAdInfo(it, null, null) }
                    adData?.networkUnitId = adInfo.instanceId
                    adData?.payload = AdInfoParser.parse(adInfo)
                    // Nothing below runs, including the publisher's onAdReady, unless a current
                    // provider exists and the tracked view still yields ad data.
                    AdProviderHolder.getInstance().getCurrentProvider()?.let { provider ->
                        adData?.adNetworkSdk = AdNetworkResolver.resolve(adInfo.adNetwork)
                        if (adData != null) {
                            postEvent(adRef.get(), adData, adNetwork)
                            ErrorLogger.debug("adProvider -> $adRequest")
                            // A skipped load returns before loadedAd is set and before the
                            // publisher hears onAdReady. A later onAdOpened then does no state
                            // update and no shown call.
                            if (isLoadSkipped(adRequest, AdFormat.REWARDED)) {
                                ErrorLogger.debug("didNotFindAdProvider -> $adRequest")
                                return
                            }
                            loadedAd = adRequest?.getAdapter()
                            loadedAd?.let { handler ->
                                handler.onAdLoaded(adRequest?.getAdInfo())
                                ErrorLogger.debug("adNetworkHandler onAdLoaded was called -> $handler")
                            }
                            listener?.onAdReady(adInfo)
                        }
                    }
                }
            }

            override fun onAdShowFailed(ironSourceError: IronSourceError, adInfo: AdInfo) {
                listener?.onAdShowFailed(ironSourceError, adInfo)
            }

            override fun onAdRewarded(placement: Placement, adInfo: AdInfo) {
                // Rewards are filtered here, while click, show-failure and load-failure callbacks
                // are forwarded without a check.
                if (isRewardAllowed(adInfo)) {
                    listener?.onAdRewarded(placement, adInfo)
                }
            }

            override fun onAdLoadFailed(error: IronSourceError?) {
                listener?.onAdLoadFailed(error)
            }
        }

    override fun buildAdInfo(view: IronsourceRewardedAd, tag: String?, extra: Any?): AdInfo2 {
        // Example: a placementId of "  " is blank, so the rewarded-video ad unit name is used, and
        // that same id is stored in placementId and in the AdInfo2.
        val id = view.placementId?.takeIf { !it.isBlank() } ?: IronSource.AD_UNIT.REWARDED_VIDEO.toString()
        placementId = id
        return AdInfo2(AdSdk.IRONSOURCE, view, AdFormat.REWARDED, id)
    }

    /**
     * Returns the wrapping listener, not the publisher's, so callbacks reach this adapter first.
     */
    fun getMediatorListener(): LevelPlayRewardedVideoManualListener = getAdListener()

    override fun getAdListener(): LevelPlayRewardedVideoManualListener = rewardedListener
    override fun clearState() {}

    /** A reward is passed on unless the shown ad was blocked. */
    private fun isRewardAllowed(adInfo: AdInfo): Boolean = adState?.isRewardAllowed(adInfo) ?: !isAdBlocked()

    override fun releaseResources() {}

    override fun destroy() {
        super.destroy()
        // After this, updateAdState leaves adState null, and isRewardAllowed falls back to the
        // blocked check.
        listener = null
    }

}
