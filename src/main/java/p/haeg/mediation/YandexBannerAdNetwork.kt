/*
 * Adapts Yandex banners. Construction fetches the YandexBannerConfig from AdRegistry and attaches
 * a WebView observer to the ad view. After each load, a reflective callback forwards the banner's
 * WebView to webViewObserver, using the method name from the config's network details.
 * createBannerAd sets a YandexAdWrapper as the loader only when both view and info are present.
 */
package p.haeg.mediation

import android.webkit.WebView

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class YandexBannerAdNetwork(adNetworkParams: AdNetworkParams) : BannerAdNetworkAdapter(
    adNetworkParams,
    createParams(adNetworkParams),
    false
) {

    /**
     * Null when the registry has no config or holds one of another type; onAdLoaded then passes a
     * null method name.
     */
    private var yandexAdapter: YandexBannerConfig? = null

    init {
        loadYandexAdapter()
        attachWebView(
            adView = adNetworkParams.adView,
            extra = adNetworkParams.mediatorExtraData,
            null,
            null
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        loadYandexAdapter()
    }

    override fun onAdLoaded(adView: Any?) {
        super.onAdLoaded(adView)
        val webViewRefIdAlias = yandexAdapter?.getAdNetworksDetails()
            ?.md

        ReflectionHelper.attachWebViewCallback(
            dataType = AdCacheType.YANDEX_BANNER_WV,
            kClass = WebView::class.java,
            target = adView,
            overrideMethodName = webViewRefIdAlias,
            callback = { view: WebView -> webViewObserver.onWebView(view) }
        )
    }

    override fun createBannerAd(adView: Any?, adInfo: AdInfo2?) {
        // With a null view or info, adLoader keeps whatever value it already had.
        if (adView != null && adInfo != null) {
            adLoader = YandexAdWrapper(
                ad = adView,
                null,
                adFormat = AdFormat.BANNER,
                mediatorExtraData = adInfo,
                extractor = params.metaDataExtractor as AdMetaDataExtractor<Any>,
                eventBus = eventBus
            )
        }
    }

    private fun loadYandexAdapter() {
        yandexAdapter = AdRegistry.getInstance().getConfig(
            AdSdk.YANDEX,
            AdFormat.BANNER
        ) as? YandexBannerConfig
    }

    companion object {
        /**
         * Kept in the companion because it is needed as a superclass constructor argument before
         * the instance exists; it describes a YANDEX banner with an empty list and a null last
         * detail.
         */
        private fun createParams(adNetworkParams: AdNetworkParams): AdNetworkConfig5 {
            return AdNetworkConfig5(
                AdNetworkDetails(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.YANDEX,
                    emptyList(),
                    AdFormat.BANNER,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.getMediatorData(),
                    null
                )
            )
        }
    }
}
