package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.mediators.admob.rewardedinterstitial.AHAdmobRewardedInterstitialAd

/**
 * Wraps a Google Ad Manager rewarded interstitial. GAM serves the same rewarded-interstitial ad
 * into the same slot as AdMob, so the AdMob wrapper follows it; its ads are named as GAM's.
 */
internal class GamRewardedInterstitialMediator(mediationParams: MediationParams) :
    AdMobRewardedInterstitialHandler(mediationParams) {

    override fun buildAdInfo(view: AHAdmobRewardedInterstitialAd, mediator: String?, scheduledId: Any?): AdInfo2 =
        super.buildAdInfo(view, mediator, scheduledId).also { it.adNetwork = AdSdk.GAM }
}
