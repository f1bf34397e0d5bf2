package p.haeg.mediation

import Ne.Q_2
import android.app.Activity
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class UnityRewardedAdapter2(adNetworkParams: AdNetworkParams) : BaseAdapter2(adNetworkParams, createAdParams(adNetworkParams), false) {

    init {
        // Attaches the mediator's view as soon as the adapter is built; no ad info is passed at
        // this point.
        attachView(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    override fun bindAdInfo(adView: Any?, adInfo: AdInfo2?) {
        // Without both a view and ad info, no tracker is built and any earlier tracker stays in
        // place.
        if (adView == null || adInfo == null) return
        (adContext().dataAdapter() as? BaseDataAdapter<*>)?.let {
            // A tracker is only built when the data adapter is a BaseDataAdapter.
            this.adTracker = AdPlayerTracker(adView, adNetworkConfig()?.details?.activityClassesToTrack, adInfo, eventBus(), it, networkParams().isTrackingEnabled)
        }
    }

    override fun onAdShown(adObject: Any?) {
        handleAdObject(adObject)
    }

    fun startJsExtraction(adObject: Any?) {
        if (adObject == null) return
        jsExtractor().extract(
            JsExtractorParams(networkParams().scope, AdCacheType.UNCACHEABLE, adObject, 0, jsWrapperFlow, UnityRewardedAdapter2::class.java, "onAdDisplayed")
        )
    }

    override fun onAdActivityDisplayed(activity: Activity?) {
        super.onAdActivityDisplayed(activity)
        eventBus().publish(BlockingEventType.ON_AD_PLAYER_DATA_READY, activity)
        // The activity itself is the object handed to JS extraction. A null activity skips
        // extraction, but the event above is still published.
        startJsExtraction(activity)
    }

    companion object {
        fun createVastParams(adNetworkParams: AdNetworkParams): PlayerDataHandler {
            // Rewarded VAST player config, kept uncacheable to match the JS extraction.
            return VastPlayerDataHandler(
                PlayerParams(
                    adSdk = AdSdk.UNITY,
                    adFormat = AdFormat.REWARDED,
                    adResponseType = AdResponseType.VAST,
                    scope = adNetworkParams.scope,
                    adCacheType = AdCacheType.UNCACHEABLE,
                    dispatcher = Q_2.a,
                    jsErrorEventSender = Se.n_2.a,
                    null,
                    playerConfigOwner = PlayerConfigOwner.AD,
                    null
                )
            )
        }

        /**
         * This runs in the superclass constructor call, before the instance exists, so it may
         * depend only on adNetworkParams.
         */
        internal fun createAdParams(adNetworkParams: AdNetworkParams): AdNetworkConfig {
            return AdNetworkConfig(
                AdNetworkDetails(
                    eventBus = adNetworkParams.eventBus,
                    scope = adNetworkParams.scope,
                    adNetwork = AdSdk.UNITY,
                    activityClassesToTrack = oe.n_2.D(
                        "com.unity3d.services.ads.adunit.AdUnitActivity",
                        "com.unity3d.ads.adplayer.FullScreenWebViewDisplay",
                    ),
                    adFormat = AdFormat.REWARDED,
                    mediationSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    instanceConfig = adNetworkParams.mediatorExtraData.instanceConfig,
                    vastConfig = createVastParams(adNetworkParams)
                )
            )
        }

    }
}
