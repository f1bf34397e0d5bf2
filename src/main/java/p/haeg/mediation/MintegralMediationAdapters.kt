/*
 * Wraps the publisher's Mintegral ad units: banner, interstitial, video interstitial, rewarded
 * video and native. Each subclass holds a listener that calls one of the base class's served,
 * shown, clicked or closed steps and then forwards the event. served must come first for a new ad,
 * since it sets loadedAd, which shown, clicked and closed use. Load failures are only forwarded. A
 * show failure calls onFailure before the publisher is told. adUnitId is shared state: served
 * updates it, and buildAdInfo reads it.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler
import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.InterstitialListener
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBInterstitialHandler
import com.mbridge.msdk.out.MBNativeHandler
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.NativeListener
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener

/*
 * AdapterFactory3's MINTEGRAL rows: the publisher's Mintegral ad unit (T) with the listener the
 * publisher hands the unit in place of its own (getLoadCallback). Each event is handled first, then
 * passed on to the publisher's listener: a loaded ad is handed to its network's handler and checked,
 * its show, click and close are passed to that handler.
 */

internal abstract class MintegralAdWrapper<T : Any>(params: MediationParams, private val format: AdFormat) :
    BaseAdWrapper<T>(params) {

    /**
     * Runs in the base class init, before any subclass's publisher and listener fields are set.
     */
    init {
        prepare()
    }

    /** A new ad was loaded into the unit named by [ids]. */
    protected fun served(ids: MBridgeIds?) {
        // Runs even when the host below is gone, so the reload always happens for a new load.
        reloadAd()
        // The native subclass passes null ids, so its adUnitId keeps its earlier value.
        ids?.unitId?.let { adUnitId = it }
        // With no host, nothing is posted and loadedAd is kept. The caller still forwards the load
        // to the publisher.
        val host = adRef.get() ?: return
        // buildAdInfo's result is overridden to name Mintegral as the network. networkUnitId is
        // null for native loads.
        val info = buildAdInfo(host, null, null).apply {
            adNetworkSdk = AdSdk.MINTEGRAL
            networkUnitId = ids?.unitId
        }
        postEvent(info.ad, info, AdSdk.MINTEGRAL.getName())
        // When the load is skipped, loadedAd keeps the previous ad's adapter, and later show,
        // click and close events go to it.
        if (!isLoadSkipped(adRequest, format)) {
            loadedAd = adRequest?.getAdapter()
            // The adapter gets the request's AdInfo2, not the host object as in the MAX wrappers.
            loadedAd?.onAdLoaded(adRequest?.getAdInfo())
        }
    }

    protected fun shown() {
        // The tracker records the show before the adapter is told.
        adTracker.track()
        loadedAd?.onAdShown(adRef.get())
    }

    protected fun clicked() {
        loadedAd?.onAdClicked()
    }

    protected fun closed() {
        // The tracker records the close before the adapter is told.
        adTracker.trackClose()
        loadedAd?.onAdClosed()
    }

    /**
     * This default describes the host unit in the wrapper's format. The interstitial, video,
     * rewarded and native subclasses override it.
     */
    override fun buildAdInfo(hostAd: T, imp: String?, loadedAd: Any?): AdInfo2 =
        AdInfo2(AdSdk.MINTEGRAL, hostAd, format, adUnitId)

    /**
     * Left empty, so nothing is monitored here; every event comes through the listeners below.
     */
    override fun startMonitoring() {}

    override fun attachFullScreenCallback() {}
}

internal class MintegralBannerAdapter(mediationParams: MediationParams) :
    MintegralAdWrapper<MBBannerView>(mediationParams, AdFormat.BANNER) {

    /**
     * Null when the params hold no BannerAdListener, in which case only the SDK steps run.
     */
    private val publisher = mediationParams.adListener as? BannerAdListener

    private val bannerListener = object : BannerAdListener {
        override fun onLoadSuccessed(ids: MBridgeIds) {
            // The SDK handles the load before the publisher, so loadedAd is ready for the
            // impression.
            served(ids)
            publisher?.onLoadSuccessed(ids)
        }

        override fun onLoadFailed(ids: MBridgeIds, message: String) {
            publisher?.onLoadFailed(ids, message)
        }

        override fun onLogImpression(ids: MBridgeIds) {
            // The banner counts as shown at its impression log and not at load.
            shown()
            publisher?.onLogImpression(ids)
        }

        override fun onClick(ids: MBridgeIds) {
            clicked()
            publisher?.onClick(ids)
        }

        override fun onCloseBanner(ids: MBridgeIds) {
            closed()
            publisher?.onCloseBanner(ids)
        }
    }

    override fun getAdListener(): BannerAdListener = bannerListener
}

/** The interstitial of an MBInterstitialHandler. */
internal class MintegralInterstitialAdapter(mediationParams: MediationParams) :
    MintegralAdWrapper<MBInterstitialHandler>(mediationParams, AdFormat.INTERSTITIAL) {

    private val publisher = mediationParams.adListener as? InterstitialListener

    private val interstitialListener = object : InterstitialListener {
        override fun onInterstitialLoadSuccess(ids: MBridgeIds) {
            served(ids)
            publisher?.onInterstitialLoadSuccess(ids)
        }

        override fun onInterstitialLoadFail(ids: MBridgeIds, message: String) {
            publisher?.onInterstitialLoadFail(ids, message)
        }

        override fun onInterstitialShowSuccess(ids: MBridgeIds) {
            shown()
            publisher?.onInterstitialShowSuccess(ids)
        }

        override fun onInterstitialShowFail(ids: MBridgeIds, message: String) {
            // onFailure runs before the publisher's listener in each Mintegral show failure.
            onFailure()
            publisher?.onInterstitialShowFail(ids, message)
        }

        override fun onInterstitialAdClick(ids: MBridgeIds) {
            clicked()
            publisher?.onInterstitialAdClick(ids)
        }

        override fun onInterstitialClosed(ids: MBridgeIds) {
            closed()
            publisher?.onInterstitialClosed(ids)
        }
    }

    override fun buildAdInfo(hostAd: MBInterstitialHandler, imp: String?, loadedAd: Any?): AdInfo2 =
        AdInfo2(AdSdk.MINTEGRAL, hostAd, AdFormat.INTERSTITIAL, hostAd.currentUnitId ?: adUnitId)

    override fun getAdListener(): InterstitialListener = interstitialListener
}

