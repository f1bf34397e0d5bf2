/*
 * Sits between a publisher's MAX rewarded ad and its listener, handling each event before
 * forwarding it to the publisher's listener. Besides checking the served ad, it drives a load
 * lifecycle. notifyLoaded runs after a load, finishLoad after the ad is displayed, and
 * clearLoadState after it is hidden. Each of these runs only once the publisher has been told.
 * loadedAd holds the adapter of the last load and receives display, click, close and finish.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd

/**
 * The SDK's side of a publisher's MAX rewarded ad (AdapterFactory3's MAX_REWARDED_AD row): the ad's
 * events pass through the listener [getLoadCallback] gives, which checks each ad MAX serves and
 * follows it through display and close before the publisher's listener hears of each.
 */
internal class MaxRewardedAdapter(mediationParams: MediationParams) : BaseAdWrapper<MaxRewardedAd>(mediationParams) {

    /**
     * Null when the params hold no rewarded listener, and the forwards are then skipped.
     */
    private val publisherListener = mediationParams.adListener as? MaxRewardedAdListener

    init {
        // This runs before adListener below is set, because Kotlin initialises in declaration
        // order.
        onAdReady()
    }

    private val adListener = object : MaxRewardedAdListener {
        override fun onAdLoaded(ad: MaxAd) {
            reloadAd()
            adRef.get()?.let { rewarded ->
                postEvent(ad, buildAdInfo(rewarded, null, null).withServedAd(ad), AppLovinMaxHelper.getAdapterClassName(ad))
                // Unlike the banner, the adapter is given the rewarded ad object itself and not
                // the MaxAd. If the ad is no longer held, the previous adapter stays in loadedAd.
                loadedAd = adRequest?.getAdapter()?.also { it.onAdLoaded(rewarded) }
            }
            publisherListener?.onAdLoaded(ad)
            // Runs on every load, even when the ad was gone and no adapter was taken.
            notifyLoaded()
        }

        override fun onAdDisplayed(ad: MaxAd) {
            verificationTracker?.onAdDisplayed()
            loadedAd?.onAdShown(adRef.get())
            publisherListener?.onAdDisplayed(ad)
            // The load lifecycle ends at display, after the publisher is told.
            finishLoad()
        }

        override fun onAdHidden(ad: MaxAd) {
            loadedAd?.onAdClosed()
            // Close comes before finish, and both come before the publisher's onAdHidden.
            loadedAd?.onFinished()
            publisherListener?.onAdHidden(ad)
            // Load state is cleared only after the publisher has handled the hide.
            clearLoadState()
        }

        override fun onAdClicked(ad: MaxAd) {
            loadedAd?.onAdClicked()
            publisherListener?.onAdClicked(ad)
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            // Load failures are only forwarded. No lifecycle step runs and loadedAd is kept.
            publisherListener?.onAdLoadFailed(adUnitId, error)
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            publisherListener?.onAdDisplayFailed(ad, error)
            // As in the banner, the publisher hears of a display failure before onFailure.
            onFailure()
        }

        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
            // The reward is only forwarded; the SDK takes no step of its own.
            publisherListener?.onUserRewarded(ad, reward)
        }
    }

    override fun getLoadCallback(): Any = adListener

    override fun buildAdInfo(hostAd: MaxRewardedAd, imp: String?, loadedAd: Any?): AdInfo2 {
        // buildAdInfo also stores the ad's unit id in adUnitId as a side effect.
        adUnitId = hostAd.adUnitId
        return AdInfo2(AdSdk.MAX, hostAd, AdFormat.REWARDED, adUnitId)
    }
}
