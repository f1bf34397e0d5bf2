/*
 * Tracks a Unity interstitial. The companion builds the network config, with Unity's full-screen
 * activity names and a VAST player, before the base class is constructed. bindAdInfo creates a
 * UnityAdLoader as the data container, and both recording and showing report the display. When
 * Unity's activity appears, the adapter dispatches player data and runs JavaScript extraction on
 * that activity.
 */
package p.haeg.mediation

import android.app.Activity
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

class UnityInterstitialAdapter2(adNetworkParams: AdNetworkParams) :
    BaseAdapter2(
        adNetworkParams,
        createUnityFlow(adNetworkParams),
        false
    ) {
    companion object {
        /**
         * The player uses Dispatchers.Default and Dispatchers.Main in that order, with an
         * uncacheable cache type and PlayerConfigOwner.AD.
         */
        fun createPlayerConfig(adNetworkParams: AdNetworkParams): PlayerCallbackHolder =
            UnityPlayerCallbackHolder(
                PlayerParams(
                    AdSdk.UNITY,
                    AdFormat.INTERSTITIAL,
                    AdResponseType.VAST,
                    adNetworkParams.scope,
                    AdCacheType.UNCACHEABLE,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    null,
                    PlayerConfigOwner.AD,
                    null
                )
            )

        /**
         * Lives in the companion because the config must exist for the superclass constructor
         * call, before any instance state is set up.
         */
        fun createUnityFlow(adNetworkParams: AdNetworkParams): AdNetworkConfig5 =
            AdNetworkConfig5(
                AdNetworkDetails(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.UNITY,
                    listOf(
                        "com.unity3d.services.ads.adunit.AdUnitActivity",
                        "com.unity3d.ads.adplayer.FullScreenWebViewDisplay"
                    ),
                    AdFormat.INTERSTITIAL,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.networkUnitId,
                    createPlayerConfig(adNetworkParams)
                )
            )
    }

    private var adLoader: UnityAdLoader? = null

    init {
        initialize(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun bindAdInfo(adObj: Any?, adInfo: AdInfo2?) {
        // The loader is built only when both the ad object and the ad info are non-null; otherwise
        // dataContainer keeps its previous value.
        adObj?.run {
            adInfo?.let {
                adLoader = UnityAdLoader(
                    this,
                    adData?.getDetails()?.getActivityClassNames(),
                    it,
                    adNetworkParams.bannerAd as? AbstractAdAdapter2<*>,
                    eventDispatcher,
                    adNetworkParams.isLoaded,
                )
                dataContainer = adLoader
            }
        }
    }

    /** The impression: recorded on the ad's tracker, then the ad is followed into Unity's activity. */
    override fun record(adInfo: Any?) {
        adNetworkParams.adNetwork?.track()
        handleAdDisplayed(adNetworkParams.adView)
    }

    override fun onAdShown(adObj: Any?) {
        handleAdDisplayed(adObj)
    }

    override fun onAdActivityDisplayed(activity: Activity?) {
        // The superclass handling runs first. The activity is then dispatched as player data
        // before JavaScript extraction starts.
        super.onAdActivityDisplayed(activity)
        eventDispatcher.dispatch(BlockingEventType.ON_AD_PLAYER_DATA_READY, activity)
        dispatchDisplayed(activity)
    }

    fun dispatchDisplayed(activity: Any?) {
        // A null activity skips extraction. With no Unity config the key falls back to 0, and the
        // extraction is tagged with this class and the name onAdDisplayed.
        activity?.let {
            getJsExtractor().extract(
                JsExtractorParams(
                    adNetworkParams.scope,
                    AdCacheType.UNCACHEABLE,
                    it,
                    UnityConfigProvider.getConfig()?.adDetails?.getVastMD() ?: 0,
                    jsWrapper,
                    UnityInterstitialAdapter2::class.java,
                    "onAdDisplayed"
                )
            )
        }
    }
}
