package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject

/**
 * Takes the ad from adNetParams at construction; network, format and mediator data are fixed in
 * createParams.
 */
internal class AdMobBannerAdapter(adNetParams: AdNetworkParams) : BaseAdapter2(adNetParams, createParams(adNetParams), true) {

    companion object {
        private fun createParams(adNetParams: AdNetworkParams): AdNetworkSetup {
            return AdNetworkSetup(
                AdNetworkConfig5(
                    adNetParams.scope,
                    adNetParams.adUnitId,
                    AdSdk.ADMOB,
                    emptyList(),
                    AdFormat.BANNER,
                    adNetParams.mediatorExtraData.mediatorSdk,
                    adNetParams.mediatorExtraData.sdk,
                    null
                )
            )
        }
    }

    lateinit var bannerConfig: AdMobBannerConfig

    init {
        // bannerConfig is lateinit, so it is loaded before attachAd; reading it unassigned throws
        // UninitializedPropertyAccessException.
        loadBannerConfig()
        attachAd(adNetParams.adInstance, adNetParams.mediatorExtraData, null)
    }

    override fun loadAd(adObj: Any, listener: AdInfo2?) {
        if (listener != null) {
            try {
                // Without a listener no loader is built; if building it fails, the error is logged
                // and adLoader keeps its old value.
                adLoader = BannerLoader(adObj, listener, this.params.isPending, this.params.bannerAd as BaseDataAdapter<Any>)
            } catch (t: Exception) {
                ErrorLogger.log(t)
            }
        }
    }

    override fun reset() {
        super.reset()
        // Re-read after the base reset so bannerConfig matches the registry's current entry.
        loadBannerConfig()
    }

    override fun getJsonData(adObj: Any): JSONObject? {
        val data = adLoader?.let {
            // Also pushes the loader's placement type to the tracker, so calling this has a side
            // effect.
            adLoader?.getPlacementType()?.let { placementType -> adTracker?.setAdPlacementType(placementType) }
            adLoader?.adData?.data
        }
        return if (data is JSONObject) data else null
    }

    override fun getAdData(adObj: Any, version: String): Any? = params.bannerAd?.data

    override fun getUnusedValue(adObj: Any): Void? = null

    fun loadBannerConfig() {
        bannerConfig =
            AdRegistry.getInstance().getConfig(AdSdk.ADMOB, AdFormat.BANNER) as AdMobBannerConfig
    }
}
