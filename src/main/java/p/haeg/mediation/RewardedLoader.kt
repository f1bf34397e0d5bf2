package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/**
 * What the AdMob rewarded-interstitial adapter reads of its ad (see [GoogleAdData]). [config] is
 * AdMob's settings of the format, reread on [refresh]; the cache type names the ad's data among the
 * SDK's caches.
 */
internal class RewardedLoader(
    ad: Any?,
    activityNames: List<String>?,
    adInfo: AdInfo2,
    private var config: AdmobRewardedInterstitialConfig?,
    cacheType: AdCacheType,
    eventTracker: AdEventTracker?,
) : GoogleAdData(ad, activityNames, adInfo, AdSdk.ADMOB, eventTracker) {

    /** The mediator the config's search depths are given for. */
    val adUnitKey: AdSdk
        get() = getMediationSdk()

    fun refresh() {
        config = AdRegistry.getInstance().getConfig(AdSdk.ADMOB, AdFormat.REWARDED_INTERSTITIAL) as? AdmobRewardedInterstitialConfig
    }

    override fun release() {
        super.release()
        config = null
    }
}
