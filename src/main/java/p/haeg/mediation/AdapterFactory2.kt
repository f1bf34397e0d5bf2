/*
 * Picks which ad network SDK a mediated ad came from and builds the handler that verifies that ad.
 * createAdapter takes the SDK from the request, or derives one in resolveSdk when the request says
 * NONE, using the session configuration's ad-unit table, the ad registry and the in-app-bidding
 * flag. It writes the result back into mediatorExtraData before createAdapterForFormat reads it.
 * createAdapterForFormat branches on the ad format to one factory method per format, and each maps
 * the SDK to a concrete handler or null. Failed resolutions are reported through ReportSender, and
 * construction errors are logged and turned into null.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeCustomFormatAd

/**
 * Holds no state of its own. Its decisions read SdkSession.configuration and the AdRegistry
 * singleton, so the same request can resolve differently once the configuration is loaded or
 * replaced.
 */
internal object AdapterFactory2 {

    /**
     * Returns null when no SDK can be settled on or the format has no handler for it. An SDK other
     * than NONE already on the request is used as it is, with no support or availability check.
     */
    fun createAdapter(adNetworkParams: AdNetworkParams): AdNetworkHandler? {
        // Only NONE triggers resolution. resolveSdk returns null on every failure, and the elvis
        // turns that into an early null result.
        val adSdk = when (adNetworkParams.mediatorExtraData.adNetworkSdk) {
            AdSdk.NONE -> resolveSdk(
                adNetworkParams.mediatorExtraData.mediatorSdk,
                adNetworkParams.mediatorExtraData.requestId,
                adNetworkParams.hasInAppBidding(),
                adNetworkParams.adUnitId,
                adNetworkParams.mediatorExtraData.adFormat,
            )
            else -> adNetworkParams.mediatorExtraData.adNetworkSdk
        } ?: return null

        if (adSdk == AdSdk.NONE) {
            return null
        }

        // This is written back before dispatch because every per-format factory reads adNetworkSdk
        // from mediatorExtraData rather than from a parameter. It also changes the caller's params
        // object.
        adNetworkParams.mediatorExtraData.adNetworkSdk = adSdk
        return createAdapterForFormat(adNetworkParams)
    }

    /**
     * The SDK is allowed when there is no configuration at all. With a configuration, it is
     * allowed only when the SDK is in supportedSdks and has no adUnitsPerSdk entry for this
     * format. Example: the SDK is supported and its entry lists BANNER; for adFormat BANNER the
     * inner value is true, so the result is false. The same SDK with adFormat INTERSTITIAL gives
     * an inner value of false, so the result is true.
     */
    fun isSdkAllowedForFormat(mediatedSdk: AdSdk, adFormat: AdFormat): Boolean {
        return !(
            SdkSession.configuration?.let {
                !isSdkSupported(mediatedSdk) || isSdkConfiguredForFormat(mediatedSdk, adFormat)
            }
                ?: false
        )
    }

    /**
     * When configuration is null, containsSdk receives a null list, and the result then depends on
     * how SdkUtils treats it.
     */
    fun isSdkSupported(mediatedSdk: AdSdk) =
        SdkUtils.containsSdk(SdkSession.configuration?.supportedSdks, mediatedSdk)

