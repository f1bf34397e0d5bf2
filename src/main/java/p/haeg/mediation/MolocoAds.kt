package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * A Moloco ad the mediator already loaded, taken as a VAST response; [MolocoInterstitialRequest]
 * reads the response out of an ad not loaded yet.
 */
open class VastAdRequest(config: AdNetworkConfig? = null, cacheType: AdCacheType? = null) :
    ConfigDataExtractor(config, AdDataKind.INTERSTITIAL_VAST, cacheType) {

    fun setAdRef(adRef: WeakReference<Any>) = setAdReference(adRef)

    /** The kind of response the ad holds, which picks its adapter. */
    override fun getFormat(): AdResponseType = AdResponseType.VAST
}

/** Reads a Moloco interstitial's response out of the ad (its config's "data" section): VAST when it is VAST markup. */
open class MolocoInterstitialRequest(config: AdNetworkConfig?, cacheType: AdCacheType) : VastAdRequest(config, cacheType) {

    override fun getFormat(): AdResponseType =
        if ((getData() as? String)?.contains("<VAST", ignoreCase = true) == true) AdResponseType.VAST else AdResponseType.UNKNOWN
}

/** Follows a Moloco ad whose response is VAST, with the factory's reader of it. */
class VastAdapter(adNetworkParams: AdNetworkParams) : FallbackAdapter(adNetworkParams) {
    override fun extractor(): AbstractAdAdapter2<Any>? = factoryExtractor()
}

/** Follows a Moloco ad whose response is not VAST: the ad alone. */
typealias DefaultAdapter = FallbackAdapter

/** Reads a Moloco rewarded ad's response out of the ad (its config's "data" section); [resolveResponseType] tells VAST. */
class MolocoRewardedResponseProviderRequest(config: MolocoRewardedConfig?, cacheType: AdCacheType) :
    MolocoInterstitialRequest(config, cacheType) {

    fun resolveResponseType(): AdResponseType = getFormat()
}

/** A Moloco rewarded ad as its adapter follows it, with the reader of its response (see [ServedAdWrapper]). */
class MolocoRewardedHandler(
    ad: Any?,
    activityClassNames: List<String>?,
    adFormat: AdFormat,
    adInfo: AdInfo2,
    extractor: AbstractAdAdapter2<Any>?,
    eventTracker: AdEventTracker?,
) : ServedAdWrapper(AdSdk.MOLOCO, ad, activityClassNames, adFormat, adInfo, extractor, eventTracker)

/** Follows a Moloco rewarded ad whose response is not VAST: the ad alone. */
typealias MolocoDefaultRewardedAdapter = FallbackAdapter
