package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import java.lang.ref.WeakReference

/**
 * The SDK's side of a publisher's Unity banner (AdapterFactory3's UNITY_BANNER row): the banner's
 * events pass through the listener [getLoadCallback] gives, which checks each loaded banner and hands
 * it on before the publisher's listener (the mediator's, else the one set on the banner) hears of it.
 */
internal class UnityBannerAdapter(mediationParams: MediationParams) : BaseAdWrapper<BannerView>(mediationParams) {

    private val listener = mediationParams.adListener as? BannerView.IListener ?: adRef.get()?.listener

    init {
        onAdReady()
    }

    private val adListener = object : BannerView.IListener {
        override fun onBannerLoaded(bannerAdView: BannerView) {
            reloadAd()
            adRef = WeakReference(bannerAdView)
            postEvent(bannerAdView, buildAdInfo(bannerAdView, null, null), "UnityAdapter")
            loadedAd = adRequest?.getAdapter()?.also { it.onAdLoaded(bannerAdView) }
            listener?.onBannerLoaded(bannerAdView)
        }

        override fun onBannerShown(bannerAdView: BannerView) {
            verificationTracker?.onAdDisplayed()
            loadedAd?.onAdShown(bannerAdView)
            listener?.onBannerShown(bannerAdView)
        }

        override fun onBannerClick(bannerAdView: BannerView) {
            loadedAd?.onAdClicked()
            listener?.onBannerClick(bannerAdView)
        }

        override fun onBannerFailedToLoad(bannerAdView: BannerView, errorInfo: BannerErrorInfo) {
            listener?.onBannerFailedToLoad(bannerAdView, errorInfo)
        }

        override fun onBannerLeftApplication(bannerView: BannerView) {
            listener?.onBannerLeftApplication(bannerView)
        }
    }

    override fun getLoadCallback(): Any = adListener

    override fun buildAdInfo(hostAd: BannerView, imp: String?, loadedAd: Any?): AdInfo2 {
        adUnitId = hostAd.placementId
        return AdInfo2(AdSdk.UNITY, hostAd, AdFormat.BANNER, adUnitId).apply { adNetworkSdk = AdSdk.UNITY }
    }
}