    /**
     * With in-app bidding, a verification handler from InAppBiddingAdapters wins and the per-SDK
     * table is only a fallback; without bidding, the table is used directly. The two tables are
     * identical, so a banner SDK must be added or changed in both.
     */
    fun createBannerAdapter(adNetworkParams: AdNetworkParams): AdNetworkHandler? {
        return if (adNetworkParams.hasInAppBidding()) {
            // AdResultWrapper lets the bidding handler be returned as an AdNetworkHandler, like
            // the table entries.
            InAppBiddingAdapters.createVerificationHandler(AdFormat.BANNER, adNetworkParams)
                ?.let {
                    AdResultWrapper(it)
                }
                ?: when (adNetworkParams.mediatorExtraData.adNetworkSdk) {
                    // Some adapters are wrapped in AdResultWrapper and the others are returned as
                    // handlers themselves, so keep each SDK's wrapping when editing. SDKs not
                    // listed here, such as UNITY or MOLOCO, fall to null.
                    AdSdk.ADCOLONY -> AdResultWrapper(AdColonyBannerAdapter(adNetworkParams))
                    AdSdk.ADMOB -> AdMobNativeAdapter(adNetworkParams)
                    AdSdk.APPLOVIN -> MaxBannerAdNetwork(adNetworkParams)
                    AdSdk.AMAZON -> AmazonBannerAdNetwork(adNetworkParams)
                    AdSdk.CHARTBOOST -> ChartboostBannerAdNetwork(adNetworkParams)
                    AdSdk.FACEBOOK -> FacebookBannerAdNetwork(adNetworkParams)
                    AdSdk.FYBER -> FyberBannerAdNetwork(adNetworkParams)
                    AdSdk.GAM -> AdResultWrapper(GamBannerAdNetwork(adNetworkParams))
                    AdSdk.IRONSOURCE -> MaxAdWrapper(adNetworkParams)
                    AdSdk.INMOBI -> InMobiBannerAdNetwork(adNetworkParams)
                    AdSdk.MESON -> AdResultWrapper(MesonBannerAdapter(adNetworkParams))
                    AdSdk.MINTEGRAL -> MaxAdNetwork(adNetworkParams)
                    AdSdk.PREBID -> AdResultWrapper(PrebidBannerAdapterFactory().create(adNetworkParams))
                    AdSdk.VUNGLE -> AdNetworkParamsWrapper(adNetworkParams)
                    AdSdk.PANGLE -> PangleBannerAdNetwork(adNetworkParams)
                    AdSdk.BIGO_ADS -> BigoBannerAdNetwork(adNetworkParams)
                    AdSdk.YANDEX -> YandexBannerAdapter(adNetworkParams)
                    AdSdk.MYTARGET -> MyTargetBannerAdNetwork(adNetworkParams)
                    AdSdk.BID_MACHINE -> BannerMediationAdapter(adNetworkParams)
                    AdSdk.OPEN_WRAP_DFP -> OpenWrapBannerAdNetwork(adNetworkParams)
                    else -> null
                }
        } else {
            when (adNetworkParams.mediatorExtraData.adNetworkSdk) {
                AdSdk.ADCOLONY -> AdResultWrapper(AdColonyBannerAdapter(adNetworkParams))
                AdSdk.ADMOB -> AdMobNativeAdapter(adNetworkParams)
                AdSdk.APPLOVIN -> MaxBannerAdNetwork(adNetworkParams)
                AdSdk.AMAZON -> AmazonBannerAdNetwork(adNetworkParams)
                AdSdk.CHARTBOOST -> ChartboostBannerAdNetwork(adNetworkParams)
                AdSdk.FACEBOOK -> FacebookBannerAdNetwork(adNetworkParams)
                AdSdk.FYBER -> FyberBannerAdNetwork(adNetworkParams)
                AdSdk.GAM -> AdResultWrapper(GamBannerAdNetwork(adNetworkParams))
                AdSdk.IRONSOURCE -> MaxAdWrapper(adNetworkParams)
                AdSdk.INMOBI -> InMobiBannerAdNetwork(adNetworkParams)
                AdSdk.MESON -> AdResultWrapper(MesonBannerAdapter(adNetworkParams))
                AdSdk.MINTEGRAL -> MaxAdNetwork(adNetworkParams)
                AdSdk.PREBID -> AdResultWrapper(PrebidBannerAdapterFactory().create(adNetworkParams))
                AdSdk.VUNGLE -> AdNetworkParamsWrapper(adNetworkParams)
                AdSdk.PANGLE -> PangleBannerAdNetwork(adNetworkParams)
                AdSdk.BIGO_ADS -> BigoBannerAdNetwork(adNetworkParams)
                AdSdk.YANDEX -> YandexBannerAdapter(adNetworkParams)
                AdSdk.MYTARGET -> MyTargetBannerAdNetwork(adNetworkParams)
                AdSdk.BID_MACHINE -> BannerMediationAdapter(adNetworkParams)
                AdSdk.OPEN_WRAP_DFP -> OpenWrapBannerAdNetwork(adNetworkParams)
                else -> null
            }
        }
    }

