package p.haeg.mediation

import com.appharbr.sdk.engine.adformat.AdFormat

/** Where a network's ad data is read from: the reflection path kept under [cacheType]. */
class CachedDataSource(val cacheType: AdCacheType)

/**
 * Reads a full-screen ad's data out of the ad, as [config]'s "data" section says, its path kept
 * under [source]'s cache type.
 */
class DataTrackerParams(adFormat: AdFormat, config: AdNetworkConfig, source: CachedDataSource) :
    ConfigDataExtractor(
        config, if (adFormat == AdFormat.REWARDED) AdDataKind.REWARDED_AD_VAST else AdDataKind.INTERSTITIAL_VAST, source.cacheType
    )

/** A full-screen ad as its adapter follows it (see [ServedAdWrapper]), for the network the params resolved. */
class FullScreenDataTracker(
    ad: Any?,
    activityClassNames: List<String>?,
    adFormat: AdFormat,
    adInfo: AdInfo2,
    extractor: AbstractAdAdapter2<Any>?,
    eventTracker: AdEventTracker?,
) : ServedAdWrapper(adInfo.adNetworkSdk, ad, activityClassNames, adFormat, adInfo, extractor, eventTracker)

/** A Bigo interstitial as its adapter follows it. */
typealias BigoInterstitialAd = FullScreenDataTracker

/** A Bigo full-screen ad as its adapter follows it: the full-screen data tracker. */
typealias BigoAdWrapper = FullScreenDataTracker
