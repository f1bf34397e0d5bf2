package p.haeg.mediation

import kotlinx.coroutines.Dispatchers
import android.app.Activity
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/**
 * false is passed for the base adapter's third flag, which OpenWrapBannerAdapter names
 * hasChildren.
 */
class MolocoRewardedAdapter(adNetworkParams: AdNetworkParams) :
    BaseAdapter2(adNetworkParams, buildConfig(adNetworkParams), false) {

    /**
     * This initializer runs before the init block below, so the config loaded there is kept.
     * Moving init above this line would reset it to null.
     */
    private var molocoConfig: MolocoRewardedConfig? = null

    override fun bindAdInfo(ad: Any?, adInfo: AdInfo2?) {
        if (ad == null || adInfo == null) return
        // Without a MolocoInterstitialRequest in bannerAd, no handler is created and the load is
        // ignored.
        val moloco = networkParams.bannerAd as? MolocoInterstitialRequest ?: return

        adHandler = MolocoRewardedHandler(ad, adNetworkConfig?.details?.adClasses, AdFormat.REWARDED, adInfo, moloco, eventDispatcher)
    }

    override fun onAdShown(ad: Any?) {
        handleShow(ad)
    }

    override fun onAdActivityDisplayed(activity: Activity?) {
        super.onAdActivityDisplayed(activity)
        // Published on every attach, including a null activity.
        eventDispatcher.publish(BlockingEventType.ON_AD_PLAYER_DATA_READY, activity)
    }

    override fun reloadConfig() {
        super.reloadConfig()
        loadMolocoConfig()
    }

    override val verificationStatus: VerificationStatus
        get() = VerificationStatus.DO_NOT_WAIT

    private fun loadMolocoConfig() {
        molocoConfig = AdRegistry.getInstance().getConfig(AdSdk.MOLOCO, AdFormat.REWARDED) as? MolocoRewardedConfig
    }

    init {
        loadMolocoConfig()
        // loadMolocoConfig must run first, so attachAd sees the current config.
        attachAd(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null)
    }

    companion object {
        /**
         * Lives in the companion because it is evaluated for the superclass constructor, before
         * this instance exists.
         */
        private fun buildConfig(adNetworkParams: AdNetworkParams): AdNetworkConfig5 {
            return AdNetworkConfig5(
                AdNetworkDetails(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.MOLOCO,
                    listOf(
                        "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity",
                        "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity"
                    ),
                    AdFormat.REWARDED,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.mediatorSdkType,
                    buildPlayerConfig(adNetworkParams)
                ),
            )
        }

        private fun buildPlayerConfig(adNetworkParams: AdNetworkParams): AdMarkupHolder {
            val cacheType = AdCacheType.MOLOCO_REWARDED_EXOPLAYER
            return AdMarkupHolder(
                PlayerParams(
                    AdSdk.MOLOCO,
                    adFormat = AdFormat.REWARDED,
                    AdResponseType.VAST,
                    adNetworkParams.scope,
                    cacheType,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    cacheType.name + "_Pref_Key",
                    playerConfigOwner = PlayerConfigOwner.AD
                )
            )
        }
    }
}
