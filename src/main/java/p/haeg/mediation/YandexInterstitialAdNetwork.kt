/*
 * Picks the object to verify for a Yandex interstitial ad and creates a YandexInterstitialAdapter
 * as its loader. For ADMOB, GAM, MAX, ADMOST and GRAVITE it searches adView for the Yandex
 * InterstitialAd, and other mediators get adView directly.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.yandex.mobile.ads.interstitial.InterstitialAd

internal class YandexInterstitialAdNetwork(private val adNetworkParams: AdNetworkParams) :
    AdNetworkHandler() {
    override fun getAdObject(): Any? {
        return when (getParams().mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX -> {
                createInterstitialAd()
            }

            AdSdk.ADMOST, AdSdk.GRAVITE -> {
                createInterstitialAd()
            }

            else -> {
                getParams().adView
            }
        }
    }

    override fun getDefaultValue() = null

    /**
     * Returns the [AdNetworkParams] this handler was created with.
     */
    override fun getParams() = adNetworkParams

    override fun createLoader(): YandexInterstitialAdapter {
        return YandexInterstitialAdapter(getParams())
    }

    fun createInterstitialAd(): Any? {
        // Returns null when the Yandex class is absent; otherwise the search uses the md from the
        // registered Yandex interstitial config and falls back to adView when nothing is found.
        return if (SdkUtils.isClassAvailable("com.yandex.mobile.ads.interstitial.InterstitialAd")) {
            ObjectSearcher.findInstance(
                AdCacheType.YANDEX_INTERSTITIAL_OBJECT,
                InterstitialAd::class.java,
                getParams().adView,
                (AdRegistry.getInstance()
                    .getConfig(AdSdk.YANDEX, AdFormat.INTERSTITIAL) as YandexInterstitialConfig)
                    .details.md
            ) ?: getParams().adView
        } else null
    }
}
