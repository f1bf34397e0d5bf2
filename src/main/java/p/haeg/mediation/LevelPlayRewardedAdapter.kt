/*
 * Stands between LevelPlay and the publisher's rewarded listener: getAdListener hands LevelPlay
 * rewardedListener, whose callbacks do the SDK's work and then forward to the publisher's
 * listener. onAdAvailable builds the ad's info and sets loadedAd from the request, and onAdOpened
 * needs that handler to build a LevelPlayAdState tied to the opened AdInfo. onAdRewarded reads
 * that state. Once destroy clears the listener, callbacks still run but forward nothing.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.mediators.levelplay.rewarded.IronsourceRewardedAd
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener
import java.lang.ref.WeakReference

/**
 * The IronSource rewarded ad of a publisher that listens with LevelPlay's automatic listener
 * (AdapterFactory3's IRONSOURCE_REWARDED row for that listener): when an ad becomes available it is
 * handed to its network's handler and checked; its reward is passed on unless it was blocked. Each
 * event goes to the publisher's listener after the SDK's own handling.
 */
internal class LevelPlayRewardedAdapter(mediationParams: MediationParams) :
    BaseAdWrapper<IronsourceRewardedAd>(mediationParams) {

    private var listener: LevelPlayRewardedVideoListener? = mediationParams.adListener as LevelPlayRewardedVideoListener
    /**
     * Set on each open, and only while a publisher listener is held; onAdRewarded reads it.
     */
    private var adState: LevelPlayAdState? = null

    init {
        prepare()
    }

    private val rewardedListener = object : LevelPlayRewardedVideoListener {
        override fun onAdAvailable(adInfo: AdInfo) {
            reloadAd()
            // Nothing is posted or loaded when adRef holds no host ad.
            adRef.get()?.let { buildAdInfo(it, null, null) }?.let { adData ->
                adData.networkUnitId = adInfo.instanceId
                adData.payload = AdInfoParser.parse(adInfo)
                adData.adNetworkSdk = AdNetworkResolver.resolve(adInfo.adNetwork)
                postEvent(adRef.get(), adData, adInfo.adNetwork)
                // loadedAd is replaced only when this load is not skipped; otherwise the previous
                // handler stays.
                if (!isLoadSkipped(adRequest, AdFormat.REWARDED)) {
                    loadedAd = adRequest?.getAdapter()
                    loadedAd?.onAdLoaded(adRequest?.getAdInfo())
                }
            }
            // Forwarded whether or not the ad was found and posted.
            listener?.onAdAvailable(adInfo)
        }

        override fun onAdUnavailable() {
            listener?.onAdUnavailable()
        }

        override fun onAdOpened(adInfo: AdInfo) {
            adTracker.track()
            // Without a loaded handler, no state is made and the reward check falls back to
            // isAdBlocked().
            loadedAd?.let { handler ->
                val config = AdRegistry.getInstance().getConfig(AdSdk.IRONSOURCE, AdFormat.REWARDED) as IronSourceRewardedConfig
                adState = listener?.let {
                    LevelPlayAdState.create(
                        LevelPlayAdParams(WeakReference(adInfo), handler.getNetworkParams().eventBus, handler.getNetworkParams().scope, config, WeakReference(it))
                    )
                }
                handler.onAdShown(adRef.get())
            }
            listener?.onAdOpened(adInfo)
        }

        override fun onAdShowFailed(error: IronSourceError, adInfo: AdInfo) {
            onFailure()
            listener?.onAdShowFailed(error, adInfo)
        }

        override fun onAdClicked(placement: Placement, adInfo: AdInfo) {
            loadedAd?.onAdClicked()
            listener?.onAdClicked(placement, adInfo)
        }

        override fun onAdRewarded(placement: Placement, adInfo: AdInfo) {
            // With a state, the reward passes only for the same AdInfo instance (or a cleared one)
            // and no block event; without one, it passes unless isAdBlocked() is true.
            if (adState?.isRewardAllowed(adInfo) ?: !isAdBlocked()) {
                listener?.onAdRewarded(placement, adInfo)
            }
        }

        override fun onAdClosed(adInfo: AdInfo) {
            adTracker.trackClose()
            loadedAd?.onAdClosed()
            listener?.onAdClosed(adInfo)
        }
    }

    override fun buildAdInfo(hostAd: IronsourceRewardedAd, imp: String?, loadedAd: Any?): AdInfo2 {
        // A null or blank placement id falls back to the rewarded video ad unit's text.
        val id = hostAd.placementId?.takeIf { it.isNotBlank() } ?: IronSource.AD_UNIT.REWARDED_VIDEO.toString()
        return AdInfo2(AdSdk.IRONSOURCE, hostAd, AdFormat.REWARDED, id)
    }

    override fun getAdListener(): LevelPlayRewardedVideoListener = rewardedListener

    override fun destroy() {
        super.destroy()
        // Later callbacks still do the SDK's handling but no longer reach the publisher.
        listener = null
    }
}
