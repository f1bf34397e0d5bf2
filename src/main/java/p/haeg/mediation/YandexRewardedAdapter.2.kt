package p.haeg.mediation

import Ne.Q_2
import android.app.Activity
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject

class YandexRewardedAdapter(adNetworkParams: AdNetworkParams) :
    FullscreenAdNetworkAdapter(adNetworkParams, createConfig(adNetworkParams), false) {

    /**
     * The view is attached at construction, so tracking starts without a separate attach call.
     */
    init {
        attachView(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    override fun onActivityClass(
        activity: Activity?
    ) {
        super.onActivityClass(activity)
        // A null activity still reaches the base class but produces no player-data event.
        if (activity == null) return
        getEventTracker().trackEvent(BlockingEventType.ON_AD_PLAYER_DATA_READY, activity)
    }

    override fun loadAd(
        adView: Any?,
        adInfo: AdInfo?
    ) {
        // Without both the view and the ad info, no wrapper is built and any earlier adWrapper
        // stays in place.
        if (adView == null || adInfo == null) return

        adWrapper = YandexAdWrapper(
            adView,
            getNetworkConfig()?.details?.activityClasses,
            AdFormat.REWARDED,
            adInfo,
            adNetworkParams.bannerAd as AdMetaDataExtractor<Any>,
            getEventTracker()
        )
    }

    override fun getCachedAd(
        adView: Any?
    ): Any? {
        // Nothing is cached, so every lookup gives null.
        return null
    }

    override fun onAdDisplayed(
        adView: Any?
    ) {
        displayAd(adView)
    }

    override fun extractAdObject(
        adObject: Any?,
        adUnitId: String?
    ): Any? {
        return adObject
    }

    override fun reset() {
        super.reset()
        // The listener is read again after reset, so it matches the registry's current Yandex
        // rewarded entry.
        refreshListener()
    }

    override fun getJsonData(data: Any): JSONObject? {
        // Gives null unless the wrapper's metadata is a JSONObject.
        return adWrapper?.getNetworkMetaData()?.data as? JSONObject
    }

    override fun isAdNetworkDiagnosingOnlyOnDisplay(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    companion object {

        /**
         * All instances share this through the companion. It is read from the registry when the
         * companion first loads and again on each reset.
         */
        private var rewardedListener: RewardedAdListener? = null

        init {
            refreshListener()
        }

        private fun createConfig(adNetworkParams: AdNetworkParams): AdNetworkConfig {
            return AdNetworkConfig(
                AdNetworkDetails(
                    eventBus = adNetworkParams.eventBus,
                    scope = adNetworkParams.scope,
                    adNetworkSdk = AdSdk.YANDEX,
                    activityClasses = listOf("com.yandex.mobile.ads.common.AdActivity"),
                    adFormat = AdFormat.REWARDED,
                    providedSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    md = adNetworkParams.mediatorExtraData.md,
                    playerConfig = createPlayerConfig(adNetworkParams),
                ),
            )
        }

        private fun setListener(rewardedAdListener: RewardedAdListener?) {
            rewardedListener = rewardedAdListener
        }

        private fun refreshListener() {
            // Becomes null when the registry has no Yandex rewarded entry or holds one of another
            // type.
            setListener(AdRegistry.getInstance().getAd(AdSdk.YANDEX, AdFormat.REWARDED) as? RewardedAdListener?)
        }

        private fun createPlayerConfig(adNetworkParams: AdNetworkParams): BlockingPlayerViewFinder {
            val mediaCacheType = AdCacheType.YANDEX_REWARDED_AUDIO_TRACK

            // The cache type's name also serves as the xPath selector.
            return BlockingPlayerViewFinder(
                playerParams = PlayerParams(
                    adNetworkSdk = AdSdk.YANDEX,
                    format = AdFormat.REWARDED,
                    responseType = AdResponseType.JSON,
                    scope = adNetworkParams.scope,
                    mediaCacheType = mediaCacheType,
                    contextProvider = Q_2.a,
                    visibilityProvider = Se.n_2.a,
                    xPathSelector =mediaCacheType.name,
                    playerConfigOwner = PlayerConfigOwner.AD,
                ),
            )
        }
    }
}
