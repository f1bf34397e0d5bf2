package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import java.lang.ref.WeakReference

/**
 * AdapterFactory3's PANGLE_BANNER wrapper, as PangleRewardedMediator is the rewarded one: the
 * publisher's PAGBannerAdLoadListener (the hard cast throws for any other) hears of the load after
 * the ad was handed to AdapterFactory2's Pangle banner handler (PangleBannerAdNetwork) and checked.
 */
internal class PangleBannerAdapter(
    mediationParams: MediationParams
) : BaseAdWrapper<PAGBannerAd>(mediationParams) {

    private val loadListener = mediationParams.adListener as PAGBannerAdLoadListener

    init {
        prepare()
    }

    private val localAdListener = object : PAGBannerAdLoadListener {

        override fun onAdLoaded(bannerAd: PAGBannerAd) {
            reloadAd()
            // adRef is set first: the check postEvent starts reads the ad from it.
            adRef = WeakReference(bannerAd)
            bannerAd.setAdInteractionListener(interactionListener)
            val info = buildAdInfo(bannerAd, null, null).apply { adNetworkSdk = AdSdk.PANGLE }
            postEvent(bannerAd, info, "PangleBannerAdapter")
            loadedAd = adRequest?.getAdapter()
            loadedAd?.onAdLoaded(bannerAd)
            loadListener.onAdLoaded(bannerAd)
        }

        override fun onError(code: Int, message: String) {
            loadListener.onError(code, message)
        }
    }

    val interactionListener = object : PAGBannerAdInteractionListener {
        override fun onAdShowed() {
            adTracker.track()
            loadedAd?.onAdShown(adRef.get())
        }

        override fun onAdClicked() {
            loadedAd?.onAdClicked()
        }

        override fun onAdDismissed() {
            loadedAd?.onAdClosed()
            loadedAd?.onFinished()
        }
    }

    /** The placement id is the "tag_id" entry of the ad's mediaExtraInfo, when it is a String. */
    override fun buildAdInfo(ad: PAGBannerAd?, placementId: String?, errorInfo: Any?): AdInfo2 {
        return AdInfo2(AdSdk.PANGLE, ad ?: Any(), AdFormat.BANNER, ad?.mediaExtraInfo?.get("tag_id") as? String)
    }

    override fun getLoadCallback(): PAGBannerAdLoadListener = localAdListener

    override fun startMonitoring() {}

    override fun attachFullScreenCallback() {}
}
