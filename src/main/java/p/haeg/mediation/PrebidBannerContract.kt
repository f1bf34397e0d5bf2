package p.haeg.mediation

/**
 * The names the GAM-served in-app bidding Prebid banner adapter (PrebidBannerAdNetwork2) calls, on the
 * classes that hold those jobs here.
 */

/** A Prebid banner adapter that gives its ad's configuration: Prebid's banner section and its player config. */
internal typealias PrebidBannerContract = PlayerConfigProvider

/** Holds Prebid's banner section for the adapter (read when first asked and again after release). */
internal typealias PrebidBannerContractImpl = InAppBiddingHelper

/** Prebid's banner section: where the banner's web view lies ([getDetails]) and how its player is followed. */
internal typealias PrebidConfigHolder = PrebidAdNetworkBannerConfig

/** What the adapter reads of its in-app bidding ad: the winning bid of the bidding's Prebid object. */
internal typealias PrebidAdWrapper2 = PrebidAdLoader

/** The cache types the banner's web view and players are looked up under when it is attached. */
internal typealias WebViewAttachConfig = PrebidMediationRefIdParams

internal fun PrebidAdNetworkBannerConfig.getDetails(): PrebidObjectDetails? = adDetails

/** The placement the factory's reader says the ad is (the extractors' ad config); null when it says none. */
fun AdData2<*>.getConfig(): AdPlacementType? = when (this) {
    is AdMetaDataExtractor<*> -> getAdConfig()
    is BaseDataAdapter<*> -> getAdConfig()
    else -> null
}

/** The ad's session, which holds what is known of the ad besides its data. */
val BannerAdNetworkAdapter.adInfoHolder: AdSessionHandler
    get() = sessionHandler

/** The placement the ad's reader says it is. */
fun AdSessionHandler.setConfig(adType: AdPlacementType?) = setAdPlacementType(adType)