    /**
     * Returns an SDK only when the registry reports an adapter for it in this format, and null
     * otherwise. Without bidding, the sources are tried in this order: an ad-unit match in the
     * configuration, then the registry's own lookup, then NONE.
     */
    fun resolveSdk(
        mainSdk: AdSdk,
        requestId: String,
        hasInAppBidding: Boolean,
        adUnitId: String,
        adFormat: AdFormat,
    ): AdSdk? {
        // This is a global switch: while it is set, nothing is reported and createAdapter gives
        // up.
        if (SdkSession.isResolutionDisabled) {
            return null
        }

        // Under in-app bidding, the mediator's own SDK is taken as the ad's SDK with no lookup. If
        // that SDK is NONE, it is reported as unsupported below.
        val resolvedSdk = if (hasInAppBidding) {
            mainSdk
        } else {
            // The ?.let filter applies only to the registry result, because the safe call binds
            // tighter than the elvis. A match from the configuration is never passed through
            // isSdkAllowedForFormat.
            val mediatedSdk = findMediatedSdk(mainSdk, adUnitId = adUnitId, adFormat = adFormat)
                ?: AdRegistry.getInstance().findAdNetworkSdk(mainSdk, adUnitId, adFormat)
                ?.let {
                    if (isSdkAllowedForFormat(it, adFormat)) {
                        it
                    } else {
                        null
                    }
                }
                ?: AdSdk.NONE

            mediatedSdk
        }

        // Only NONE is reported. An SDK that resolves but has no adapter for this format returns
        // null silently.
        return if (resolvedSdk == AdSdk.NONE) {
            reportUnsupportedSdk(mainSdk, requestId, adUnitId, adFormat)
            null
        } else {
            if (AdRegistry.getInstance().isAdapterAvailable(resolvedSdk, adFormat)) {
                resolvedSdk
            } else {
                null
            }
        }
    }

    /**
     * adUnitsPerSdk maps each SDK to its formats and their ad unit ids. The first SDK, in the
     * map's iteration order, whose ids for adFormat contain adUnitId is the match.
     */
    fun findMediatedSdk(
        mainSdk: AdSdk,
        adUnitId: String,
        adFormat: AdFormat
    ): AdSdk? {
        val mediatedSdkList = SdkSession.configuration?.adUnitsPerSdk
            ?.filter { (_, supportedFormats) ->
                supportedFormats.containsKey(adFormat)
            }
            ?.filter { (_, supportedFormats) ->
                supportedFormats[adFormat]?.contains(adUnitId) ?: false
            }
        // The return inside let exits findMediatedSdk. When the mediator and the match are both
        // ADMOB or GAM, the mediator is kept: a GAM mediator matched under ADMOB returns GAM. A
        // non-Google match always replaces the mediator. Reaching the final null means there was
        // no match or no configuration.
        mediatedSdkList?.entries?.firstOrNull()
            ?.let {
                return if (mainSdk.isGoogleSdk()) {
                    if (it.key.isGoogleSdk()) {
                        mainSdk
                    } else {
                        it.key
                    }
                } else {
                    it.key
                }
            }
        return null
    }

    /**
     * Only ADMOB and GAM count as Google SDKs for the rule in findMediatedSdk.
     */
    fun AdSdk.isGoogleSdk() = this == AdSdk.ADMOB || this == AdSdk.GAM

    /**
     * True when any configuration entry for mediatedSdk has adFormat as a key, even if its ad-unit
     * list is empty. False when there is no configuration or no such entry.
     */
    fun isSdkConfiguredForFormat(mediatedSdk: AdSdk, adFormat: AdFormat): Boolean {
        return SdkSession.configuration?.adUnitsPerSdk
            ?.filter { (adSdk) ->
                adSdk.equals(mediatedSdk)
            }
            ?.let { sdkCombinations ->
                val result = sdkCombinations.values.any {
                    it.containsKey(adFormat)
                }
                // This return leaves the whole function from inside let, so the trailing elvis
                // only covers a null configuration or a null map.
                return result
            } ?: false
    }

    /**
     * Sends one UNSUPPORTED_SDK report per failed resolution. Its message carries the
     * fresh-install, initialization-done and adapter-loaded flags as they stand at send time.
     */
    fun reportUnsupportedSdk(
        mainSdk: AdSdk,
        requestId: String,
        adUnitId: String,
        adFormat: AdFormat,
    ) {
        val errorType = ReportType.UNSUPPORTED_SDK
        val errorMessage =
            "Do not support Ad Network with this description: $adUnitId\nIs Fresh Install: ${SdkSession.isFreshInstall}\nIs Initialization Done: ${SdkSession.isInitializationDone}\nAdapter Loaded? ${AdRegistry.getInstance().isAdapterLoaded()}"
        // The report carries the mediator's SDK and the requested format, since no ad SDK was
        // resolved.
        val adParams = AdParams(requestId, null).apply {
            this.adSdk = mainSdk
            this.adFormat = adFormat
        }
        ReportSender.send(
            requestId,
            errorType,
            errorMessage,
            adUnitId,
            adParams,
        )
    }

