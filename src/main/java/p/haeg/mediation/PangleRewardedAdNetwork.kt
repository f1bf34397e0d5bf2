/*
 * Sets up rewarded-ad monitoring for Pangle. A companion builds the base config from the SDK's
 * activity class names and a media player handler for JSON responses. The init block then loads
 * the Pangle rewarded config from the registry and initializes on the ad view. Binding ad info
 * turns that config into load parameters with the Pangle JSON cache types. prepareAd and activity
 * display push extracted data to the event dispatcher. Destroy reloads the config after the base
 * teardown.
 */
package p.haeg.mediation

import kotlinx.coroutines.Dispatchers
import android.app.Activity
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject

class PangleRewardedAdNetwork(adNetworkParams: AdNetworkParams) : BaseAdapter2(
    adNetworkParams,
    createAdConfig(adNetworkParams),
    false
) {

    /**
     * Never null once construction finishes, since the loader's cast either assigns a value or
     * throws.
     */
    private var pangleConfig: PangleRewardedConfig? = null

    init {
        // This field is declared above the init block, so its null initializer runs first and does
        // not overwrite the value loaded here.
        loadPangleConfig()
        initialize(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun bindAdInfo(adObject: Any?, adInfo: AdInfo2?) {
        // Without ad info, the previous container is kept. With ad info but no config, the
        // container becomes null.
        if (adInfo == null) return
        dataContainer = pangleConfig?.let { config ->
            AdLoadParams(
                adInfo,
                AdDataKind.REWARDED_AD_JSON,
                AdFormat.REWARDED,
                PangleAdDataConfig(
                    config,
                    AdCacheType.PANGLE_JSON_REWARDED_DATA,
                    AdCacheType.PANGLE_JSON_REWARDED_ALTERNATIVE_DATA,
                    AdFormat.REWARDED
                ),
                getSdkClassNames(),
                eventDispatcher
            )
        }
    }

    fun prepareAd(
        adObject: Any?,
        currentActivity: String?
    ): Any? {
        // Passes the ad object and the config's jsonMD value to ReflectionUnit. A non-null set
        // handed to the callback is dispatched as ON_AD_TYPE_EXTRACTED. The ad object is returned
        // unchanged in every case.
        ReflectionUnit.callStaticMethod(
            adObject,
            pangleConfig?.details?.jsonMD
        ) { set: Set<*>? ->
            if (set != null) {
                eventDispatcher.dispatch(BlockingEventType.ON_AD_TYPE_EXTRACTED, set)
            }
        }
        return adObject
    }

    fun getJsonData(data: Any): JSONObject? {
        // The cast throws if the container is null or not AdLoadParams, as before a bind with ad
        // info. Metadata that is not a JSONObject gives null.
        return (dataContainer as AdLoadParams).adMetaData().getData() as? JSONObject
    }

    override fun onAdShown(adObject: Any?) {
        handleAdDisplayed(adObject)
    }

    override fun onAdActivityDisplayed(activity: Activity?) {
        super.onAdActivityDisplayed(activity)
        // The player-data event is sent only for a real activity. The type event is sent even for
        // null, built through ActivityInfo.from.
        if (activity != null) {
            eventDispatcher.dispatch(BlockingEventType.ON_AD_PLAYER_DATA_READY, activity)
        }
        eventDispatcher.dispatch(BlockingEventType.ON_AD_TYPE_EXTRACTED, ActivityInfo.from(activity))
    }

    fun unwrap(adObject: Any?): Any? {
        return adObject
    }

    override fun destroy() {
        super.destroy()
        loadPangleConfig()
    }

    private fun loadPangleConfig() {
        pangleConfig = AdRegistry.getInstance()
            .getConfig(AdSdk.PANGLE, AdFormat.REWARDED) as PangleRewardedConfig
    }

    companion object {

        /**
         * Called in the superclass constructor arguments before the instance exists, so it can use
         * only the params, not instance state.
         */
        private fun createAdConfig(adNetworkParams: AdNetworkParams): AdNetworkConfig5 {
            return AdNetworkConfig5(
                AdNetworkDetails(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.PANGLE,
                    activityClassNames(),
                    AdFormat.REWARDED,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.requestId,
                    createPlayerConfig(adNetworkParams)
                )
            )
        }

        private fun activityClassNames(): List<String> {
            return listOf(
                "com.bytedance.sdk.openadsdk.activity.TTFullScreenExpressVideoActivity",
                "com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity",
                "com.bytedance.sdk.openadsdk.activity.TTAdActivity",
                "com.bytedance.sdk.openadsdk.activity.TTLandingPageActivity",
                "com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity",
                "com.bytedance.sdk.openadsdk.activity.TTRewardExpressVideoActivity",
                "com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity",
                "com.bytedance.sdk.openadsdk.activity.TTVideoLandingPageActivity",
                "com.bytedance.sdk.openadsdk.activity.TTWebsiteActivity"
            )
        }

        /**
         * JSON response type, Default and Main dispatchers and the ad as config owner; the cache
         * type is the Pangle rewarded media-player entry.
         */
        private fun createPlayerConfig(adNetworkParams: AdNetworkParams): MediaPlayerAdHandler {
            return MediaPlayerAdHandler(
                PlayerParams(
                    AdSdk.PANGLE,
                    AdFormat.REWARDED,
                    AdResponseType.JSON,
                    adNetworkParams.scope,
                    AdCacheType.PANGLE_JSON_REWARDED_MEDIA_PLAYER,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    null,
                    PlayerConfigOwner.AD
                )
            )
        }
    }
}
