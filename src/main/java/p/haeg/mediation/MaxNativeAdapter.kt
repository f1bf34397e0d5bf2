package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView

/**
 * The SDK's side of a publisher's MAX native ad loader (AdapterFactory3's MAX_NATIVE_AD row): the
 * loader's events pass through the listener [getLoadCallback] gives, which checks each native ad MAX
 * serves and hands it on before the publisher's listener hears of it.
 */
internal class MaxNativeAdapter(mediationParams: MediationParams) : BaseAdWrapper<MaxNativeAdLoader>(mediationParams) {

    private val publisherListener = mediationParams.adListener as? MaxNativeAdListener

    init {
        onAdReady()
    }

    private val adListener = object : MaxNativeAdListener() {
        override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
            reloadAd()
            adRef.get()?.let { loader ->
                postEvent(ad, buildAdInfo(loader, null, null).withServedAd(ad), AppLovinMaxHelper.getAdapterClassName(ad))
                loadedAd = adRequest?.getAdapter()?.also { it.onAdLoaded(nativeAdView ?: ad) }
            }
            publisherListener?.onNativeAdLoaded(nativeAdView, ad)
        }

        override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
            publisherListener?.onNativeAdLoadFailed(adUnitId, error)
        }

        override fun onNativeAdClicked(ad: MaxAd) {
            loadedAd?.onAdClicked()
            publisherListener?.onNativeAdClicked(ad)
        }

        override fun onNativeAdExpired(ad: MaxAd) {
            publisherListener?.onNativeAdExpired(ad)
        }
    }

    override fun getLoadCallback(): Any = adListener

    override fun buildAdInfo(hostAd: MaxNativeAdLoader, imp: String?, loadedAd: Any?): AdInfo2 {
        adUnitId = hostAd.adUnitId
        return AdInfo2(AdSdk.MAX, hostAd, AdFormat.NATIVE, adUnitId)
    }
}
