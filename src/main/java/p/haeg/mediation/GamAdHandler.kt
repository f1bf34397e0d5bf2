package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * What a Google (AdMob or GAM) full-screen adapter reads of its ad: the ad (held weakly from its
 * load), its unit and creative ids as the mediator handed them, and the network that served it
 * ([mediatorSdk] when the mediator named none).
 */
open class GoogleAdData(
    ad: Any?,
    activityNames: List<String>?,
    private val adInfo: AdInfo2,
    private val mediatorSdk: AdSdk,
    eventTracker: AdEventTracker?,
) : BaseAdData(activityNames, eventTracker), AdNetworkDataContainer {

    init {
        setTarget(WeakReference(ad))
    }

    fun getMediationSdk(): AdSdk = adInfo.getMediationSdk()

    override fun getAdNetworkSdk(): AdSdk = adInfo.adNetworkSdk.takeIf { it != AdSdk.NONE } ?: mediatorSdk

    override fun getAdUnitId(): String? = adInfo.adUnitId

    override fun getCreativeId(webView: Any?): String? = adInfo.creativeId

    /** Loaded once the network's ad is held. */
    override fun isAdLoaded(): Boolean = super<BaseAdData>.isAdLoaded()

    override fun onAdLoaded(ad: Any?) {
        setTarget(WeakReference(ad))
    }
}

/**
 * What GAM's full-screen adapter reads of its [adFormat] ad (see [GoogleAdData]). [config] is GAM's
 * settings of the format; the cache type names the ad's JSON among the SDK's caches.
 */
class GamAdHandler(
    ad: Any?,
    activityNames: List<String>?,
    adInfo: AdInfo2,
    private var config: RewardedConfig?,
    private val adFormat: AdFormat,
    cacheType: AdCacheType,
    eventTracker: AdEventTracker?,
) : GoogleAdData(ad, activityNames, adInfo, AdSdk.GAM, eventTracker) {

    override fun release() {
        super.release()
        config = null
    }
}
