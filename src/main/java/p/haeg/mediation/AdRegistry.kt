package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/** Which networks the SDK checks ads of: those AdapterRegistry kept. */
class AdRegistry private constructor() {

    fun isSupported(adSdk: AdSdk): Boolean = AdapterRegistry.getAdapters().containsKey(adSdk)

    /** The network behind a mediation adapter class name; AdMob's own when it names none. */
    fun findAdNetworkSdk(adapterClassName: String?): AdSdk {
        val name = adapterClassName?.lowercase() ?: return AdSdk.ADMOB
        return AdSdk.entries.firstOrNull { it != AdSdk.NONE && it != AdSdk.ADMOB && name.contains(it.getLowerCaseName().replace("_", "")) }
            ?: AdSdk.ADMOB
    }

    /**
     * The network behind the mediator's ad unit: its mediation adapter class name names it; the
     * mediator's own when it names none.
     */
    fun findAdNetworkSdk(mainSdk: AdSdk, adUnitId: String?, adFormat: AdFormat): AdSdk? {
        val name = adUnitId?.lowercase() ?: return mainSdk
        return AdSdk.entries.firstOrNull {
            it != AdSdk.NONE && it != mainSdk && name.contains(it.getLowerCaseName().replace("_", ""))
        } ?: mainSdk
    }

    /** Whether the SDK kept an adapter for [adSdk] (AdapterRegistry keeps one per network, for every format). */
    fun isAdapterAvailable(adSdk: AdSdk, adFormat: AdFormat): Boolean = isSupported(adSdk)

    /**
     * The configuration of [adSdk]'s [adFormat] ads, parsed from the network's section of the SDK
     * configuration (its defaults when there is none); null for a pair with no config type.
     */
    fun getConfig(adSdk: AdSdk, adFormat: AdFormat): Any? {
        val networkJson = SdkConfigHolder.getConfiguration()?.adNetworksDetails?.optJSONObject(adSdk.getLowerCaseName())
        return when (adSdk to adFormat) {
            AdSdk.ADCOLONY to AdFormat.BANNER -> AdNetworkConfig3(networkJson)
            AdSdk.ADCOLONY to AdFormat.REWARDED -> AdColonyRewardedConfig(networkJson)
            AdSdk.ADMOB to AdFormat.BANNER -> AdMobBannerConfig(networkJson)
            AdSdk.AMAZON to AdFormat.BANNER -> AmazonBannerConfig(networkJson)
            AdSdk.APPLOVIN to AdFormat.BANNER -> ApplovinBannerConfig(networkJson)
            AdSdk.APPLOVIN to AdFormat.INTERSTITIAL -> AdManager(networkJson)
            AdSdk.CHARTBOOST to AdFormat.INTERSTITIAL -> ChartboostInterstitialConfig(networkJson)
            AdSdk.CHARTBOOST to AdFormat.REWARDED -> ChartboostAdapter(networkJson)
            AdSdk.FACEBOOK to AdFormat.BANNER -> BannerConfig2(networkJson)
            AdSdk.FACEBOOK to AdFormat.INTERSTITIAL -> FacebookInterstitialConfig(networkJson)
            AdSdk.FYBER to AdFormat.BANNER -> FyberAdConfig(networkJson, "banner")
            AdSdk.FYBER to AdFormat.INTERSTITIAL -> FyberInterstitialConfig(networkJson)
            AdSdk.FYBER to AdFormat.REWARDED -> FyberAdConfig(networkJson)
            AdSdk.ADMOB to AdFormat.REWARDED -> RewardedAdapterType(networkJson)
            AdSdk.ADMOB to AdFormat.INTERSTITIAL -> AdMobInterstitialConfig(networkJson)
            AdSdk.ADMOB to AdFormat.REWARDED_INTERSTITIAL -> RewardedInterstitialConfig(networkJson, AdCacheType.ADMOB_REWARDED_INTERSTITIAL_DATA)
            AdSdk.GAM to AdFormat.BANNER -> GamBannerConfig(networkJson)
            AdSdk.GAM to AdFormat.REWARDED -> RewardedConfig(networkJson)
            AdSdk.IRONSOURCE to AdFormat.REWARDED -> IronSourceRewardedConfig(networkJson)
            AdSdk.INMOBI to AdFormat.INTERSTITIAL -> InMobiInterstitialConfig(networkJson)
            AdSdk.LEVELPLAY to AdFormat.INTERSTITIAL -> LevelPlayTrackerConfig(networkJson)
            AdSdk.UNITY to AdFormat.REWARDED -> UnityRewardedConfig(networkJson)
            AdSdk.YANDEX to AdFormat.BANNER -> YandexBannerConfig(networkJson)
            AdSdk.YANDEX to AdFormat.INTERSTITIAL -> YandexInterstitialConfig(networkJson)
            AdSdk.YANDEX to AdFormat.REWARDED -> YandexAdConfig(networkJson)
            AdSdk.BID_MACHINE to AdFormat.BANNER -> BidMachineBannerConfig(networkJson)
            AdSdk.BID_MACHINE to AdFormat.INTERSTITIAL -> BidMachineConfig(networkJson, "interstitial")
            AdSdk.BID_MACHINE to AdFormat.REWARDED -> BidMachineConfig(networkJson, "rewarded")
            AdSdk.BID_MACHINE to AdFormat.NATIVE -> BidMachineNativeConfig(networkJson)
            AdSdk.BIGO_ADS to AdFormat.INTERSTITIAL -> BigoInterstitialConfig(networkJson)
            AdSdk.BIGO_ADS to AdFormat.REWARDED -> BigoRewardedConfig(networkJson)
            AdSdk.BIGO_ADS to AdFormat.NATIVE -> NativeAdConfig2(networkJson)
            AdSdk.MINTEGRAL to AdFormat.REWARDED -> MintegralRewardedConfig(networkJson)
            AdSdk.MOLOCO to AdFormat.INTERSTITIAL -> MolocoAdConfig(networkJson)
            AdSdk.MOLOCO to AdFormat.REWARDED -> MolocoRewardedConfig(networkJson)
            AdSdk.MYTARGET to AdFormat.INTERSTITIAL -> MyTargetAd(networkJson)
            AdSdk.MYTARGET to AdFormat.REWARDED -> MyTargetRewardedConfig(networkJson)
            AdSdk.PANGLE to AdFormat.INTERSTITIAL -> PangleInterstitialConfig(networkJson)
            AdSdk.PANGLE to AdFormat.REWARDED -> PangleRewardedConfig(networkJson)
            AdSdk.PREBID to AdFormat.BANNER -> PrebidAdNetworkBannerConfig(networkJson)
            AdSdk.PREBID to AdFormat.INTERSTITIAL -> PrebidAdNetworkInterstitialConfig(networkJson)
            AdSdk.PREBID to AdFormat.REWARDED -> PrebidAdapter(networkJson)
            else -> null
        }
    }

    /** The configured markers of other SDKs in an ad's markup (see [SdkClassResolver]). */
    fun getSdkClassConfig(): Map<String, String> = SdkConfigHolder.getConfiguration()?.sdkClasses ?: emptyMap()

    /** Whether AdapterRegistry has kept any network yet. */
    fun isAdapterLoaded(): Boolean = AdapterRegistry.getAdapters().isNotEmpty()

    companion object {
        private val instance = AdRegistry()

        @JvmStatic
        fun getInstance(): AdRegistry = instance
    }
}
