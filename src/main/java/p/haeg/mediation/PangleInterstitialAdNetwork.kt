/*
 * Connects Pangle interstitial ads to BaseAdapter2. The companion factory builds the config passed
 * to the superclass: Pangle's activity class names, the mediator SDK and request id, and a media
 * player handler for JSON interstitial data. Construction loads the Pangle interstitial config
 * from AdRegistry, then calls initialize with the ad view and mediator data. bindAdInfo stores ad
 * info wrapped with that config in dataContainer, which getJsonData reads later.
 */
package p.haeg.mediation

import android.app.Activity
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

class PangleInterstitialAdNetwork(adNetworkParams: AdNetworkParams) : BaseAdapter2(
    adNetworkParams,
    FACTORY.createParams(adNetworkParams),
    false
) {

    /**
     * Written only by loadPangleConfig, in the constructor and in destroy.
     */
    private var pangleConfig: PangleInterstitialConfig? = null

    companion object {
        /**
         * It lives in the companion so it exists before any instance and can build the superclass
         * constructor arguments.
         */
        private val FACTORY = AdNetworkParamsFactory()
    }

    init {
        // setupSdk and bindAdInfo read pangleConfig, so it is loaded first and is already set if
        // initialize reaches them.
        loadPangleConfig()
        initialize(
            adNetworkParams.adView,
            adNetworkParams.mediatorExtraData,
            null
        )
    }

    override fun bindAdInfo(adRef: Any?, adInfo: AdInfo2?) {
        // Without ad info there is nothing to wrap, and dataContainer keeps its previous value.
        adInfo ?: return
        // With no Pangle config, dataContainer becomes null and getJsonData then returns null.
        dataContainer = pangleConfig?.let {
            // Holds the ad info, the interstitial JSON data kind and format, the Pangle config
            // with its main and alternative cache keys, the SDK class names and the event tracker.
            AdLoadParams(
                adInfo,
                AdDataKind.INTERSTITIAL_AD_JSON,
                AdFormat.INTERSTITIAL,
                PangleAdDataConfig(
                    it,
                    AdCacheType.PANGLE_JSON_INTERSTITIAL_DATA,
                    AdCacheType.PANGLE_JSON_INTERSTITIAL_ALTERNATIVE_DATA,
                    AdFormat.INTERSTITIAL
                ),
                getSdkClassNames(),
                eventTracker
            )
        }
    }

    override fun destroy() {
        super.destroy()
        // Runs after the base teardown, so a later bindAdInfo or setupSdk reads the registry's
        // config as it is then.
        loadPangleConfig()
    }

    /**
     * Before bindAdInfo has set an AdLoadParams, the safe cast fails and the result is null.
     */
    fun getJsonData(data: Any): JSONObject? {
        // Data that is not a JSONObject gives null.
        return (dataContainer as? AdLoadParams)?.adMetaData()?.getData() as? JSONObject
    }

    fun setupSdk(t: Any?, extraId: String?): Any? {
        // Passes the ad and the config's jsonMD to ReflectionUnit. Events it reports go to eventBus, and
        // null events are dropped.
        ReflectionUnit.callStaticMethod(
            t,
            pangleConfig?.details?.jsonMD
        ) { events ->
            events?.let { eventDispatcher.dispatch(BlockingEventType.ON_AD_TYPE_EXTRACTED, it) }
        }

        // The argument is returned unchanged, whatever the reflection call reports.
        return t
    }

    override fun onAdActivityDisplayed(activity: Activity?) {
        super.onAdActivityDisplayed(activity)
        activity?.let {
            // The data-ready event is tracked only with a real activity. The ActivityInfo event
            // below is tracked even for null.
            eventDispatcher.dispatch(BlockingEventType.ON_AD_PLAYER_DATA_READY, it)
        }
        eventDispatcher.dispatch(BlockingEventType.ON_AD_TYPE_EXTRACTED,
            ActivityInfo.from(
                activity
            )
        )
    }

    fun loadAdWith(ad: Any?) {
        // Forwards straight to the base onAdLoaded.
        onAdLoaded(ad)
    }

    fun passThrough(ad: Any?): Any? = ad

    /**
     * Used only through FACTORY, before the instance exists, so it reads nothing from the adapter
     * itself.
     */
    private class AdNetworkParamsFactory {

        fun createParams(
            adNetworkParams: AdNetworkParams,
        ): AdNetworkConfig5 {
            // The media player handler built below is the last argument of the network details.
            return AdNetworkConfig5(
                AdNetworkDetails(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.PANGLE,
                    getActivityClassNames(),
                    AdFormat.INTERSTITIAL,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.requestId,
                    createMediaPlayerParams(
                        adNetworkParams
                    )
                )
            )
        }

        // Activities the Pangle SDK uses to show interstitial ads
        private fun getActivityClassNames(): List<String> = listOf(
            "com.bytedance.sdk.openadsdk.activity.TTFullScreenExpressVideoActivity",
            "com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity",
            "com.bytedance.sdk.openadsdk.activity.TTAdActivity",
            "com.bytedance.sdk.openadsdk.activity.TTInterstitialActivity",
            "com.bytedance.sdk.openadsdk.activity.TTInterstitialExpressActivity",
            "com.bytedance.sdk.openadsdk.activity.TTLandingPageActivity",
            "com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity",
            "com.bytedance.sdk.openadsdk.activity.TTVideoLandingPageActivity",
            "com.bytedance.sdk.openadsdk.activity.TTWebsiteActivity"
        )

        /**
         * Fixes the player to Pangle interstitial JSON data with its own reflection key.
         * Extraction runs on Dispatchers.Default and callbacks on Main, with no stats key, and the
         * ad owns the player config.
         */
        private fun createMediaPlayerParams(
            adNetworkParams: AdNetworkParams,
        ): MediaPlayerAdHandler {

            return MediaPlayerAdHandler(
                PlayerParams(
                    adSdk = AdSdk.PANGLE,
                    adFormat = AdFormat.INTERSTITIAL,
                    adDataType = AdResponseType.JSON,
                    coroutineScope = adNetworkParams.scope,
                    reflectionId = AdCacheType.PANGLE_JSON_INTERSTITIAL_MEDIA_PLAYER,
                    playerExtractorDispatcher = Dispatchers.Default,
                    callbackDispatcher = Dispatchers.Main,
                    sharedPrefKeyForStats = null,
                    playerConfigOwner = PlayerConfigOwner.AD,
                )
            )
        }
    }

    private fun loadPangleConfig() {
        // The cast is to a non-null type, so a null or differently typed registry result throws
        // here instead of leaving pangleConfig null. Both construction and destroy reach this
        // line.
        pangleConfig = AdRegistry.getInstance()
            .getConfig(
                AdSdk.PANGLE,
                AdFormat.INTERSTITIAL
            ) as PangleInterstitialConfig
    }
}
