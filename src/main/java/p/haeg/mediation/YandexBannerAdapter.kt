package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.yandex.mobile.ads.banner.BannerAdView

internal class YandexBannerAdapter(private val adNetworkParams: AdNetworkParams) : BaseAdapter3() {

    override fun createAdNetworkAdapter(): AdNetworkAdapter {
        return YandexAdapterFactory().create(getAdNetworkParams())
    }

    override fun getAdNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }

    override fun resolveAdView(): Any? {
        // For these mediators, adView is searched for a BannerAdView; any other mediator passes
        // adView through unchanged.
        return when (getAdNetworkParams().mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX -> {
                findBannerAdView()
            }
            else -> {
                getAdNetworkParams().adView
            }
        }
    }

    override fun getSecondaryAdObject(): Void? {
        return null
    }

    fun findBannerAdView(): Any? {
        // BannerAdView is only referenced inside this branch, so it is never touched when the
        // Yandex SDK class is absent.
        return if (SdkUtils.isClassAvailable("com.yandex.mobile.ads.banner.BannerAdView")) {
            val config: YandexBannerConfig =
                AdRegistry.getInstance().getConfig(AdSdk.YANDEX, AdFormat.BANNER) as YandexBannerConfig
            AdFactory.getTypedObject(
                cacheName = AdCacheType.YANDEX_BANNER_STRUCTURE_DATA,
                expectedClazz = BannerAdView::class.java,
                widgetContent = getAdNetworkParams().adView,
                clearingDelay = config.getRefDetails().md
            ) ?: getAdNetworkParams().adView
        } else {
            null
        }
    }
}
