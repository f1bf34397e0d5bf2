/*
 * Adapts BidMachine banner ads to the shared BaseAdapter2 flow. A BidMachineBannerConfig is read
 * from AdRegistry at construction and again after each destroy. bindAdInfo wraps the loaded ad
 * together with that config. onAdLoaded searches the ad object for a WebView to register with
 * jsWrapper.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class BidMachineBannerAdNetwork(adNetworkParams: AdNetworkParams) : BaseAdapter2(
    adNetworkParams,
    createAdNetwork(adNetworkParams),
    false
) {

    companion object {
        fun createAdNetwork(adNetworkParams: AdNetworkParams): AdNetworkConfig5 {
            return AdNetworkConfig5(
                AdNetworkDetails(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.BID_MACHINE,
                    emptyList(),
                    AdFormat.BANNER,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.requestId,
                    null
                )
            )
        }
    }

    /**
     * This is declared above init, so its null initializer runs first and does not overwrite the
     * config that init loads.
     */
    private var bannerConfig: BidMachineBannerConfig? = null

    init {
        // Runs before initialize, so bannerConfig is already set while initialize executes.
        loadConfig()
        initialize(
            adNetworkParams.adView,
            adNetworkParams.mediatorExtraData,
            null,
            null
        )
    }

    override fun bindAdInfo(adObject: Any?, adInfo: AdInfo2?) {
        if (adObject == null || adInfo == null) return
        // With no registered banner config, dataContainer is set to null rather than left unchanged.
        dataContainer = bannerConfig?.let {
            BidMachineBannerAd(
                adObject,
                null,
                AdFormat.BANNER,
                adInfo,
                BidMachineAdCallback(AdFormat.BANNER, it),
                eventDispatcher
            )
        }
    }

    override fun onAdLoaded(adObject: Any?) {
        super.onAdLoaded(adObject)
        // The search runs after super.onAdLoaded and uses the config's md value, which is null
        // when no config is loaded. Each WebView found is handed to jsWrapper.registerWebView.
        ObjectSearcher.findInstance(
            AdCacheType.BID_MACHINE_BANNER_WV,
            WebView::class.java,
            adObject,
            bannerConfig?.genericDetails?.md,
            { view: WebView -> jsWrapper.registerWebView(view) }
        )
    }

    override fun destroy() {
        super.destroy()
        // The registry is re-read on each destroy, so a replaced config applies to the next ad.
        loadConfig()
    }

    private fun loadConfig() {
        bannerConfig = AdRegistry.getInstance()
            .getConfig(AdSdk.BID_MACHINE, AdFormat.BANNER) as? BidMachineBannerConfig
    }
}
