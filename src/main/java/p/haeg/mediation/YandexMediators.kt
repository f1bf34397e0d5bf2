package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener

/**
 * Follows a Yandex interstitial of Yandex's own mediation (AdapterFactory3's row when the publisher
 * does not mediate directly): the publisher hands over the loaded ad with its event listener and sets
 * the wrapper's listener ([getLoadCallback]) on the ad instead. The ad goes to the Yandex network
 * handler and is checked at once; its show, click, impression and dismissal follow it there.
 */
internal class YandexInterstitialAdapter2(mediationParams: MediationParams) :
    BaseAdWrapper<InterstitialAd>(mediationParams) {

    private val listener = mediationParams.adListener as? InterstitialAdEventListener

    private val adListener = object : InterstitialAdEventListener {
        override fun onAdShown() {
            verificationTracker?.onAdDisplayed()
            loadedAd?.onAdShown(adRef.get())
            listener?.onAdShown()
        }

        override fun onAdFailedToShow(adError: AdError) {
            onFailure()
            listener?.onAdFailedToShow(adError)
        }

        override fun onAdDismissed() {
            loadedAd?.onAdClosed()
            loadedAd?.onFinished()
            listener?.onAdDismissed()
        }

        override fun onAdClicked() {
            loadedAd?.onAdClicked()
            listener?.onAdClicked()
        }

        override fun onAdImpression(impressionData: ImpressionData?) {
            loadedAd?.record(impressionData)
            listener?.onAdImpression(impressionData)
        }
    }

    init {
        prepare()
        adRef.get()?.let { ad ->
            val info = buildAdInfo(ad, null, null)
            postEvent(ad, info, AdSdk.YANDEX.getName())
            loadedAd = adRequest?.getAdapter()
            loadedAd?.onAdLoaded(ad)
        }
    }

    override fun getLoadCallback(): InterstitialAdEventListener = adListener

    override fun buildAdInfo(hostAd: InterstitialAd, imp: String?, loadedAd: Any?): AdInfo2 =
        AdInfo2(AdSdk.YANDEX, hostAd, AdFormat.INTERSTITIAL, hostAd.info?.adUnitId ?: adUnitId).apply {
            adNetworkSdk = AdSdk.YANDEX
        }
}

/**
 * Follows a Yandex rewarded ad of Yandex's own mediation, as [YandexInterstitialAdapter2] does an
 * interstitial; the ad goes to the rewarded factory's Yandex adapter, which reads its response.
 */
internal class YandexRewardedMediator2(mediationParams: MediationParams) :
    BaseAdWrapper<RewardedAd>(mediationParams) {

    private val listener = mediationParams.adListener as? RewardedAdEventListener

    private val adListener = object : RewardedAdEventListener {
        override fun onAdShown() {
            verificationTracker?.onAdDisplayed()
            loadedAd?.onAdShown(adRef.get())
            listener?.onAdShown()
        }

        override fun onAdFailedToShow(adError: AdError) {
            onFailure()
            listener?.onAdFailedToShow(adError)
        }

        override fun onAdDismissed() {
            loadedAd?.onAdClosed()
            loadedAd?.onFinished()
            listener?.onAdDismissed()
        }

        override fun onAdClicked() {
            loadedAd?.onAdClicked()
            listener?.onAdClicked()
        }

        override fun onAdImpression(impressionData: ImpressionData?) {
            loadedAd?.record(impressionData)
            listener?.onAdImpression(impressionData)
        }

        override fun onRewarded(reward: Reward) {
            listener?.onRewarded(reward)
        }
    }

    init {
        prepare()
        adRef.get()?.let { ad ->
            val info = buildAdInfo(ad, null, null)
            postEvent(ad, info, AdSdk.YANDEX.getName())
            loadedAd = adRequest?.getAdapter()
            loadedAd?.onAdLoaded(ad)
        }
    }

    override fun getLoadCallback(): RewardedAdEventListener = adListener

    override fun buildAdInfo(hostAd: RewardedAd, imp: String?, loadedAd: Any?): AdInfo2 =
        AdInfo2(AdSdk.YANDEX, hostAd, AdFormat.REWARDED, hostAd.info?.adUnitId ?: adUnitId).apply {
            adNetworkSdk = AdSdk.YANDEX
        }
}

/**
 * Follows the banners a Yandex BannerAdView of Yandex's own mediation loads: the publisher hands over
 * the view with its event listener and sets the wrapper's listener on the view instead. Each loaded
 * banner goes to the Yandex banner handler and is checked; its impression and clicks follow it there.
 */
internal class YandexBannerAdapter2(mediationParams: MediationParams) :
    BaseAdWrapper<BannerAdView>(mediationParams) {

    private val listener = mediationParams.adListener as? BannerAdEventListener

    private val adListener = object : BannerAdEventListener {
        override fun onAdLoaded() {
            reloadAd()
            adRef.get()?.let { view ->
                val info = buildAdInfo(view, null, null)
                postEvent(view, info, AdSdk.YANDEX.getName())
                loadedAd = adRequest?.getAdapter()
                loadedAd?.onAdLoaded(view)
            }
            listener?.onAdLoaded()
        }

        override fun onAdFailedToLoad(error: AdRequestError) {
            listener?.onAdFailedToLoad(error)
        }

        override fun onAdClicked() {
            loadedAd?.onAdClicked()
            listener?.onAdClicked()
        }

        override fun onLeftApplication() {
            listener?.onLeftApplication()
        }

        override fun onReturnedToApplication() {
            listener?.onReturnedToApplication()
        }

        override fun onImpression(impressionData: ImpressionData?) {
            loadedAd?.onAdShown(adRef.get())
            listener?.onImpression(impressionData)
        }
    }

    init {
        prepare()
    }

    override fun getLoadCallback(): BannerAdEventListener = adListener

    override fun buildAdInfo(hostAd: BannerAdView, imp: String?, loadedAd: Any?): AdInfo2 =
        AdInfo2(AdSdk.YANDEX, hostAd, AdFormat.BANNER, adUnitId).apply { adNetworkSdk = AdSdk.YANDEX }
}
