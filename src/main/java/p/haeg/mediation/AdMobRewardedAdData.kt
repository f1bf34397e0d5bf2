package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * What AdMob's rewarded adapter reads of its ad: the ad (held weakly from its load), its unit and
 * creative ids as the mediator handed them, and the network that served it (AdMob when the
 * mediator named none). [config] is AdMob's rewarded settings, read again on a config update;
 * the cache type names the ad's JSON among the SDK's caches.
 */
class AdMobRewardedAdData(
    mediationContainerView: Any?,
    trackingObstructionKeywords: List<String>?,
    private val adInfo: AdInfo2,
    private var config: RewardedAdapterType?,
    cacheType: AdCacheType,
    eventTracker: AdEventTracker?,
) : BaseAdData(trackingObstructionKeywords, eventTracker), AdNetworkDataContainer {

    init {
        setTarget(WeakReference(mediationContainerView))
    }

    fun getMediationSdk(): AdSdk = adInfo.getMediationSdk()

    fun onConfigUpdated() {
        config = AdRegistry.getInstance().getConfig(AdSdk.ADMOB, AdFormat.REWARDED) as? RewardedAdapterType
    }

    override fun getAdNetworkSdk(): AdSdk = adInfo.adNetworkSdk.takeIf { it != AdSdk.NONE } ?: AdSdk.ADMOB

    override fun getAdUnitId(): String? = adInfo.adUnitId

    override fun getCreativeId(webView: Any?): String? = adInfo.creativeId

    /** Loaded once the network's ad is held. */
    override fun isAdLoaded(): Boolean = super<BaseAdData>.isAdLoaded()

    override fun onAdLoaded(ad: Any?) {
        setTarget(WeakReference(ad))
    }

    override fun release() {
        super.release()
        config = null
    }
}
