/*
 * Resolves which object stands for an AdMob native ad. Under MAX mediation it searches the wrapped
 * view for a NativeAd, then for a NativeCustomFormatAd. Under any other mediator it returns the
 * stored view unchanged. The search depth comes from the registered AdMob banner config, and any
 * exception during the search falls back to the view.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeCustomFormatAd

internal class AdMobNativeAdapter(private val adNetworkParams: AdNetworkParams) :
    AdNetworkHandler() {

    override fun getParams() = adNetworkParams

    override fun createLoader(): AdAdapter {
        return AdNetworkHandlerFactory().createAdNetworkHandler(adNetworkParams)
    }

    fun isClassAvailable(className: String): Boolean {
        return SdkUtils.isClassAvailable(className)
    }

    fun getNativeAd(md: Int): NativeAd? {
        return ObjectSearcher.findInstance(
            AdCacheType.ADMOB_BANNER_NATIVE_OBJECT,
            NativeAd::class.java,
            adNetworkParams.adView,
            md,
        )
    }

    fun getNativeCustomFormatAd(md: Int): NativeCustomFormatAd? {
        return ObjectSearcher.findInstance(
            AdCacheType.ADMOB_BANNER_CUSTOM_FORMAT_NATIVE_OBJECT,
            NativeCustomFormatAd::class.java,
            adNetworkParams.adView,
            md,
        )
    }

    /**
     * Only MAX mediation triggers the native-ad search; every other mediator gets
     * adNetworkParams.adView as it is.
     */
    override fun getAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX -> getNativeAdOrFallback()
            else -> adNetworkParams.adView
        }
    }

    fun getNativeAdOrFallback(): Any? {
        return try {
            // The view in the shared params is overwritten with what isNativeAd returns before
            // searching, so the fallback branches and later callers see that new value.
            adNetworkParams.adView = AppLovinMaxHelper.isNativeAd(adNetworkParams.adView)
            // With no banner config or no details, md is 2.
            val md = bannerConfig?.details?.md ?: 2
            when {
                // A NativeAd hit wins, and if none is found the custom-format search runs with the
                // same md. The next branch is reached only when the NativeAd class is absent but
                // the custom-format class is present.
                adNetworkParams.isPending && isClassAvailable("com.google.android.gms.ads.nativead.NativeAd") -> {
                    getNativeAd(md) ?: getNativeCustomFormatAd(md)
                }

                adNetworkParams.isPending && isClassAvailable("com.google.android.gms.ads.nativead.NativeCustomFormatAd") -> {
                    getNativeCustomFormatAd(md)
                }

                else -> adNetworkParams.adView
            }
        } catch (e: Exception) {
            adNetworkParams.adView
        }
    }

    override fun getDefaultValue(): Void? {
        return null
    }

    val bannerConfig: AdMobBannerConfig?
        get() = AdRegistry.getInstance().getConfig(AdSdk.ADMOB, AdFormat.BANNER) as? AdMobBannerConfig
}
