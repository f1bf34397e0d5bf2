/*
 * Builds a Yandex banner request from the registry's banner config, which is null when absent or
 * of another type. It binds the request weakly to the ad view and stores it on the params. It then
 * returns the Yandex banner adapter if the request is valid, or a fallback adapter otherwise.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class YandexAdapterFactory {
    fun create(adNetworkParams: AdNetworkParams): AdAdapter {
        val bannerSdkConfig =
            AdRegistry.getInstance().getConfig(AdSdk.YANDEX, AdFormat.BANNER) as? YandexBannerConfig
        return YandexBannerAdRequest(bannerSdkConfig).run {
            setAdReference(WeakReference(adNetworkParams.adView))
            adNetworkParams.bannerAd = this
            // This return exits create itself; the request stays stored on the params in both
            // branches.
            return if (isValid()) {
                YandexBannerAdNetwork(adNetworkParams)
            } else {
                FallbackAdapter(adNetworkParams)
            }
        }
    }
}
