/*
 * Adapts Google Ad Manager banners to BaseAdapter2, passing the mediator extras where the other
 * adapters pass a request id. bindAdInfo wraps the ad, its info, the GamBannerConfig and the
 * metadata extractor from the params in a GamBannerAdData. The config is read from AdRegistry only
 * in onReset. getJsonData reads back through that data container, and getAdData reads through the
 * extractor.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject

internal class GamBannerAdNetwork(adNetworkParams: AdNetworkParams) : BaseAdapter2(
    adNetworkParams,
    create(adNetworkParams),
    true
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
                    adNetworkParams.mediatorExtraData.extras,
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
            null,
            null
        )
    }

    override fun bindAdInfo(adObject: Any?, adInfo: AdInfo2?) {
        try {
            if (adInfo != null) {
                // Null until loadConfig has run, and only onReset calls it.
                val config = bannerConfig
                // Any failure here, including the extractor cast, is logged and swallowed, leaving
                // dataContainer unchanged.
                dataContainer = GamBannerAdData(
                    adObject,
                    adInfo,
                    config,
                    adNetworkParams.bannerAd as AdMetaDataExtractor<Any>?,
                    adNetworkParams.bannerAd != null
                )
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    override fun onReset() {
        super.onReset()
        loadConfig()
    }

    fun onAdClosed(adObject: Any?): Void? {
        return null
    }

    fun getJsonData(data: Any): JSONObject? {
        (dataContainer as? GamBannerAdData)?.bannerAdapter?.getPlacementType()?.let {
            sessionHandler?.setAdPlacementType(it)
        }
        // Null when the container is not a GamBannerAdData, has no adapter, or the adapter's data
        // is not a JSONObject.
        return (dataContainer as? GamBannerAdData)?.bannerAdapter?.getData() as? JSONObject
    }

    private fun loadConfig() {
        // Throws if the registry returns a config of another type.
        bannerConfig =
            AdRegistry.getInstance().getConfig(AdSdk.GAM, AdFormat.BANNER) as GamBannerConfig?
    }

    fun getAdData(adObjectView: Any?, mediatorVersion: String?): Any? {
        // Both parameters are ignored; the result comes straight from the extractor, or is null
        // when there is none.
        return adNetworkParams.bannerAd?.getData()
    }
}