    /**
     * Never returns null despite its type. Every view type, including a null adView, gets a
     * template, and only the JSON cache key differs between them. The object and custom-object
     * keys are shared by all three.
     */
    fun createNativeAdapter(adNetworkParams: AdNetworkParams): AdNetworkHandler? {
        val adView = adNetworkParams.adView

        val nativeComponents = adNetworkParams.mediatorExtraData.run {
            // Dispatch is on the runtime class of the Google Mobile Ads object: NativeAd,
            // NativeCustomFormatAd, or anything else, which includes null.
            when (adView) {
                is NativeAd ->
                    NativeGamAdInfo(
                        adNetworkSdk,
                        this,
                        JsonTemplate(
                            AdCacheType.ADMOB_GAM_UNIFIED_NATIVE_JSON,
                            AdCacheType.ADMOB_GAM_UNIFIED_NATIVE_OBJECT,
                            AdCacheType.ADMOB_GAM_UNIFIED_NATIVE_CUSTOM_OBJECT,
                        ),
                    )
                is NativeCustomFormatAd ->
                    NativeGamAdInfo(
                        adNetworkSdk,
                        this,
                        JsonTemplate(
                            AdCacheType.ADMOB_GAM_UNIFIED_CUSTOM_FORMAT_NATIVE_JSON,
                            AdCacheType.ADMOB_GAM_UNIFIED_NATIVE_OBJECT,
                            AdCacheType.ADMOB_GAM_UNIFIED_NATIVE_CUSTOM_OBJECT,
                        ),
                    )
                else ->
                    NativeGamAdInfo(
                        adNetworkSdk,
                        this,
                        JsonTemplate(
                            AdCacheType.ADMOB_GAM_DEFAULT_NATIVE_JSON,
                            AdCacheType.ADMOB_GAM_UNIFIED_NATIVE_OBJECT,
                            AdCacheType.ADMOB_GAM_UNIFIED_NATIVE_CUSTOM_OBJECT,
                        ),
                    )
            }
        }

        return DefaultAdWrapper(
            adNetworkParams,
            AdapterListener(NativeAdJsonConverter(), nativeComponents),
        )
    }

