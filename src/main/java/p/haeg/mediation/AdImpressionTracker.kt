package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.mediators.gam.rewarded.AHGamRewardedAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * Follows a Google Ad Manager rewarded ad that was loaded without the SDK's own load callback (the
 * Prebid path, where the primary ad server won): [track] takes the ad on as if it had just loaded,
 * tells the publisher's load callback of it and has it checked.
 */
internal class AdImpressionTracker(params: MediationParams) : BaseAdWrapper<AHGamRewardedAd>(params) {

    private val userLoadCallback = params.adListener as? RewardedAdLoadCallback

    init {
        prepare()
    }

    /** A null ad is ignored. */
    fun track(ad: RewardedAd?) {
        ad ?: return
        reloadAd()
        val host = adRef.get() ?: return
        host.setRewardedAd(ad)
        userLoadCallback?.onAdLoaded(ad)
        postEvent(ad, buildAdInfo(host, null, null), AdSdk.GAM.getName())
    }

    override fun getLoadCallback(): Any? = userLoadCallback

    override fun startMonitoring() {}

    override fun attachFullScreenCallback() {}

    override fun buildAdInfo(hostAd: AHGamRewardedAd, imp: String?, loadedAd: Any?): AdInfo2 =
        AdInfo2(AdSdk.GAM, hostAd.getGamRewardedAd(), AdFormat.REWARDED, adUnitId)
}
