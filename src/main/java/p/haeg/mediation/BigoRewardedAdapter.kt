package p.haeg.mediation

import kotlinx.coroutines.Dispatchers
import android.app.Activity
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class BigoRewardedAdapter(
    adNetworkParams: AdNetworkParams,
) : BaseAdapter2(
    adNetworkParams,
    createAdRequest(adNetworkParams),
    false) {

    private var rewardedConfig: BigoRewardedConfig? = null

    /**
     * rewardedConfig is loaded first, since loadAd builds no tracker while it is null.
     */
    init {
        loadRewardedConfig()
        prepareAd(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    override fun bindAdInfo(adView: Any?, config: AdInfo2?) {
        // Without a view, info and config, no tracker is made and dataTracker keeps its previous
        // value.
        if (adView != null && config != null) {
            rewardedConfig?.let {
                val sdkClassNames = getSdkClassNames()
                dataTracker = FullScreenDataTracker(adView, sdkClassNames, AdFormat.REWARDED, config, DataTrackerParams(AdFormat.REWARDED, it, CachedDataSource(AdCacheType.BIGO_REWARDED_DATA)), eventDispatcher)
            }
        }
    }

    private fun trackPlayerDisplayed(adView: Any?) {
        // A null view queues no extraction.
        if (adView == null) return
        // Falls back to 13 when the config has no value
        eventQueue.add(JsExtractorParams(adNetworkParams.scope, AdCacheType.BIGO_REWARDED_WV, adView, rewardedConfig?.getWebViewDetails()?.`md` ?: 13, jsWrapperFlow, BigoRewardedAdapter::class.java, "onAdDisplayed"))
    }

    /**
     * Always DO_NOT_WAIT, so callers never wait on this adapter's verification.
     */
    override fun getVerificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    /**
     * The config is reloaded so the adapter can track the next ad after release.
     */
    override fun onRelease() {
        super.onRelease()
        loadRewardedConfig()
    }

    override fun onAdShown(adView: Any?) {
        handleAdDisplayed(adView)
    }

    /**
     * Order is ON_AD_ACTIVITY_DISPLAYED, then ON_AD_PLAYER_DATA_READY, then the web view
     * extraction for that activity.
     */
    override fun onAdActivityDisplayed(activity: Activity?) {
        super.onAdActivityDisplayed(activity)
        eventDispatcher.dispatch(BlockingEventType.ON_AD_PLAYER_DATA_READY, activity)
        trackPlayerDisplayed(activity)
    }

    /**
     * A plain cast: a missing or differently typed config throws here instead of leaving
     * rewardedConfig null.
     */
    private fun loadRewardedConfig() {
        rewardedConfig = AdRegistry.getInstance().getConfig(
            AdSdk.BIGO_ADS, AdFormat.REWARDED
        ) as BigoRewardedConfig
    }

    companion object {
        /**
         * Either activity counts as an ad activity when checking displayed activities.
         */
        internal fun getSdkActivityNames() = listOf(*
            arrayOf("sg.bigo.ads.api.AdActivity", "sg.bigo.ads.api.CompanionAdActivity")
        )

        internal fun createAdRequest(adNetworkParams: AdNetworkParams) = AdNetworkConfig5(
            AdNetworkDetails(
                adNetworkParams.eventBus,
                adNetworkParams.scope,
                AdSdk.BIGO_ADS,
                getSdkActivityNames(),
                AdFormat.REWARDED,
                AdParamsHelper.requireMediatorSdk(adNetworkParams, "adNetworkParams.mediatorExtraData.mediatorSdk"),
                adNetworkParams.mediatorExtraData.getMediationSdkId(),
                createPlayerConfig(adNetworkParams)
            )
        )

        private fun createPlayerConfig(adNetworkParams: AdNetworkParams): MediaPlayerAdHandler {
            val playerParams = PlayerParams(
                AdSdk.BIGO_ADS,
                AdFormat.REWARDED,
                AdResponseType.VAST,
                adNetworkParams.scope,
                AdCacheType.BIGO_REWARDED_MEDIA,
                Dispatchers.Default,
                Dispatchers.Main,
                AdCacheType.BIGO_REWARDED_MEDIA.name,
                PlayerConfigOwner.AD
            )
            return MediaPlayerAdHandler(playerParams)
        }
    }


}
