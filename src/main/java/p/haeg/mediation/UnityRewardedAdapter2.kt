/*
 * Fits a rewarded ad into the base adapter's pipeline. The companion builds the config, with
 * activity class names and a VAST player data handler, before the base class is constructed.
 * Binding view and info creates the player tracker used as the data container. When the ad's
 * activity shows, player-data-ready is dispatched and JS extraction starts on it.
 */
package p.haeg.mediation

import android.app.Activity
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

/**
 * The config comes from the companion because it must exist when the base constructor runs.
 */
internal class UnityRewardedAdapter2(adNetworkParams: AdNetworkParams) : BaseAdapter2(adNetworkParams, createAdParams(adNetworkParams), false) {

    /** Reads the shown ad's player data; set when the ad's view and info are bound. */
    private var adTracker: AdPlayerTracker? = null

    init {
        initialize(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun bindAdInfo(adView: Any?, adInfo: AdInfo2?) {
        // A missing view or info leaves any earlier tracker in place.
        if (adView == null || adInfo == null) return
        (adNetworkParams.bannerAd as? BaseDataAdapter<*>)?.let {
            // A tracker is made only when the params' banner ad is a BaseDataAdapter; the last
            // argument is whether sessionHandler is set.
            this.adTracker = AdPlayerTracker(adView, adData?.getDetails()?.getActivityClassNames(), adInfo, eventDispatcher, it, sessionHandler != null)
            dataContainer = this.adTracker
        }
    }

    /** The impression: recorded on the ad's tracker, then the ad is followed into Unity's activity. */
    override fun record(adInfo: Any?) {
        adNetworkParams.adNetwork?.track()
        handleAdDisplayed(adNetworkParams.adView)
    }

    override fun onAdShown(adObject: Any?) {
        handleAdDisplayed(adObject)
    }

    fun startJsExtraction(adObject: Any?) {
        // Null does nothing; the params name this class and onAdDisplayed for the extractor.
        if (adObject == null) return
        getJsExtractor().extract(
            JsExtractorParams(adNetworkParams.scope, AdCacheType.UNCACHEABLE, adObject, 0, jsWrapper, UnityRewardedAdapter2::class.java, "onAdDisplayed")
        )
    }

    override fun onAdActivityDisplayed(activity: Activity?) {
        super.onAdActivityDisplayed(activity)
        // Dispatch comes before extraction, and both get the same activity.
        eventDispatcher.dispatch(BlockingEventType.ON_AD_PLAYER_DATA_READY, activity)
        startJsExtraction(activity)
    }

    companion object {
        /**
         * Player data is read as VAST on the default dispatcher, with callbacks on main, no stats
         * key and no dynamic poller.
         */
        fun createVastParams(adNetworkParams: AdNetworkParams): PlayerDataHandler {
            return VastPlayerDataHandler(
                PlayerParams(
                    adSdk = AdSdk.UNITY,
                    adFormat = AdFormat.REWARDED,
                    adDataType = AdResponseType.VAST,
                    coroutineScope = adNetworkParams.scope,
                    reflectionId = AdCacheType.UNCACHEABLE,
                    playerExtractorDispatcher = Dispatchers.Default,
                    callbackDispatcher = Dispatchers.Main,
                    sharedPrefKeyForStats = null,
                    playerConfigOwner = PlayerConfigOwner.AD,
                    dynamicPollerParams = null
                )
            )
        }

        /**
         * Wraps the details, including the handler from createVastParams, in the config the base
         * class takes.
         */
        internal fun createAdParams(adNetworkParams: AdNetworkParams): AdNetworkConfig5 {
            return AdNetworkConfig5(
                AdNetworkDetails(
                    eventBus = adNetworkParams.eventBus,
                    scope = adNetworkParams.scope,
                    adNetworkSdk = AdSdk.UNITY,
                    activityClasses = listOf(
                        "com.unity3d.services.ads.adunit.AdUnitActivity",
                        "com.unity3d.ads.adplayer.FullScreenWebViewDisplay",
                    ),
                    adFormat = AdFormat.REWARDED,
                    mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    mediatorData = adNetworkParams.mediatorExtraData.extras,
                    playerParams = createVastParams(adNetworkParams)
                )
            )
        }

    }
}