/** The video interstitial of an MBInterstitialVideoHandler. */
internal class MintegralInterstitialVideoAdapter(mediationParams: MediationParams) :
    MintegralAdWrapper<MBInterstitialVideoHandler>(mediationParams, AdFormat.INTERSTITIAL) {

    private val publisher = mediationParams.adListener as? InterstitialVideoListener

    private val videoListener = object : InterstitialVideoListener {
        override fun onVideoLoadSuccess(ids: MBridgeIds) {
            served(ids)
            publisher?.onVideoLoadSuccess(ids)
        }

        override fun onVideoLoadFail(ids: MBridgeIds, message: String) {
            publisher?.onVideoLoadFail(ids, message)
        }

        override fun onAdShow(ids: MBridgeIds) {
            shown()
            publisher?.onAdShow(ids)
        }

        override fun onShowFail(ids: MBridgeIds, message: String) {
            onFailure()
            publisher?.onShowFail(ids, message)
        }

        override fun onVideoAdClicked(ids: MBridgeIds) {
            clicked()
            publisher?.onVideoAdClicked(ids)
        }

        // The reward info goes only to the publisher and is not read by the SDK.
        override fun onAdClose(ids: MBridgeIds, rewardInfo: RewardInfo) {
            closed()
            publisher?.onAdClose(ids, rewardInfo)
        }
    }

    override fun buildAdInfo(hostAd: MBInterstitialVideoHandler, imp: String?, loadedAd: Any?): AdInfo2 =
        AdInfo2(AdSdk.MINTEGRAL, hostAd, AdFormat.INTERSTITIAL, hostAd.currentUnitId ?: adUnitId)

    override fun getAdListener(): InterstitialVideoListener = videoListener
}

/** The rewarded video of an MBRewardVideoHandler. */
internal class MintegralRewardedMediationAdapter(mediationParams: MediationParams) :
    MintegralAdWrapper<MBRewardVideoHandler>(mediationParams, AdFormat.REWARDED) {

    private val publisher = mediationParams.adListener as? RewardVideoListener

    private val rewardedListener = object : RewardVideoListener {
        override fun onVideoLoadSuccess(ids: MBridgeIds) {
            served(ids)
            publisher?.onVideoLoadSuccess(ids)
        }

        override fun onVideoLoadFail(ids: MBridgeIds, message: String) {
            publisher?.onVideoLoadFail(ids, message)
        }

        override fun onAdShow(ids: MBridgeIds) {
            shown()
            publisher?.onAdShow(ids)
        }

        override fun onShowFail(ids: MBridgeIds, message: String) {
            onFailure()
            publisher?.onShowFail(ids, message)
        }

        override fun onVideoAdClicked(ids: MBridgeIds) {
            clicked()
            publisher?.onVideoAdClicked(ids)
        }

        override fun onAdClose(ids: MBridgeIds, rewardInfo: RewardInfo) {
            closed()
            publisher?.onAdClose(ids, rewardInfo)
        }
    }

    override fun buildAdInfo(hostAd: MBRewardVideoHandler, imp: String?, loadedAd: Any?): AdInfo2 =
        AdInfo2(AdSdk.MINTEGRAL, hostAd, AdFormat.REWARDED, hostAd.currentUnitId ?: adUnitId)

    override fun getAdListener(): RewardVideoListener = rewardedListener
}

/**
 * The native ads of an MBNativeHandler: the campaign it loaded is the served ad (its texts and images
 * are what the rules read).
 */
internal class MintegralNativeAdapter(mediationParams: MediationParams) :
    MintegralAdWrapper<MBNativeHandler>(mediationParams, AdFormat.NATIVE) {

    private val publisher = mediationParams.adListener as? NativeListener.NativeAdListener
    private var campaign: Campaign? = null

    private val nativeListener = object : NativeListener.NativeAdListener {
        override fun onAdLoaded(campaigns: List<Campaign>, template: Int) {
            // The first campaign is kept and must be set before served, because buildAdInfo reads
            // it. An empty list leaves campaign null, so the info describes no ad object.
            campaign = campaigns.firstOrNull()
            served(null)
            publisher?.onAdLoaded(campaigns, template)
        }

        override fun onAdLoadError(message: String) {
            publisher?.onAdLoadError(message)
        }

        override fun onLoggingImpression(adSourceType: Int) {
            shown()
            publisher?.onLoggingImpression(adSourceType)
        }

        // This parameter hides the campaign field. A click does not change which campaign is held.
        override fun onAdClick(campaign: Campaign) {
            clicked()
            publisher?.onAdClick(campaign)
        }
    }

    override fun buildAdInfo(hostAd: MBNativeHandler, imp: String?, loadedAd: Any?): AdInfo2 =
        AdInfo2(AdSdk.MINTEGRAL, campaign, AdFormat.NATIVE, adUnitId)

    override fun getAdListener(): NativeListener.NativeAdListener = nativeListener
}
