package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject

internal class GamBannerAdNetwork(adNetworkParams: AdNetworkParams) : BaseAdapter2(
    adNetworkParams = adNetworkParams,
    config = create(adNetworkParams),
    shouldRetryWebViewCapture = true
) {

    companion object {
        private fun create(adNetworkParams: AdNetworkParams): AdNetworkConfig5 {
            return AdNetworkConfig5(
                AdNetworkDetails(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.GAM,
                    emptyList(),
                    AdFormat.BANNER,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.mediatorName,
                    null
                )
            )
        }
    }

    private var bannerConfig: GamBannerConfig? = null

    init {
        initialize(
            adNetworkParams.adView,
            adNetworkParams.mediatorExtraData,
            null
        )
    }

    override fun bindAdInfo(adObject: Any?, adInfo: AdInfo2?) {
        try {
            if (adInfo != null) {
                // Null until loadConfig has run, and only onDestroy calls it.
                val config = bannerConfig
                // Any failure here, including the extractor cast, is logged and swallowed, leaving
                // adData unchanged.
                adData = GamBannerAdData(
                    adObject,
                    adInfo,
                    config,
                    networkParams.metaDataExtractor as AdMetaDataExtractor<Any>,
                    networkParams.isActive
                )
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        loadConfig()
    }

    override fun onAdClosed(adObject: Any?): Void? {
        return null
    }

    override fun getJsonData(data: Any): JSONObject? {
        // Each call re-tracks the current tracking info as a side effect.
        adData?.trackingInfo?.let {
            adTracker?.track(it)
        }
        // Null when the extractor data is not a JSONObject.
        return adData?.dataExtractor?.data as? JSONObject
    }

    private fun loadConfig() {
        // Throws if the registry returns null or a config of another type.
        bannerConfig =
            AdRegistry.getInstance().getConfig(AdSdk.GAM, AdFormat.BANNER) as GamBannerConfig
    }

    override fun getAdData(adObjectView: Any?, mediatorVersion: String?): Any? {
        // Both arguments are ignored.
        return networkParams.metaDataExtractor?.data
    }
}