    /**
     * Follows the same bidding-first pattern as banners. Its two tables match each other but not
     * the banner table: UNITY and MOLOCO are present while AMAZON and MESON are not, so those two
     * give null here.
     */
    fun createInterstitialAdapter(adNetworkParams: AdNetworkParams): AdNetworkHandler? {
        return if (adNetworkParams.hasInAppBidding()) {
            InAppBiddingAdapters.createVerificationHandler(AdFormat.INTERSTITIAL, adNetworkParams)
                ?.let {
                    AdResultWrapper(it)
                } ?: when (adNetworkParams.mediatorExtraData.adNetworkSdk) {
                AdSdk.ADCOLONY -> AdResultWrapper(AdColonyInterstitialAdapter(adNetworkParams))
                AdSdk.ADMOB -> AdMobInterstitialAdNetwork(adNetworkParams)
                AdSdk.APPLOVIN -> ApplovinInterstitialAdapter(adNetworkParams)
                AdSdk.CHARTBOOST -> ChartboostInterstitialAdNetwork(adNetworkParams)
                AdSdk.FACEBOOK -> FacebookInterstitialAdNetwork(adNetworkParams)
                AdSdk.FYBER -> AdResultWrapper(FyberInterstitialLoader().createFyberInterstitial(adNetworkParams))
                AdSdk.GAM -> GamInterstitialAdNetwork(adNetworkParams)
                AdSdk.IRONSOURCE -> IronSourceInterstitialAdNetwork(adNetworkParams)
                AdSdk.INMOBI -> InMobiInterstitialAdNetwork(adNetworkParams)
                AdSdk.MINTEGRAL -> MintegralInterstitialAdNetwork(adNetworkParams)
                AdSdk.PREBID -> AdResultWrapper(PrebidInterstitialFactory().createAdNetwork(adNetworkParams))
                AdSdk.VUNGLE -> VungleInterstitialAdNetwork(adNetworkParams)
                AdSdk.PANGLE -> AdResultWrapper(PangleInterstitialAdNetwork(adNetworkParams))
                AdSdk.BIGO_ADS -> AdResultWrapper(BigoInterstitialAdNetwork(adNetworkParams))
                AdSdk.YANDEX -> YandexInterstitialAdNetwork(adNetworkParams)
                AdSdk.MYTARGET -> MyTargetInterstitialAdNetwork(adNetworkParams)
                AdSdk.BID_MACHINE -> BidMachineInterstitialAdNetwork(adNetworkParams)
                AdSdk.OPEN_WRAP_DFP -> OpenWrapInterstitialAdNetwork(adNetworkParams)
                AdSdk.UNITY -> UnityInterstitialAdNetwork(adNetworkParams)
                AdSdk.MOLOCO -> FullscreenAdNetwork(adNetworkParams)
                else -> null
            }
        } else {
            when (adNetworkParams.mediatorExtraData.adNetworkSdk) {
                AdSdk.ADCOLONY -> AdResultWrapper(AdColonyInterstitialAdapter(adNetworkParams))
                AdSdk.ADMOB -> AdMobInterstitialAdNetwork(adNetworkParams)
                AdSdk.APPLOVIN -> ApplovinInterstitialAdapter(adNetworkParams)
                AdSdk.CHARTBOOST -> ChartboostInterstitialAdNetwork(adNetworkParams)
                AdSdk.FACEBOOK -> FacebookInterstitialAdNetwork(adNetworkParams)
                AdSdk.FYBER -> AdResultWrapper(FyberInterstitialLoader().createFyberInterstitial(adNetworkParams))
                AdSdk.GAM -> GamInterstitialAdNetwork(adNetworkParams)
                AdSdk.IRONSOURCE -> IronSourceInterstitialAdNetwork(adNetworkParams)
                AdSdk.INMOBI -> InMobiInterstitialAdNetwork(adNetworkParams)
                AdSdk.MINTEGRAL -> MintegralInterstitialAdNetwork(adNetworkParams)
                AdSdk.PREBID -> AdResultWrapper(PrebidInterstitialFactory().createAdNetwork(adNetworkParams))
                AdSdk.VUNGLE -> VungleInterstitialAdNetwork(adNetworkParams)
                AdSdk.PANGLE -> AdResultWrapper(PangleInterstitialAdNetwork(adNetworkParams))
                AdSdk.BIGO_ADS -> AdResultWrapper(BigoInterstitialAdNetwork(adNetworkParams))
                AdSdk.YANDEX -> YandexInterstitialAdNetwork(adNetworkParams)
                AdSdk.MYTARGET -> MyTargetInterstitialAdNetwork(adNetworkParams)
                AdSdk.BID_MACHINE -> BidMachineInterstitialAdNetwork(adNetworkParams)
                AdSdk.OPEN_WRAP_DFP -> OpenWrapInterstitialAdNetwork(adNetworkParams)
                AdSdk.UNITY -> UnityInterstitialAdNetwork(adNetworkParams)
                AdSdk.MOLOCO -> FullscreenAdNetwork(adNetworkParams)
                else -> null
            }
        }
    }

