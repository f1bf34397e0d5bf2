/*
 * Tracks Bigo interstitials by building an AdNetworkConfig5 that lists Bigo's two ad activity
 * classes and an MRAID player finder, then reacting to lifecycle callbacks from the base adapter.
 * On load it searches the ad object for a WebView and attaches it to the JS wrapper. On activity
 * display and on show it runs a JS extractor call that uses that wrapper. The interstitial config
 * from the registry supplies the search depth.
 */
package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

class BigoInterstitialAdapter(adNetworkParams: AdNetworkParams) : BaseAdapter2(
    adNetworkParams,
    createConfig(adNetworkParams),
    false
) {

    /**
     * Read again from the registry on construction and on every release.
     */
    private var config: BigoInterstitialConfig? = null

    /**
     * initConfig runs before initialize, so config is already set when initialize receives the
     * view and mediator data.
     */
    init {
        initConfig()
        initialize(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
    }

    fun initConfig() {
        config = AdRegistry.getInstance().getConfig(
            AdSdk.BIGO_ADS,
            AdFormat.INTERSTITIAL,
        ) as BigoInterstitialConfig
    }

    override fun bindAdInfo(adView: Any?, adInfo: AdInfo2?) {
        // Binding is skipped when the view or info is missing. In that case, or when the params'
        // banner object is not a metadata extractor or config is null, dataContainer keeps its
        // previous value.
        if (adView == null || adInfo == null) return
        val extractor = adNetworkParams.bannerAd as? AdMetaDataExtractor<Any>
        if (extractor != null && config != null) {
            dataContainer = BigoAdWrapper(
                adView,
                getSdkClassNames(),
                AdFormat.INTERSTITIAL,
                adInfo,
                extractor,
                eventDispatcher,
            )
        }
    }

    override fun onAdActivityDisplayed(activity: Activity?) {
        super.onAdActivityDisplayed(activity)
        // The player-data-ready event is dispatched with the activity before the JS side is told
        // of the display.
        eventDispatcher.dispatch(BlockingEventType.ON_AD_PLAYER_DATA_READY, activity)
        notifyJs(activity, "onAdActivityDisplayed")
    }

    override fun onAdLoaded(adObject: Any?) {
        super.onAdLoaded(adObject)
        // The lambda attaches the WebView that is found to jsWrapper, which notifyJs later hands
        // to the extractor as jsWrapperFlow. A missing config passes a null md here, whereas
        // notifyJs falls back to 7.
        ObjectSearcher.findInstance(
            AdCacheType.BIGO_INTERSTITIAL_WV,
            WebView::class.java,
            adObject,
            config?.wvConfig?.md,
        ) { jsWrapper.attachWebView(it) }
    }

    override fun onAdShown(adObject: Any?) {
        super.onAdShown(adObject)
        notifyJs(adObject, "onAdDisplayed")
    }

    fun notifyJs(adObject: Any?, methodName: String?) {
        // Null targets are ignored, so no extractor call is made for them.
        if (adObject == null) return
        getJsExtractor().execute(
            JsExtractorParams(
                coroutineScope = adNetworkParams.scope,
                reflectionId = AdCacheType.BIGO_INTERSTITIAL_WV,
                from = adObject,
                index = config?.wvConfig?.md ?: 7,
                adNetworkClass = BigoInterstitialAdapter::class.java,
                jsWrapperFlow = jsWrapper,
                functionName = methodName.orEmpty()
            ) { })
    }

    override fun destroy() {
        super.destroy()
        // The config is reloaded after release, so later loads read the current registry entry.
        initConfig()
    }

    companion object {

        /**
         * This is called from the superclass argument list during construction, so it can use only
         * the params and no instance state.
         */
        private fun createConfig(adNetworkParams: AdNetworkParams): AdNetworkConfig5 {
            return AdNetworkConfig5(
                AdNetworkDetails(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.BIGO_ADS,
                    getActivityClasses(),
                    com.appharbr.sdk.engine.adformat.AdFormat.INTERSTITIAL,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.requestId,
                    createPlayerConfig(adNetworkParams),
                ),
            )
        }

        private fun getActivityClasses(): List<String> {
            return listOf("sg.bigo.ads.api.AdActivity", "sg.bigo.ads.api.CompanionAdActivity")
        }

        private fun createPlayerConfig(adNetworkParams: AdNetworkParams): PlayerViewFinder {
            // One cache type serves both as the media cache id and, through its enum name, as the
            // string argument passed to PlayerParams.
            val mediaCacheType = AdCacheType.BIGO_INTERSTITIAL_MEDIA

            return PlayerViewFinder(
                playerParams = PlayerParams(
                    AdSdk.BIGO_ADS,
                    com.appharbr.sdk.engine.adformat.AdFormat.INTERSTITIAL,
                    AdResponseType.MRAID,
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
