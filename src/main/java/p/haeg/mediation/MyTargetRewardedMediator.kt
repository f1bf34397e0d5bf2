package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.my.target.ads.Reward
import com.my.target.ads.RewardedAd
import com.my.target.ads.RewardedAd.RewardedAdListener
import com.my.target.common.models.IAdLoadingError
import java.lang.ref.WeakReference

/**
 * The SDK's side of a publisher's myTarget rewarded ad (AdapterFactory3's MYTARGET_REWARDED row;
 * MyTargetRewardedAdapter is the network adapter of the same ad): the ad's events pass through the
 * listener [getLoadCallback] gives, which checks each loaded ad and follows it through display and
 * dismissal before the publisher's listener (the mediator's, else the one set on the ad) hears of each.
 */
internal class MyTargetRewardedMediator(mediationParams: MediationParams) : BaseAdWrapper<RewardedAd>(mediationParams) {

    private val listener = mediationParams.adListener as? RewardedAdListener ?: adRef.get()?.listener

    init {
        onAdReady()
    }

    private val adListener = object : RewardedAdListener {
        override fun onLoad(ad: RewardedAd) {
            reloadAd()
            adRef = WeakReference(ad)
            postEvent(ad, buildAdInfo(ad, null, null), "MyTargetMediationAdapter")
            loadedAd = adRequest?.getAdapter()?.also { it.onAdLoaded(ad) }
            listener?.onLoad(ad)
        }

        override fun onNoAd(reason: IAdLoadingError, ad: RewardedAd) {
            listener?.onNoAd(reason, ad)
        }

        override fun onDisplay(ad: RewardedAd) {
            verificationTracker?.onAdDisplayed()
            loadedAd?.onAdShown(ad)
            listener?.onDisplay(ad)
        }

        override fun onClick(ad: RewardedAd) {
            loadedAd?.onAdClicked()
            listener?.onClick(ad)
        }

        override fun onReward(reward: Reward, ad: RewardedAd) {
            listener?.onReward(reward, ad)
        }

        override fun onDismiss(ad: RewardedAd) {
            loadedAd?.onAdClosed()
            loadedAd?.onFinished()
            listener?.onDismiss(ad)
        }
    }

    override fun getLoadCallback(): Any = adListener

    override fun buildAdInfo(hostAd: RewardedAd, imp: String?, loadedAd: Any?): AdInfo2 {
        adUnitId = hostAd.adSource.orEmpty()
        return AdInfo2(AdSdk.MYTARGET, hostAd, AdFormat.REWARDED, adUnitId).apply { adNetworkSdk = AdSdk.MYTARGET }
    }
}