    /**
     * Under in-app bidding, a listener from createNativeComponents is wrapped directly. If that
     * listener is null, the per-SDK table is used as it is without bidding. Unlisted SDKs, such as
     * YANDEX, give null.
     */
    fun createNativeMediatedAdapter(adNetworkParams: AdNetworkParams): AdNetworkHandler? {
        if (adNetworkParams.hasInAppBidding()) {
            createNativeComponents(adNetworkParams)
                ?.let {
                    return DefaultAdWrapper(adNetworkParams, it)
                }
        }
        val adView = adNetworkParams.adView

        val adInfo = adNetworkParams.mediatorExtraData
        return when (adInfo.adNetworkSdk) {
            // ADMOB and GAM share createNativeAdapter, which chooses the JSON template by the
            // view's type.
            AdSdk.ADMOB,
            AdSdk.GAM,
            -> createNativeAdapter(adNetworkParams)
            // AppLovin components are built only from a non-null view; with a null adView, the
            // listener gets null components.
            AdSdk.APPLOVIN -> DefaultAdWrapper(
                adNetworkParams,
                AdapterListener(
                    AppLovinNativeJsonConverter(),
                    if (adView != null) AppLovinNativeComponents(adView, adInfo) else null,
                ),
            )
            AdSdk.FACEBOOK -> DefaultAdWrapper(
                adNetworkParams,
                AdapterListener(
                    FacebookNativeJsonConverter(),
                    FacebookNativeComponents(adInfo),
                ),
            )
            AdSdk.INMOBI -> InMobiNativeAdNetwork(adNetworkParams)
            // Unlike AppLovin, Mintegral components are built even when adView is null.
            AdSdk.MINTEGRAL -> DefaultAdWrapper(
                adNetworkParams,
                AdapterListener(
                    MintegralNativeJsonConverter(),
                    MintegralNativeComponents(adView, adInfo),
                ),
            )
            AdSdk.VUNGLE -> VungleNativeAdNetwork(adNetworkParams)
            AdSdk.PANGLE -> PangleNativeAdNetwork(adNetworkParams)
            AdSdk.BIGO_ADS -> NativeAdapter(adNetworkParams)
            AdSdk.MYTARGET -> MyTargetNativeAdNetwork(adNetworkParams)
            AdSdk.BID_MACHINE -> NativeAdFactory(adNetworkParams)
            else -> null
        }
    }

    /**
     * Passes the inAppBidding property itself, not the hasInAppBidding() check used elsewhere,
     * together with the NATIVE_AD placement. A null result makes createNativeMediatedAdapter fall
     * back to its table.
     */
    fun createNativeComponents(adNetworkParams: AdNetworkParams): AdapterListener? {
        return InAppBiddingAdapters.createNativeListener(
            adInfo = adNetworkParams.mediatorExtraData,
            adObject = adNetworkParams.adView,
            hasInAppBidding = adNetworkParams.inAppBidding,
            adUnitId = adNetworkParams.adUnitId,
            placementType = AdPlacementType.NATIVE_AD,
        )
    }

