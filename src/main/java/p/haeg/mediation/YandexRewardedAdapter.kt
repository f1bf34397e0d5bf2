/*
 * Handles Yandex rewarded ads in two layers. YandexRewardedAdapter follows the XMediator banner
 * flow with the REWARDED format, but loads through loadWithRetries and checks handleMissingAd
 * before asking the ad's adapter for a status. It answers DO_NOT_WAIT whenever a step yields
 * nothing. YandexRewardedAdNetwork is the network side: its config names the Yandex AdActivity
 * plus a player finder for the audio track, loadAd wraps the view in a YandexAdWrapper that later
 * supplies JSON metadata, and activity callbacks raise a player-data event. A companion-held
 * listener from AdRegistry is shared by all instances and refreshed on each reset.
 */
package p.haeg.mediation

import kotlinx.coroutines.Dispatchers
import android.app.Activity
import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject

internal class YandexRewardedAdapter(mediationParams: MediationParams) :
    AbstractAdAdapter<Any>(mediationParams) {

    @Suppress("OVERRIDE_DEPRECATION")
    override fun verifyAd(
        adObject: Any,
        mediatorSDKVersion: String?,
        adNetworkSdk: AdSdk,
        adUnitId: String?,
        mediatorName: String?,
        mediatorVersion: String?,
        adNetworkVersion: String?,
        networkExtraData: Map<String, Any>?,
        eventListener: AdEventListener?
    ): VerificationStatus? {
        super.verifyAd(
            adObject,
            mediatorSDKVersion,
            adNetworkSdk,
            adUnitId,
            mediatorName,
            mediatorVersion,
            adNetworkVersion,
            networkExtraData,
            eventListener
        )
        if (reportNotVerified(adNetworkSdk, adObject)) {
            return VerificationStatus.DO_NOT_WAIT
        }
       // The field is set before loading, with an empty string standing in for a null id.
       this.adUnitId = adUnitId ?: ""
        val adInfo =
            createAdInfo(adObject, adUnitId ?: "", mediatorSDKVersion)
        adInfo.mediatorVersion = mediatorSDKVersion
        adInfo.networkVersion = adNetworkVersion ?: mediatorVersion
        AdParamsHelper.registerAdWithSdk(adInfo, networkExtraData, format, mediatorName, adNetworkSdk)
        loadWithRetries(adObject, adInfo, eventListener)
        // handleMissingAd inspects currentAd after the load. A true result ends with DO_NOT_WAIT.
        if (!handleMissingAd(currentAd, AdFormat.REWARDED, adInfo)) {

            currentAd?.let { ad ->

                val callback = ad.getAdAdapter().also { this.callback = it }

                var verificationStatus: VerificationStatus? = null

                callback?.let { xsdkCallback ->

                    xsdkCallback.onAdLoaded(
                        ad.getAdObject()
                    )
                    verificationStatus = xsdkCallback.getVerificationStatus()
                }
                // A null status falls through to the final DO_NOT_WAIT.
                if (verificationStatus != null) {
                    return verificationStatus
                }
            }
        } else {
            return VerificationStatus.DO_NOT_WAIT

        }
        return VerificationStatus.DO_NOT_WAIT
    }

    fun reportNotVerified(adNetworkSdk: AdSdk, adObject: Any): Boolean {
        // The same unsupported-SDK report as the banner adapter, but tagged REWARDED.
        checkSdkSupport(adNetworkSdk)?.let { enum ->
            verificationListener?.onAdNotVerified(
                adObject,
                AdFormat.REWARDED,
                enum,
                AdParamsHelper.requireSdkId("adNetworkSdk.id", adNetworkSdk),
                adNetworkSdk.getName(),
                System.currentTimeMillis()
            )
            return true
        }
        return false
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun startVerificationWithListener(
        adObject: Any,
        mediatorSDKVersion: String?,
        adNetworkSdk: AdSdk,
        adUnitId: String?,
        mediatorName: String?,
        mediatorVersion: String?,
        adNetworkVersion: String?,
        networkExtraData: Map<String, Any>?,
        listener: AdQualityListener?,
    ) {
        super.startVerificationWithListener(
            adObject,
            mediatorSDKVersion,
            adNetworkSdk,
            adUnitId,
            mediatorName,
            mediatorVersion,
            adNetworkVersion,
            networkExtraData,
            listener
        )

        // Does nothing unless verifyAd reached an ad and stored its adapter.
        callback?.onAdShown(adObject)
    }

    fun createAdInfo(adObject: Any, adUnitId: String?, mediationVersion: Any?): AdInfo2 {
        return AdInfo2(AdSdk.YANDEX, adObject, AdFormat.REWARDED, adUnitId )
    }
}

/**
 * The config comes from the companion, so the companion's initializer runs before the first
 * instance does.
 */
class YandexRewardedAdNetwork(adNetworkParams: AdNetworkParams) :
    FullscreenAdNetworkAdapter(adNetworkParams, createConfig(adNetworkParams), false) {

    init {
        attachView(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    override fun onActivityClass(
        activity: Activity?
    ) {
        super.onActivityClass(activity)
        // The base class still sees a null activity, but no player-data event is raised for it.
        if (activity == null) return
        getEventTracker().trackEvent(BlockingEventType.ON_AD_PLAYER_DATA_READY, activity)
    }

    override fun loadAd(
        adView: Any?,
        adInfo: AdInfo2?
    ) {
        // When either value is missing, any earlier wrapper is kept unchanged.
        if (adView == null || adInfo == null) return

        // This wrapper is the source of the JSON returned by getJsonData. The bannerAd cast is
        // unchecked.
        adWrapper = YandexAdWrapper(
            adView,
            getNetworkConfig()?.getDetails()?.getActivityClassNames(),
            AdFormat.REWARDED,
            adInfo,
            adNetworkParams.bannerAd as AdMetaDataExtractor<Any>,
            getEventTracker()
        )
    }

    override fun getCachedAd(
        adView: Any?
    ): Any? {
        // No cached ad is ever offered, so each lookup starts fresh.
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
        // The object is returned as is, and the ad unit id is ignored.
        return adObject
    }

    override fun reset() {
        super.reset()
        // The shared listener is fetched again after every reset.
        refreshListener()
    }

    override fun getJsonData(data: Any): JSONObject? {
        // This is null until loadAd has built a wrapper, or when its data is not a JSONObject.
        return adWrapper?.getNetworkMetaData()?.getData() as? JSONObject
    }

    override fun isAdNetworkDiagnosingOnlyOnDisplay(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    companion object {

        /**
         * Held in the companion, so one value is shared by every instance.
         */
        private var rewardedListener: RewardedAdListener? = null

        init {
            refreshListener()
        }

        private fun createConfig(adNetworkParams: AdNetworkParams): AdNetworkConfig5 {
            return AdNetworkConfig5(
                AdNetworkDetails(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.YANDEX,
                    listOf("com.yandex.mobile.ads.common.AdActivity"),
                    AdFormat.REWARDED,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.getMediatorData(),
                    createPlayerConfig(adNetworkParams),
                ),
            )
        }

        private fun setListener(rewardedAdListener: RewardedAdListener?) {
            rewardedListener = rewardedAdListener
        }

        private fun refreshListener() {
            // The safe cast stores null when the registry entry is not a RewardedAdListener.
            setListener(AdRegistry.getInstance().getConfig(AdSdk.YANDEX, AdFormat.REWARDED) as? RewardedAdListener?)
        }

        private fun createPlayerConfig(adNetworkParams: AdNetworkParams): PlayerViewFinder {
            // The cache type's name doubles as the player params key.
            val mediaCacheType = AdCacheType.YANDEX_REWARDED_AUDIO_TRACK

            return PlayerViewFinder(
                playerParams = PlayerParams(
                    AdSdk.YANDEX,
                    AdFormat.REWARDED,
                    AdResponseType.JSON,
                    adNetworkParams.scope,
                    mediaCacheType,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    mediaCacheType.name,
                    playerConfigOwner = PlayerConfigOwner.AD,
                ),
            )
        }
    }
}
