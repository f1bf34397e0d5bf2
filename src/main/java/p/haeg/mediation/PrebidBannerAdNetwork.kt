package p.haeg.mediation

import android.webkit.WebView
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class PrebidBannerAdNetwork(adNetworkParams: AdNetworkParams) : BaseAdapter2(
    adNetworkParams,
    AdNetworkConfig5(
        AdNetworkDetails(
            adNetworkParams.eventBus,
            adNetworkParams.scope,
            AdSdk.PREBID,
            emptyList(),
            AdFormat.BANNER,
            adNetworkParams.mediatorExtraData.mediatorSdk,
            adNetworkParams.mediatorExtraData.extras,
            null
        )
    ),
    false
) {
    /**
     * Null until init and replaced on every refresh, so a load after a refresh sees the current
     * banner config.
     */
    private var prebidConfig: PrebidAdNetworkBannerConfig? = null

    init {
        loadPrebidConfig()
        initialize(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, DataLogger())
    }

    override fun bindAdInfo(adObject: Any?, adInfo: AdInfo2?) {
        // bannerAd must implement PrebidMetaDataExtractor; otherwise the cast throws when the ad
        // loads.
        dataContainer = PrebidAdLoader(
            PrebidBidding(adObject),
            null,
            adNetworkParams.bannerAd as PrebidMetaDataExtractor,
            adInfo,
            null,
            eventDispatcher
        )
    }

    override fun record(adInfo: Any?) = onAdShown(adNetworkParams.adView)

    override fun onAdLoaded(adObject: Any?) {
        super.onAdLoaded(adObject)
        // The WebView lookup runs only when the config has ad details, and each WebView found is
        // added to jsWrapperFlow.
        prebidConfig?.adDetails?.let {
            ObjectSearcher.findInstance(
                AdCacheType.PREBID_BANNER_MRAID_WEBVIEW,
                WebView::class.java,
                adObject,
                it.md
            ) {
                jsWrapper.registerWebView(it)
            }
        }
    }

    override fun onReset() {
        loadPrebidConfig()
    }

    private fun loadPrebidConfig() {
        prebidConfig = AdRegistry.getInstance()
            .getConfig(AdSdk.PREBID, AdFormat.BANNER) as PrebidAdNetworkBannerConfig
    }
}
