/*
 * Sets up OpenWrap rewarded ad handling on top of DataBoundAdapter. The companion builds the
 * config, including a VAST player wrapper, which is passed to the superclass constructor. init
 * then starts VAST handling for the ad view and gives the player the banner's creative data.
 * bindAdInfo creates the loader once both the view and the info are present. Showing an ad starts
 * playback, and a displayed activity raises a player-data-ready event.
 */
package p.haeg.mediation

import android.app.Activity
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

class RewardedAdNetwork(
    adNetworkParams: AdNetworkParams
) : DataBoundAdapter(
    adParams = adNetworkParams,
    createConfig(adNetworkParams),
    isPausedAd = false
) {
    init {
        initVast(
            adNetworkParams.adView,
            adNetworkParams.mediatorExtraData,
            screenViewInstance = null
        )
        // Skipped when no player exists, or when the creative data is null on the banner side.
        adPlayer?.setCreativeData(adNetworkParams.bannerAd?.creativeData)
    }

    /**
     * Starts showing the rewarded ad.
     *
     * This method delegates to [playAd] for the actual playback.
     */
    override fun onAdShown(adViewObject: Any?) {
        playAd(adViewObject)
    }

    /**
     * Creates the [OpenWrapRewardedLoader] for the given ad view and ad info,
     * using the ad tags from the ad network config.
     */
    override fun bindAdInfo(adViewObject: Any?, adInfo: AdInfo2?) {
        // When either value is null, the loader is left unchanged.
        if (adViewObject == null || adInfo == null) return
        // The loader is created only when bannerAd is a BaseDataAdapter.
        val adPlayer = adNetworkParams.bannerAd as? BaseDataAdapter<*>
        if (adPlayer != null) {
            val adTags = adConfig()?.details()?.adTags
            loader = OpenWrapRewardedLoader(
                adViewObject, adTags, AdFormat.REWARDED, adInfo, adPlayer,
                eventTracker()
            )
        }
    }

    override fun onAdActivityDisplayed(activity: Activity?) {
        // The base class handles the activity first, and then the event is sent with the same
        // activity, which may be null.
        super.onAdActivityDisplayed(activity)
        eventTracker()
            .onEvent(BlockingEventType.ON_AD_PLAYER_DATA_READY, activity)
    }

    companion object {
        /**
         * This is in the companion because it runs as a superclass constructor argument, before
         * any instance member can be used.
         */
        fun createConfig(adParams: AdNetworkParams): AdNetworkConfig5 {
            val details = AdNetworkDetails(
                adParams.eventBus,
                adParams.scope,
                AdSdk.OPEN_WRAP_DFP,
                com.facebook.appevents.o.s("com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity"),
                AdFormat.REWARDED,
                adParams.mediatorExtraData.mediatorSdk,
                adParams.mediatorExtraData.placementId,
                createPlayer(adParams)
            )
            return AdNetworkConfig5(details)
        }

        /**
         * The player is set for a VAST response that is not cached, with Default and Main as its
         * two dispatchers.
         */
        fun createPlayer(adParams: AdNetworkParams) = PlayerWrapper(
            PlayerParams(AdSdk.OPEN_WRAP_DFP, AdFormat.REWARDED, AdResponseType.VAST, adParams.scope, AdCacheType.UNCACHEABLE, Dispatchers.Default, Dispatchers.Main, null, PlayerConfigOwner.AD)
        )
    }
}
