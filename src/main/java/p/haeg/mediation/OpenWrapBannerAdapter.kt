/*
 * Verifies OpenWrap banner ads, with VAST player handling set up both in the network config and in
 * a banner player controller owned by the adapter. The constructor attaches the ad, starts
 * tracking the banner's view and creates that controller. bindAdInfo then attaches an
 * OpenWrapBannerHandler, and each load publishes player-data readiness. destroy releases the
 * controller after the base teardown.
 */
package p.haeg.mediation

import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

class OpenWrapBannerAdapter(adNetworkParams: AdNetworkParams) : DataBoundAdapter(adNetworkParams, buildConfig(adNetworkParams), true) {

    private var bannerAdapter: BannerPlayerController? = null

    override fun bindAdInfo(ad: Any?, adInfo: AdInfo2?) {
        if (ad == null || adInfo == null) return
        // Binding needs a BannerMetaDataExtractor in bannerAd; otherwise no handler is attached.
        val config = networkParams.bannerAd as? BannerMetaDataExtractor ?: return

        adHandler = OpenWrapBannerHandler(ad, adNetworkConfig?.details?.adClasses, AdFormat.BANNER, adInfo, config, eventDispatcher)
    }

    override fun onAdLoaded(adContent: Any?) {
        super.onAdLoaded(adContent)
        // Published after the base load handling, with the loaded content as payload.
        networkParams.eventBus.publish(BlockingEventType.ON_AD_PLAYER_DATA_READY, adContent)
    }

    override fun destroy() {
        super.destroy()
        bannerAdapter?.release()
        // Cleared so that a second destroy does not release the controller again.
        bannerAdapter = null
    }

    override fun getVerificationStatus(): VerificationStatus
        = VerificationStatus.DO_NOT_WAIT

    init {
        attachAd(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null)
        // Tracking starts on the banner's view; with no bannerAd, null is passed to track.
        viewTracker.track(adNetworkParams.bannerAd?.adView)

        // The controller uses the UNCACHEABLE cache type, the same as the player in the network
        // config.
        bannerAdapter =
            BannerPlayerController(eventDispatcher, PlayerParams(
                    AdSdk.OPEN_WRAP_DFP,
                    AdFormat.BANNER,
                    AdResponseType.VAST,
                    adNetworkParams.scope,
                    AdCacheType.UNCACHEABLE
                )
            )
    }

    companion object {
        fun buildConfig(adNetworkParams: AdNetworkParams): AdNetworkConfig5 {
            return AdNetworkConfig5(
                AdNetworkDetails(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.OPEN_WRAP_DFP,
                    listOf("com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity"),
                    AdFormat.BANNER,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.mediatorSdkType,
                    buildBannerPlayer(adNetworkParams)
                ),
            )
        }

        /**
         * Unlike the Moloco and myTarget players, no stats key is set, and every argument is
         * passed by name.
         */
        private fun buildBannerPlayer(adNetworkParams: AdNetworkParams): OpenWrapPlayerHolder {
            return OpenWrapPlayerHolder(
                PlayerParams(
                    adSdk = AdSdk.OPEN_WRAP_DFP,
                    adFormat = AdFormat.BANNER,
                    adDataType = AdResponseType.VAST,
                    coroutineScope = adNetworkParams.scope,
                    reflectionId = AdCacheType.UNCACHEABLE,
                    callbackDispatcher = Dispatchers.Main,
                    playerExtractorDispatcher = Dispatchers.Default,
                    sharedPrefKeyForStats = null,
                    playerConfigOwner = PlayerConfigOwner.AD
                )
            )
        }
    }
}
