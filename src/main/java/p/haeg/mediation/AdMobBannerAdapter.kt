/*
 * Builds the AdMob banner adapter. The companion turns the given AdNetworkParams into an AdMob
 * banner config wrapper for BaseAdapter2. The init block loads bannerConfig from AdRegistry before
 * calling initialize. Each bindAdInfo with a listener replaces dataContainer with a BannerLoader,
 * and getJsonData later reads the placement type and ad data from it. onReset reloads bannerConfig
 * after the base reset.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject

internal class AdMobBannerAdapter(adNetParams: AdNetworkParams) : BaseAdapter2(adNetParams, createParams(adNetParams), true) {

    companion object {
        private fun createParams(adNetParams: AdNetworkParams): AdNetworkConfigWrapper {
            // The event bus, scope and mediator SDK and extras come from adNetParams, with an
            // empty list and a null last argument; only the SDK and the format are fixed, as AdMob
            // and banner.
            return AdNetworkConfigWrapper(
                AdNetworkConfig5(AdNetworkDetails(
                    adNetParams.eventBus,
                    adNetParams.scope,
                    AdSdk.ADMOB,
                    emptyList(),
                    AdFormat.BANNER,
                    adNetParams.mediatorExtraData.mediatorSdk,
                    adNetParams.mediatorExtraData.extras,
                    null
                ))
            )
        }
    }

    lateinit var bannerConfig: AdMobBannerConfig

    init {
        // bannerConfig is lateinit, so it is loaded before initialize; reading it unassigned throws
        // UninitializedPropertyAccessException.
        loadBannerConfig()
        initialize(adNetParams.adView, adNetParams.mediatorExtraData, null, null)
    }

    override fun bindAdInfo(adObj: Any?, listener: AdInfo2?) {
        if (listener != null) {
            try {
                // Without a listener no loader is built; if building it fails, the error is logged
                // and dataContainer keeps its old value.
                dataContainer = BannerLoader(adObj, listener, adNetworkParams.isPending, adNetworkParams.bannerAd as AdData2<Any>?)
            } catch (t: Exception) {
                ErrorLogger.log(t)
            }
        }
    }

    override fun onReset() {
        super.onReset()
        loadBannerConfig()
    }

    /**
     * Gives the loader's data only when it is a JSONObject, and null for a missing loader, missing
     * data or another type; any placement type the loader has is passed to sessionHandler first.
     */
    fun getJsonData(adObj: Any): JSONObject? {
        val data = (dataContainer as? BannerLoader)?.let { adLoader ->
            adLoader.getPlacementType()?.let { placementType -> sessionHandler?.setAdPlacementType(placementType) }
            adLoader.adData?.getData()
        }
        return if (data is JSONObject) data else null
    }

    fun getAdData(adObj: Any, version: String): Any? = adNetworkParams.bannerAd?.getData()

    fun getUnusedValue(adObj: Any): Void? = null

    fun loadBannerConfig() {
        bannerConfig =
            AdRegistry.getInstance().getConfig(AdSdk.ADMOB, AdFormat.BANNER) as AdMobBannerConfig
    }
}
