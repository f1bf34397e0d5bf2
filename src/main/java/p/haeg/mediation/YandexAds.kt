package p.haeg.mediation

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
