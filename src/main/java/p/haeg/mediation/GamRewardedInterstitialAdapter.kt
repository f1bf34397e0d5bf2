package p.haeg.mediation

import android.webkit.WebView
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/**
 * Rewarded-interstitial adapter for GAM, as GamRewardedAdapter is its rewarded one: the ad shows in
 * Google's ad activity, its data is read by a [GamAdHandler], and the web views of the loaded ad go
 * to the JS wrapper. GAM configures the format with its rewarded settings.
 */
internal class GamRewardedInterstitialAdapter(adNetworkParams: AdNetworkParams) :
    BaseAdapter2(adNetworkParams, createConfig(adNetworkParams), false) {

    private var config: RewardedConfig? = null

    companion object {
        private fun createConfig(adNetworkParams: AdNetworkParams): AdNetworkConfig5 = AdNetworkConfig5(
            AdNetworkDetails(
                adNetworkParams.eventBus,
                adNetworkParams.scope,
                AdSdk.GAM,
                listOf("com.google.android.gms.ads.AdActivity"),
                AdFormat.REWARDED_INTERSTITIAL,
                adNetworkParams.mediatorExtraData.mediatorSdk,
                adNetworkParams.mediatorExtraData.mediatorAdUnitId,
            )
        )
    }

    init {
        loadConfig()
        initialize(adNetworkParams.adView, adNetworkParams.mediatorExtraData, AdPlacementType.REWARDED_INTERSTITIAL_AD_HTML, null)
    }

    override fun bindAdInfo(ad: Any?, adInfo: AdInfo2) {
        dataContainer = GamAdHandler(ad, getSdkClassNames(), adInfo, config, AdFormat.REWARDED_INTERSTITIAL, AdCacheType.GAM_REWARDED_JSON, eventBus)
    }

    override fun onReset() {
        loadConfig()
    }

    override fun onAdLoaded(adView: Any?) {
        super.onAdLoaded(adView)
        val md = config?.webViewConfig?.getActualMd((dataContainer as? GamAdHandler)?.getMediationSdk(), AdFormat.REWARDED) ?: return
        ViewSearcher.search(AdCacheType.GAM_REWARDED_WEBVIEW, WebView::class.java, adView, md) { webViewTracker.registerWebView(it) }
    }

    private fun loadConfig() {
        config = AdRegistry.getInstance().getConfig(AdSdk.GAM, AdFormat.REWARDED) as? RewardedConfig
    }
}
