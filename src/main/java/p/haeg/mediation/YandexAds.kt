package p.haeg.mediation

/** Reads a Yandex banner's data out of its BannerAdView (its config's "data" section); [isValid] once found. */
class YandexBannerAdRequest(config: YandexBannerConfig?) : ConfigDataExtractor(config) {
    fun isValid(): Boolean = hasData()
}
