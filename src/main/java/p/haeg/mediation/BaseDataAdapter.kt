package p.haeg.mediation

import java.lang.ref.WeakReference

/**
 * Creative data a network's handler reads out of a served ad (its markup): parsed from the ad by
 * [parseAdView], then read back through the getters; [getData] is the JSON data, [getHtml] the
 * creative's HTML.
 */
abstract class BaseDataAdapter<T> : AdData2<Any> {

    abstract fun parseAdView(adView: WeakReference<T>)

    abstract fun clearResources()

    /** How the creative is rendered (JSON, MRAID ...). */
    abstract fun getFormat(): AdResponseType

    /** Whether the creative is a video. */
    abstract fun getAdSdk(): MediaType

    abstract fun getAdUnitId(): String

    abstract fun getAdConfig(): AdPlacementType?

    abstract fun getHtml(): String?

    abstract fun destroy()

    /** Parses the ad [adView] still holds, if any, and gives its data as text (AdNetworkRouter's read). */
    open fun getPayload(adView: WeakReference<Any?>): String {
        @Suppress("UNCHECKED_CAST")
        adView.get()?.let { parseAdView(WeakReference(it) as WeakReference<T>) }
        return getData()?.toString() ?: ""
    }

    /** The ad unit id a bidding ad is resolved under next; none by default. */
    open fun getIdentifier(): String? = null

    /** Whether the ad came through bidding (resolved again under [getIdentifier]); not by default. */
    open val isBidding: Boolean
        get() = false
}
