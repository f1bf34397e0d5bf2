/*
 * Supplies the banner handler's ad object and loader. Under MAX mediation, the ad object is an
 * AppLovin ad view searched inside the params' view; otherwise it is the params' view itself. Each
 * createLoader call builds a new banner adapter.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.applovin.adview.AppLovinAdView

internal class MaxBannerAdNetwork(private val adNetworkParams: AdNetworkParams) : AdNetworkHandler() {

    override fun getParams() = adNetworkParams

    override fun getAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX -> {
                return getBannerView()
            }
            else -> adNetworkParams.adView
        }
    }
    override fun createLoader(): AppLovinBannerAdapter {
        return AppLovinBannerAdapter(adNetworkParams)
    }

    override fun getDefaultValue(): Void? {
        return null
    }

    private fun getBannerView(): Any? {
        // The class check keeps the AppLovin view type from being touched when that SDK is absent,
        // giving null instead. The registry cast throws if the config is null or of another type.
        return if (SdkUtils.isClassAvailable("com.applovin.adview.AppLovinAdView")) {
            val adConfig = AdRegistry.getInstance().getConfig(AdSdk.APPLOVIN, AdFormat.BANNER) as ApplovinBannerConfig

            ObjectSearcher.findInstance(
                AdCacheType.APPLOVIN_BANNER_OBJECT,
                AppLovinAdView::class.java,
                adNetworkParams.adView,
                adConfig.details.md
            )
        } else {
            null
        }
    }

}
