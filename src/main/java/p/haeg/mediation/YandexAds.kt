package p.haeg.mediation

import org.json.JSONObject

/** Reads a Yandex banner's data out of its BannerAdView (its config's "data" section); [isValid] once found. */
class YandexBannerAdRequest(config: YandexBannerConfig?) : ConfigDataExtractor(config) {
    fun isValid(): Boolean = hasData()
}

/** Follows a Yandex rewarded ad whose response the rewarded factory's [YandexRewardedAdapterData] read as JSON. */
class YandexRewardedAdapter2(adNetworkParams: AdNetworkParams) : FallbackAdapter(adNetworkParams) {
    override fun extractor(): AbstractAdAdapter2<Any>? = factoryExtractor()
}

/** Follows a Yandex rewarded ad whose response is not JSON: the ad alone. */
typealias YandexRewardedAdapterFallback = FallbackAdapter

/**
 * Reads a Yandex interstitial's response out of its InterstitialAd (its config's "data" section):
 * as JSON when the response is JSON, else as the text found.
 */
class YandexInterstitialDataProvider(config: YandexInterstitialConfig?) : ConfigDataExtractor(config) {
    override fun getData(): Any? {
        val text = super.getData() as? String ?: return null
        return runCatching { JSONObject(text) }.getOrDefault(text)
    }
}
