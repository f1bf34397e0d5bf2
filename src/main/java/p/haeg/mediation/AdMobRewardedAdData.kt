package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/**
 * What AdMob's rewarded adapter reads of its ad (see [GoogleAdData]). [config] is AdMob's rewarded
 * settings, read again on a config update; the cache type names the ad's JSON among the SDK's caches.
 */
class AdMobRewardedAdData(
    mediationContainerView: Any?,
    trackingObstructionKeywords: List<String>?,
    adInfo: AdInfo2,
    private var config: RewardedAdapterType?,
    cacheType: AdCacheType,
    eventTracker: AdEventTracker?,
) : GoogleAdData(mediationContainerView, trackingObstructionKeywords, adInfo, AdSdk.ADMOB, eventTracker) {

    fun onConfigUpdated() {
        config = AdRegistry.getInstance().getConfig(AdSdk.ADMOB, AdFormat.REWARDED) as? RewardedAdapterType
    }

    override fun release() {
        super.release()
        config = null
    }
}
