package p.haeg.mediation

import kotlinx.coroutines.Dispatchers
import android.app.Activity
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class BigoInterstitialAdNetwork(adNetworkParams: AdNetworkParams) : BaseAdapter2(
    adNetworkParams,
    config = create(adNetworkParams),
    shouldRetryWebViewCapture = false
) {

    companion object {
        private fun create(adNetworkParams: AdNetworkParams): AdNetworkConfig5 {
            return AdNetworkConfig5(
                AdNetworkDetails(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.BIGO_ADS,
                    sdkActivities(),
                    AdFormat.INTERSTITIAL,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.mediatorName,
                    createPlayerParams(adNetworkParams)
                )
            )
        }

        /**
         * These activity names become the network's sdkActivities, which createAd passes into the
         * interstitial ad.
         */
        private fun sdkActivities() = listOf(
            "sg.bigo.ads.api.AdActivity",
            "sg.bigo.ads.api.CompanionAdActivity"
        )

        /**
         * Player data for VAST media, cached under BIGO_INTERSTITIAL_MEDIA, with its thread named
         * after that cache type.
         */
        private fun createPlayerParams(adNetworkParams: AdNetworkParams): MediaPlayerAdHandler {
            return MediaPlayerAdHandler(
                PlayerParams(
                    AdSdk.BIGO_ADS,
                    adFormat = AdFormat.INTERSTITIAL,
                    AdResponseType.VAST,
                    adNetworkParams.scope,
                    AdCacheType.BIGO_INTERSTITIAL_MEDIA,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    AdCacheType.BIGO_INTERSTITIAL_MEDIA.name,
                    PlayerConfigOwner.AD,
                    null
                )
            )
        }
    }

    init {
        initialize(
            adNetworkParams.adView,
            adNetworkParams.mediatorExtraData,
            null
        )
    }

    override fun bindAdInfo(adObject: Any?, adInfo: AdInfo2?) {
        if (adObject == null || adInfo == null) return
        // Without a usable metadata extractor no ad is built and adData keeps its previous value.
        val config = networkParams.metaDataExtractor as? AdMetaDataExtractor<Any> ?: return
        adData = BigoInterstitialAd(
            adObject,
            networkConfig?.adNetworkDetails?.sdkActivities,
            AdFormat.INTERSTITIAL,
            adInfo,
            config,
            eventHandler
        )
    }

    override fun onAdShown(adObject: Any?) {
        // The ad is processed directly, with no extra step before processAd.
        processAd(adObject)
    }

    override fun onAdActivityDisplayed(activity: Activity) {
        super.onAdActivityDisplayed(activity)
        // Dispatched after the base class has handled the activity, so the player-data event
        // follows the base handling.
        eventHandler.dispatch(BlockingEventType.ON_AD_PLAYER_DATA_READY, activity)
    }

    override fun getVerificationStatus(): VerificationStatus {
        // Callers are never told to wait for verification of this interstitial.
        return VerificationStatus.DO_NOT_WAIT
    }
}
