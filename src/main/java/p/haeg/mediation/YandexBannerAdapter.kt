/*
 * Finds the object to watch for a Yandex banner: under ADMOB, GAM or MAX mediation it searches the
 * params' adView for a BannerAdView, using the Yandex banner config, and falls back to the adView
 * itself. For any other mediator the adView is returned directly. createLoader builds its loader
 * from YandexAdapterFactory with the same params.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.yandex.mobile.ads.banner.BannerAdView

internal class YandexBannerAdapter(private val adNetworkParams: AdNetworkParams) : AdNetworkHandler() {

    override fun createLoader(): AdAdapter {
        return YandexAdapterFactory().create(getParams())
    }

    override fun getParams(): AdNetworkParams {
        return adNetworkParams
    }

    override fun getAdObject(): Any? {
        return when (getParams().mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX -> {
                findBannerAdView()
            }
            else -> {
                getParams().adView
            }
        }
    }

    override fun getDefaultValue(): Void? {
        return null
    }

    fun findBannerAdView(): Any? {
        // When BannerAdView is not on the classpath the result is null, not the adView.
        return if (SdkUtils.isClassAvailable("com.yandex.mobile.ads.banner.BannerAdView")) {
            val config: YandexBannerConfig =
                AdRegistry.getInstance().getConfig(AdSdk.YANDEX, AdFormat.BANNER) as YandexBannerConfig
            ObjectSearcher.findInstance(
                AdCacheType.YANDEX_BANNER_STRUCTURE_DATA,
                BannerAdView::class.java,
                getParams().adView,
                config.getRefDetails().md
            ) ?: getParams().adView
        } else {
            null
        }
    }
}
