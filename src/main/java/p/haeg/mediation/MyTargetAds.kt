package p.haeg.mediation

import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * Reads a myTarget full-screen ad's data out of the ad (its config's "data" section); [hasAdObject] once
 * found. The data is the ad's JSON when it reads as JSON; a video in it makes the ad a video ad.
 */
class MyTargetLoader(adFormat: AdFormat, config: AdNetworkConfig?) : ConfigDataExtractor(
    config, if (adFormat == AdFormat.REWARDED) AdDataKind.REWARDED_AD_JSON else AdDataKind.INTERSTITIAL_AD_JSON
) {
    fun setAdViewReference(adView: WeakReference<Any>) = setAdReference(adView)

    fun hasAdObject(): Boolean = hasData()

    override fun getData(): Any? = super.getData()?.let { runCatching { JSONObject(it.toString()) }.getOrDefault(it) }

    /** VIDEO when the ad's JSON holds a video entry, NORMAL for any other data, UNKNOWN without data. */
    fun getMediaType(): MediaType {
        val data = getData() ?: return MediaType.UNKNOWN
        return if ((data as? JSONObject)?.keys()?.asSequence()?.any { it.contains("video", ignoreCase = true) } == true) MediaType.VIDEO else MediaType.NORMAL
    }
}

/** What the myTarget adapters read the ad's data with: the full-screen ad's data reader. */
typealias MyTargetMetaDataExtractor = MyTargetLoader

/** Follows a myTarget interstitial whose data could not be read: the ad alone. */
typealias MyTargetFallbackAdapter = FallbackAdapter
