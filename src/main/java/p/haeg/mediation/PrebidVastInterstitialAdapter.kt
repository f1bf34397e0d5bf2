package p.haeg.mediation

import android.app.Activity
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.prebid.mobile.rendering.views.interstitial.InterstitialVideo

/**
 * Player results are cached under the ExoPlayer slot, while the display lookup uses the dialog
 * slot.
 */
class PrebidVastInterstitialAdapter(adNetworkParams: AdNetworkParams) :
    BaseAdapter2(
        adNetworkParams,
        AdNetworkConfig5(
            AdNetworkDetails(
                adNetworkParams.eventBus,
                adNetworkParams.scope,
                AdSdk.PREBID,
                listOf(),
                AdFormat.INTERSTITIAL,
                adNetworkParams.mediatorExtraData.mediatorSdk,
                adNetworkParams.mediatorExtraData.extras,
                VastPlayerCallbackHolder(
                    PlayerParams(
                        AdSdk.PREBID,
                        AdFormat.INTERSTITIAL,
                        AdResponseType.VAST,
                        adNetworkParams.scope,
                        AdCacheType.PREBID_INTERSTITIAL_VAST_EXOPLAYER
                    )
                )
            )
        ),
        false
    ) {

    private var interstitialConfig: PrebidAdHandle? = null
    private val adEventListener = PrebidAdEventListener(adNetworkParams)

    init {
        // The config is loaded first so interstitialConfig is in place for the display lookup.
        loadConfig()
        initialize(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun bindAdInfo(adObj: Any?, adInfo: AdInfo2?) {
        val bid = PrebidBidding(adObj)
        dataContainer = PrebidAdLoader(
            bid,
            adData?.getDetails()?.getActivityClassNames(),
            adNetworkParams.bannerAd as PrebidMetaDataExtractor,
            adInfo,
            AdPlacementType.INTERSTITIAL_VAST,
            eventDispatcher
        )
    }


    override fun onAdShown(adObj: Any?) {
        handleAdDisplayed(adObj)
        // ON_AD_DISPLAYED is always dispatched; the player events follow only when the video
        // class, the config and the cached InterstitialVideo are all present.
        eventDispatcher.dispatch(BlockingEventType.ON_AD_DISPLAYED, adObj)
        if (SdkUtils.isClassAvailable("org.prebid.mobile.rendering.views.interstitial.InterstitialVideo")) {
            // Without config there is no key for the cache lookup, so the player events are
            // skipped.
            val config = interstitialConfig?.adDetails ?: return
            val player =
                ObjectSearcher.findInstance(
                    AdCacheType.PREBID_INTERSTITIAL_VAST_DIALOG,
                    InterstitialVideo::class.java,
                    adObj,
                    config.getVastMD()
                ) ?: return
            eventDispatcher.dispatch(BlockingEventType.ON_AD_PLAYER_DATA_READY, player)
            eventDispatcher.dispatch(BlockingEventType.ON_AD_DIALOG_DISPLAYED, player)
        }
    }

    fun notifyEvents() {
        adEventListener.sendEvents()
    }

    override fun onAdActivityDisplayed(activity: Activity?) {
        // nothing to do for this ad.
    }

    override fun start() {
        super.start()
        // Queued events are sent only after the base show handling.
        notifyEvents()
    }

    override fun record(adInfo: Any?) = onAdShown(adNetworkParams.adView)

    override fun getVerificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    override fun onReset() {
        super.onReset()
        // Reset reloads the config so a later display uses the registry's current entry.
        loadConfig()
    }

    fun loadConfig() {
        interstitialConfig = AdRegistry.getInstance().getConfig(
            AdSdk.PREBID, AdFormat.INTERSTITIAL
        ) as PrebidAdHandle
    }
}
