package p.haeg.mediation

/** Follows a Chartboost interstitial whose data is markup, with the factory's [ChartboostAdWrapper] of it. */
class ChartboostAdVariantA(adNetworkParams: AdNetworkParams) : FallbackAdapter(adNetworkParams) {
    override fun extractor(): AbstractAdAdapter2<Any>? = factoryExtractor()
}

/** Follows a Chartboost interstitial whose data could not be read: the ad alone. */
class ChartboostAdVariantC(adNetworkParams: AdNetworkParams) : FallbackAdapter(adNetworkParams)

/** Follows a Chartboost banner served into a rewarded slot, with the factory's [ChartboostAdWrapper]. */
class ChartboostBannerAdapter(adNetworkParams: AdNetworkParams) : FallbackAdapter(adNetworkParams) {
    override fun extractor(): AbstractAdAdapter2<Any>? = factoryExtractor()
}

/** Follows a Chartboost rewarded ad: its data is what the factory's [ChartboostAdWrapper] read, as [ChartboostAdapter2] answers it. */
class ChartboostRewardedAdapter(adNetworkParams: AdNetworkParams) : FallbackAdapter(adNetworkParams) {
    override fun bindAdInfo(ad: Any?, adInfo: AdInfo2?) {
        val wrapper = adNetworkParams.bannerAd as? ChartboostAdWrapper
        if (ad == null || adInfo == null || wrapper == null) return super.bindAdInfo(ad, adInfo)
        dataContainer = ChartboostAdapter2(ad, getSdkClassNames(), adInfo, AdPlacementType.REWARDED_AD_JSON, wrapper, eventDispatcher)
    }
}

/** AdapterFactory2's Chartboost banner row: the mediator's ad view, followed by a [FallbackAdapter]. */
typealias ChartboostBannerAdNetwork = ServedAdHandler
