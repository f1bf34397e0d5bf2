/*
 * Verifies myTarget rewarded ads, choosing a media-player or ExoPlayer holder by the installed SDK
 * version when the base config is built. A config shared by all instances is loaded once with the
 * companion and can be refreshed with reloadConfig. bindAdInfo reads that config to build a
 * MyTargetMetaDataExtractor, stores it in the params and wraps it in a MyTargetRewardedHandler.
 * When an activity is displayed, player-data readiness is dispatched only for video ads, as read
 * from that extractor.
 */
package p.haeg.mediation

import kotlinx.coroutines.Dispatchers
import android.app.Activity
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject

class MyTargetRewardedAdapter(adNetworkParams: AdNetworkParams) :
    BaseAdapter2(adNetworkParams, MyTargetRewardedAdapter.buildConfig(adNetworkParams),false){

    /** The ad's data container, which BaseAdapter2 reads as its data container. */
    private var adHandler: MyTargetRewardedHandler
        get() = dataContainer as MyTargetRewardedHandler
        set(value) {
            dataContainer = value
        }

    init {
        initialize(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    fun adaptResult(ad: Any?, eventName: String?): Any? {
        return ad
    }

    fun parseResponse(ad: Any?): Any? {
        return null
    }

    fun getRawJson(data: Any): JSONObject? {
        val adMetaData = (dataContainer as? MyTargetRewardedHandler)?.metaDataExtractor
        return adMetaData?.getData() as? JSONObject
    }

    /**
     * Refreshes the config held in the companion, which all instances share.
     */
    fun reloadConfig() {
        loadConfig()
    }

    override fun bindAdInfo(ad: Any?, adInfo: AdInfo2?) {
        if (ad == null || adInfo == null) return

        // Each bind replaces bannerAd with a new extractor, built from the config current at that
        // moment.
        adNetworkParams.bannerAd = MyTargetMetaDataExtractor(AdFormat.REWARDED, myTargetConfig)
        val content = adNetworkParams.bannerAd as MyTargetMetaDataExtractor

        // Activity class names come from adData's details; if any link in that chain is null, the
        // handler gets null.
        adHandler = MyTargetRewardedHandler(ad, adData?.getDetails()?.getActivityClassNames(), AdFormat.REWARDED, adInfo, content, eventDispatcher)
    }


    override fun onAdShown(ad: Any?) {
        handleAdDisplayed(ad)
    }

    override fun onAdActivityDisplayed(activity: Activity?) {
        super.onAdActivityDisplayed(activity)
        activity?.let {
            val adMetaData = (dataContainer as? MyTargetRewardedHandler)?.metaDataExtractor as? MyTargetMetaDataExtractor
            val adMediaType = adMetaData?.getMediaType()
            // Non-video ads dispatch nothing, and so does a missing extractor, whose media type
            // reads as null.
            if (adMediaType == MediaType.VIDEO){
                eventDispatcher.dispatch(BlockingEventType.ON_AD_PLAYER_DATA_READY, it)
            }
        }
    }


    companion object {
        /**
         * Null when the registry holds no MyTargetRewardedConfig for this format.
         */
        var myTargetConfig: MyTargetRewardedConfig? = null

        fun loadConfig() {
            val config = AdRegistry.getInstance().getConfig(AdSdk.MYTARGET, AdFormat.REWARDED) as? MyTargetRewardedConfig
            myTargetConfig = config
        }

        /**
         * Runs once, on the first use of the companion, such as the buildConfig call in the
         * constructor.
         */
        init {
            loadConfig()
        }

        /**
         * The player holder is passed only if it is a PlayerCallbackHolder; otherwise null is
         * passed.
         */
        fun buildConfig(adNetworkParams: AdNetworkParams): AdNetworkConfig5 {
            return AdNetworkConfig5(
                AdNetworkDetails(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.MYTARGET,
                    listOf("com.my.target.common.MyTargetActivity"),
                    AdFormat.REWARDED,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.adNetworkSdk,
                    buildMediaPlayer(adNetworkParams) as? PlayerCallbackHolder
                )
            )
        }

        // SDK versions below 5.21.0 use the media player, newer ones the ExoPlayer
        private fun buildMediaPlayer(adNetworkParams: AdNetworkParams): Any {
            // The cast throws if the registered entry is not an AdNetworkBase. If nothing is
            // registered, the media player holder is used.
            val sdk = AdapterRegistry.getAdapters()[AdSdk.MYTARGET] as AdNetworkBase?
            sdk?.let {
                // Example: a version equal to 5.21.0 compares as 0 and takes the ExoPlayer branch;
                // only a negative result keeps the media player.
                val compareSdk = NetworkUtils.compareVersions(sdk.sdkVersion, "5.21.0")
                if (compareSdk < 0) {
                    return MediaPlayerAdHandler(buildPlayerConfig(adNetworkParams, AdCacheType.MYTARGET_REWARDED_JSON_MEDIA_PLAYER))
                }
                return ExoPlayerHolder(buildPlayerConfig(adNetworkParams, AdCacheType.MYTARGET_REWARDED_JSON_EXO_PLAYER))
            }
            return MediaPlayerAdHandler(buildPlayerConfig(adNetworkParams, AdCacheType.MYTARGET_REWARDED_JSON_MEDIA_PLAYER))
        }

        private fun buildPlayerConfig(
            adNetworkParams: AdNetworkParams,
            cacheType: AdCacheType,
        ): PlayerParams {
            // Unlike the cache type, the stats key is the fixed string "vk" for both player kinds.
            return PlayerParams(
                AdSdk.MYTARGET,
                adFormat = AdFormat.REWARDED,
                AdResponseType.JSON,
                adNetworkParams.scope,
                cacheType,
                Dispatchers.Default,
                Dispatchers.Main,
                "vk",
                playerConfigOwner = PlayerConfigOwner.AD
            )
        }
    }
}
