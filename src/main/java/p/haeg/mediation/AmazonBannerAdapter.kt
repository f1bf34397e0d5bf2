package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class AmazonBannerAdapter(adNetworkParams: AdNetworkParams) : BaseAdapter2(
    adNetworkParams,
    AdNetworkInfoHolder(
        AdNetworkInfo(
            adNetworkParams.eventBus,
            adNetworkParams.scope,
            AdSdk.AMAZON,
            listOf(),
            AdFormat.BANNER,
            adNetworkParams.mediatorExtraData.mediatorSdk,
            adNetworkParams.adUnitId,
            null
        )
    ),
    false
) {
    private lateinit var amazonConfig: AmazonBannerConfig

    init {
        // The config is loaded before initialize so the lateinit field is already set if
        // initialization reads it.
        loadBannerConfig()
        initialize(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, DataLogger())
    }

    /**
     * adObject is ignored. The holder is built from adInfo, the SDK data and the current active
     * flag.
     */
    override fun bindAdInfo(adObject: Any?, adInfo: AdInfo2?) {
        dataContainer =
            AdapterHolder(
                adInfo,
                AmazonBidRegistry.get(adNetworkParams),
                blockingEnabled
            )
    }

    override fun record(adInfo: Any?) = onAdShown(adNetworkParams.adView)

    private fun loadBannerConfig() {
        // The cast throws if the provider returns any other config type for this SDK and format.
        amazonConfig = AdRegistry.getInstance().getConfig(AdSdk.AMAZON, AdFormat.BANNER) as AmazonBannerConfig
    }
}
