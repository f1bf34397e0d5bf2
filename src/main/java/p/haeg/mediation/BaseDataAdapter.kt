package p.haeg.mediation

import java.lang.ref.WeakReference

/**
 * Creative data a network's handler reads out of a served ad (its markup): parsed from the ad by
 * [parseAdView], then read back through the getters; [getData] is the JSON data, [getVersion] the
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

    abstract fun getVersion(): String?

    abstract fun destroy()
}
