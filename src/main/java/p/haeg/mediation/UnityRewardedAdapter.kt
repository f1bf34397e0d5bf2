/*
 * Adapts Unity rewarded ads to BaseAdapter2, so that a shown ad's player data and JavaScript
 * output can be pulled from Unity's full-screen activity. A companion holds one
 * UnityRewardedConfig shared by every instance, loaded from AdRegistry when the companion is first
 * used and again on onConfigUpdated. The companion also builds the network config, which lists the
 * Unity activity classes and a JSON player callback, before any instance exists. At runtime,
 * bindAdInfo creates the UnityAdPlayerHandler that extractJsonData reads. onAdActivityDisplayed
 * dispatches ON_AD_PLAYER_DATA_READY and then runs the JavaScript extractor on the same activity.
 */
package p.haeg.mediation

import android.app.Activity
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

/**
 * createNetworkConfig lives in the companion because it must run on the constructor argument
 * before the instance exists.
 */
class UnityRewardedAdapter(
    adNetworkParams: AdNetworkParams
) : BaseAdapter2(
    adNetworkParams,
    createNetworkConfig(adNetworkParams),
    false
) {

    companion object {
        /**
         * One value for every instance; notifyAdDisplayed reads the extractor index from it.
         */
        private var config: UnityRewardedConfig? = null

        /**
         * Runs once, when the companion is first initialized, so config is set before any instance
         * reads it.
         */
        init {
            loadConfig()
        }

        fun setConfig(config: UnityRewardedConfig?) {
            this.config = config
        }

        fun loadConfig() {
            val config = AdRegistry.getInstance().getConfig(AdSdk.UNITY, AdFormat.REWARDED)
            // The cast is unchecked: if the registry returns null or another config type this
            // throws, and inside the companion init that fails the class's initialization.
            setConfig(config as UnityRewardedConfig)
        }


        private fun createPlayerCallback(adNetworkParams: AdNetworkParams): PlayerCallbackHolder {
            // Player data is treated as JSON and never cached; extraction runs on Default and
            // callbacks come back on Main, with no stats key and no dynamic poller.
            val callback = DefaultPlayerCallbackHolder(
                PlayerParams(
                    adSdk = AdSdk.UNITY,
                    adFormat = AdFormat.REWARDED,
                    adDataType = AdResponseType.JSON,
                    coroutineScope = adNetworkParams.scope,
                    reflectionId = AdCacheType.UNCACHEABLE,
                    playerExtractorDispatcher = Dispatchers.Default,
                    callbackDispatcher = Dispatchers.Main,
                    sharedPrefKeyForStats = null,
                    playerConfigOwner = PlayerConfigOwner.AD,
                    dynamicPollerParams = null
                )
            )
            return callback
        }

        /**
         * The two activity classes are the Unity screens in which a displayed rewarded ad is
         * looked for.
         */
        fun createNetworkConfig(adNetworkParams: AdNetworkParams): AdNetworkConfig5 {
            return AdNetworkConfig5(
                AdNetworkDetails(
                    eventBus = adNetworkParams.eventBus,
                    scope = adNetworkParams.scope,
                    adNetworkSdk = AdSdk.UNITY,
                    activityClasses = listOf(
                        "com.unity3d.services.ads.adunit.AdUnitActivity",
                        "com.unity3d.ads.adplayer.FullScreenWebViewDisplay"
                    ),
                    adFormat = AdFormat.REWARDED,
                    mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    mediatorData = adNetworkParams.mediatorExtraData.useDetectionFrameworkImmediate,
                    playerParams = createPlayerCallback(adNetworkParams)
                )
            )
        }
    }


    /** Reads the shown ad's player data; set when the ad's activity and info are bound. */
    private var adPlayerHandler: UnityAdPlayerHandler? = null

    init {
        initialize(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
    }

    /**
     * Returns the input unchanged; mediator is ignored.
     */
    fun extractAdObject(adObject: Any?, mediator: String?): Any? {
        return adObject
    }

    fun onConfigUpdated() {
        // Reloads the shared config, so every instance picks up the new clearing delay.
        loadConfig()
    }

    /**
     * The argument is ignored; the result is null until bindAdInfo has created the handler, or
     * when the player data is not a JSONObject.
     */
    fun extractJsonData(data: Any): JSONObject? {
        return adPlayerHandler?.getPlayerData()?.getData() as? JSONObject
    }

    fun extractAdView(widgetContent: Any?): Any? {
        return null
    }


    override fun onAdActivityDisplayed(activity: Activity?) {
        super.onAdActivityDisplayed(activity)
        eventDispatcher.dispatch(BlockingEventType.ON_AD_PLAYER_DATA_READY, activity)
        notifyAdDisplayed(activity)
    }

    override fun bindAdInfo(widgetContent: Any?, state: AdInfo2?) {
        // On either null the earlier adPlayerHandler, if any, stays in place.
        if (widgetContent == null || state == null) {
            return
        }
        // If bannerAd is not a BaseDataAdapter nothing is bound and adPlayerHandler keeps its old
        // value.
        val adStructure = (adNetworkParams.bannerAd as? BaseDataAdapter<*>) ?: return
        // Despite the name this holds the activity class names from adData's details, passed on as
        // the clickable views data.
        val clickUrl = adData?.getDetails()?.getActivityClassNames()
        adPlayerHandler = UnityAdPlayerHandler(
            activity = widgetContent,
            clickableViewsData = clickUrl,
            adInfo = state,
            tracker = eventDispatcher,
            dataAdapter = adStructure,
            keepAliveTimeSeconds = sessionHandler != null
        )
        // The same handler also serves as dataContainer.
        dataContainer = adPlayerHandler
    }

    /** The impression: recorded on the ad's tracker, then the ad is followed into Unity's activity. */
    override fun record(adInfo: Any?) {
        adNetworkParams.adNetwork?.track()
        // record follows adView, while onAdShown follows the object it is given.
        handleAdDisplayed(adNetworkParams.adView)
    }

    override fun onAdShown(adObject: Any?) {
        handleAdDisplayed(adObject)
    }

    fun notifyAdDisplayed(widgetContent: Any?) {
        // With no activity there is nothing to run the extractor on, so nothing happens.
        widgetContent ?: return
        getJsExtractor().extract(
            JsExtractorParams(
                coroutineScope = adNetworkParams.scope,
                reflectionId = AdCacheType.UNITY_REWARDED_WEBVIEW,
                from = widgetContent,
                index = config?.getGenericDetails()?.jsonMD ?: 0,
                jsWrapperFlow = jsWrapper,
                adNetworkClass = UnityRewardedAdapter::class.java,
                functionName = "onAdDisplayed",
            )
        )
    }
}
