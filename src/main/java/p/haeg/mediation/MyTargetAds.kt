package p.haeg.mediation

import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/** Reads a myTarget full-screen ad's data out of the ad (its config's "data" section); [hasAdObject] once found. */
class MyTargetLoader(adFormat: AdFormat, config: MyTargetAd?) : ConfigDataExtractor(
    config, if (adFormat == AdFormat.REWARDED) AdDataKind.REWARDED_AD_JSON else AdDataKind.INTERSTITIAL_AD_JSON
) {
    fun setAdViewReference(adView: WeakReference<Any>) = setAdReference(adView)

    fun hasAdObject(): Boolean = hasData()
}

/** Follows a myTarget interstitial whose data could not be read: the ad alone. */
typealias MyTargetFallbackAdapter = FallbackAdapter
