package p.haeg.mediation

import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

import java.util.concurrent.atomic.AtomicBoolean

internal class PrebidBannerAdapter(adNetworkParams: AdNetworkParams) :
    BaseAdapter2(adNetworkParams, createConfig(adNetworkParams), false) {

    /**
     * Limits ON_AD_PLAYER_DATA_READY to one report until release() clears the flag.
     */
    private val impressionSent = AtomicBoolean(false)

    private var tracker: PrebidTracker? = null

    override fun bindAdInfo(ad: Any?, listener: AdInfo2?) {
        // getBannerAd() must be a PrebidMetaDataExtractor; the hard cast throws on any other type.
        dataContainer = PrebidAdLoader(
            PrebidBidding(ad),
            null,
            adNetworkParams.bannerAd as PrebidMetaDataExtractor,
            listener,
            AdPlacementType.NATIVE_BANNER_AD,
            eventDispatcher
        )
    }

    fun onDataReady(player: Any?) {
        // The first call tracks the event. Later calls return early until release.
        if (impressionSent.get()) return
        impressionSent.set(true)
        adNetworkParams.eventBus.dispatch(BlockingEventType.ON_AD_PLAYER_DATA_READY, player)
    }

    override fun record(adInfo: Any?) = onAdShown(adNetworkParams.adView)

    override fun destroy() {
        super.destroy()
        tracker?.release()
        tracker = null
        // Clearing the flag lets a reused adapter report player data again.
        impressionSent.set(false)
    }

    override fun getVerificationStatus(): VerificationStatus =
        VerificationStatus.DO_NOT_WAIT

    /**
     * This init block sits below the property declarations, so the "tracker = null" initializer
     * runs first and this assignment is kept. Moving the block above that declaration would wipe
     * the tracker.
     */
    init {
        tracker = PrebidTracker(
            eventDispatcher, PlayerParams(
                AdSdk.PREBID,
                AdFormat.BANNER,
                AdResponseType.VAST,
                adNetworkParams.scope,
                AdCacheType.UNCACHEABLE
            )
        )
        initialize(
            adNetworkParams.adView,
            adNetworkParams.mediatorExtraData,
            null,
            null
        )
    }


    companion object {
        /**
         * Uses the same player parameters as the tracker built in init: Prebid banner, VAST
         * response, not cacheable.
         */
        fun createConfig(adNetworkParams: AdNetworkParams): AdNetworkConfig5 {
            return AdNetworkConfig5(
                AdNetworkDetails(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.PREBID,
                    emptyList(),
                    AdFormat.BANNER,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.extras,
                    AdMarkupHolder(
                        PlayerParams(
                            AdSdk.PREBID,
                            AdFormat.BANNER,
                            AdResponseType.VAST,
                            adNetworkParams.scope,
                            AdCacheType.UNCACHEABLE,
                        )
                    )
                )
            )
        }
    }
}