    /**
     * Follows the same bidding-first pattern. Its two tables match each other and cover the same
     * SDK set as interstitials, with rewarded adapters.
     */
    fun createRewardedAdapter(adNetworkParams: AdNetworkParams): AdNetworkHandler? {
        return if (adNetworkParams.hasInAppBidding()) {
            InAppBiddingAdapters.createVerificationHandler(AdFormat.REWARDED, adNetworkParams)
                ?.let {
                    AdResultWrapper(it)
                }
                ?: when (adNetworkParams.mediatorExtraData.adNetworkSdk) {
                    AdSdk.ADCOLONY -> AdResultWrapper(AdColonyRewardedAdapter(adNetworkParams))
                    AdSdk.ADMOB -> AdMobRewardedAdNetwork(adNetworkParams)
                    AdSdk.APPLOVIN -> AppLovinAdapter(adNetworkParams)
                    AdSdk.CHARTBOOST -> ChartboostRewardedAdNetwork(adNetworkParams)
                    AdSdk.FACEBOOK -> FacebookRewardedAdNetwork(adNetworkParams)
                    AdSdk.FYBER -> AdResultWrapper(FyberRewardedAdapterFactory().create(adNetworkParams))
                    AdSdk.GAM -> GamRewardedAdNetwork(adNetworkParams)
                    AdSdk.IRONSOURCE -> IronSourceRewardedAdNetwork(adNetworkParams)
                    AdSdk.INMOBI -> InMobiRewardedAdNetwork(adNetworkParams)
                    AdSdk.MINTEGRAL -> MintegralRewardedAdNetwork(adNetworkParams)
                    AdSdk.PREBID -> AdResultWrapper(PrebidRewardedVastAdNetwork(adNetworkParams, MediationRefIdParams()))
                    AdSdk.VUNGLE -> VungleRewardedAdNetwork(adNetworkParams)
                    AdSdk.PANGLE -> RewardedAdapterDelegate(adNetworkParams)
                    AdSdk.BIGO_ADS -> BigoRewardedAdNetwork(adNetworkParams)
                    AdSdk.YANDEX -> AdResultWrapper(RewardedAdapterFactory().createRewardedAdapter(adNetworkParams))
                    AdSdk.MYTARGET -> MyTargetRewardedAdNetwork(adNetworkParams)
                    AdSdk.BID_MACHINE -> MediationRewardedAdNetwork(adNetworkParams)
                    AdSdk.OPEN_WRAP_DFP -> OpenWrapRewardedAdNetwork(adNetworkParams)
                    AdSdk.UNITY -> MaxAdNetworkAdapter(adNetworkParams)
                    AdSdk.MOLOCO -> MolocoRewardedAdNetwork(adNetworkParams)
                    else -> null
                }
        } else {
            when (adNetworkParams.mediatorExtraData.adNetworkSdk) {
                AdSdk.ADCOLONY -> AdResultWrapper(AdColonyRewardedAdapter(adNetworkParams))
                AdSdk.ADMOB -> AdMobRewardedAdNetwork(adNetworkParams)
                AdSdk.APPLOVIN -> AppLovinAdapter(adNetworkParams)
                AdSdk.CHARTBOOST -> ChartboostRewardedAdNetwork(adNetworkParams)
                AdSdk.FACEBOOK -> FacebookRewardedAdNetwork(adNetworkParams)
                AdSdk.FYBER -> AdResultWrapper(FyberRewardedAdapterFactory().create(adNetworkParams))
                AdSdk.GAM -> GamRewardedAdNetwork(adNetworkParams)
                AdSdk.IRONSOURCE -> IronSourceRewardedAdNetwork(adNetworkParams)
                AdSdk.INMOBI -> InMobiRewardedAdNetwork(adNetworkParams)
                AdSdk.MINTEGRAL -> MintegralRewardedAdNetwork(adNetworkParams)
                AdSdk.PREBID -> AdResultWrapper(PrebidRewardedVastAdNetwork(adNetworkParams, MediationRefIdParams()))
                AdSdk.VUNGLE -> VungleRewardedAdNetwork(adNetworkParams)
                AdSdk.PANGLE -> RewardedAdapterDelegate(adNetworkParams)
                AdSdk.BIGO_ADS -> BigoRewardedAdNetwork(adNetworkParams)
                AdSdk.YANDEX -> AdResultWrapper(RewardedAdapterFactory().createRewardedAdapter(adNetworkParams))
                AdSdk.MYTARGET -> MyTargetRewardedAdNetwork(adNetworkParams)
                AdSdk.BID_MACHINE -> MediationRewardedAdNetwork(adNetworkParams)
                AdSdk.OPEN_WRAP_DFP -> OpenWrapRewardedAdNetwork(adNetworkParams)
                AdSdk.UNITY -> MaxAdNetworkAdapter(adNetworkParams)
                AdSdk.MOLOCO -> MolocoRewardedAdNetwork(adNetworkParams)
                else -> null
            }
        }
    }

    /**
     * Has no in-app-bidding branch: only ADMOB and GAM get a rewarded-interstitial handler,
     * whatever the bidding flag.
     */
    fun createRewardedInterstitialAdapter(adNetworkParams: AdNetworkParams): AdNetworkHandler? {
        return when (adNetworkParams.mediatorExtraData.adNetworkSdk) {
            AdSdk.ADMOB -> AdResultWrapper(RewardedInterstitialAdapter(adNetworkParams))
            AdSdk.GAM -> AdResultWrapper(GamRewardedInterstitialAdapter(adNetworkParams))
            else -> null
        }
    }

    /**
     * The format is read from mediatorExtraData, and formats without a branch give null.
     */
    fun createAdapterForFormat(adNetworkParams: AdNetworkParams): AdNetworkHandler? {
        // Catches Throwable, Errors included. A handler constructor that throws, for example with
        // a NoClassDefFoundError, is logged and seen by callers as plain null.
        return try {
            when (adNetworkParams.mediatorExtraData.adFormat) {
                AdFormat.BANNER -> createBannerAdapter(adNetworkParams)
                AdFormat.INTERSTITIAL -> createInterstitialAdapter(adNetworkParams)
                AdFormat.REWARDED -> createRewardedAdapter(adNetworkParams)
                AdFormat.REWARDED_INTERSTITIAL -> createRewardedInterstitialAdapter(adNetworkParams)
                AdFormat.NATIVE -> createNativeMediatedAdapter(adNetworkParams)
                else -> null
            }
        } catch (e: Throwable) {
            ErrorLogger.log(e)
            null
        }
    }
}
