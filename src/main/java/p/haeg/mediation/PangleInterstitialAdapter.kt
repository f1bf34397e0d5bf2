package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import java.lang.ref.WeakReference

/**
 * AdapterFactory3's PANGLE_INTERSTITIAL wrapper, as PangleRewardedMediator is the rewarded one: the
 * publisher's PAGInterstitialAdLoadListener (the hard cast throws for any other) hears of the load
 * after the ad was handed to PangleInterstitialAdNetwork and checked.
 */
internal class PangleInterstitialAdapter(
    mediationParams: MediationParams
) : BaseAdWrapper<PAGInterstitialAd>(mediationParams) {

    private val loadListener = mediationParams.adListener as PAGInterstitialAdLoadListener

    init {
        prepare()
    }

    private val localAdListener = object : PAGInterstitialAdLoadListener {

        override fun onAdLoaded(interstitialAd: PAGInterstitialAd) {
            reloadAd()
            // adRef is set first: the check postEvent starts reads the ad from it.
            adRef = WeakReference(interstitialAd)
            interstitialAd.setAdInteractionListener(interactionListener)
            val info = buildAdInfo(interstitialAd, null, null).apply { adNetworkSdk = AdSdk.PANGLE }
            postEvent(interstitialAd, info, "PangleInterstitialAdapter")
            loadedAd = adRequest?.getAdapter()
            loadedAd?.onAdLoaded(interstitialAd)
            loadListener.onAdLoaded(interstitialAd)
        }

        override fun onError(code: Int, message: String) {
            loadListener.onError(code, message)
        }
    }

    val interactionListener = object : PAGInterstitialAdInteractionListener {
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
    override fun buildAdInfo(ad: PAGInterstitialAd?, placementId: String?, errorInfo: Any?): AdInfo2 {
        return AdInfo2(AdSdk.PANGLE, ad ?: Any(), AdFormat.INTERSTITIAL, ad?.mediaExtraInfo?.get("tag_id") as? String)
    }

    override fun getLoadCallback(): PAGInterstitialAdLoadListener = localAdListener

    override fun startMonitoring() {}

    override fun attachFullScreenCallback() {}
}
