package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.my.target.common.models.IAdLoadingError
import com.my.target.nativeads.NativeAd
import com.my.target.nativeads.NativeAd.NativeAdListener
import java.lang.ref.WeakReference

/**
 * The SDK's side of a publisher's myTarget native ad (AdapterFactory3's MYTARGET_NATIVE row): the
 * ad's events pass through the listener [getLoadCallback] gives, which checks each loaded ad and
 * hands it on before the publisher's listener (the mediator's, else the one set on the ad) hears of it.
 */
internal class MyTargetNativeAdapter(mediationParams: MediationParams) : BaseAdWrapper<NativeAd>(mediationParams) {

    private val listener = mediationParams.adListener as? NativeAdListener ?: adRef.get()?.listener

    init {
        onAdReady()
    }

    private val adListener = object : NativeAdListener {
        override fun onLoad(banner: Any, nativeAd: NativeAd) {
            reloadAd()
            adRef = WeakReference(nativeAd)
            postEvent(nativeAd, buildAdInfo(nativeAd, null, null), "MyTargetMediationAdapter")
            loadedAd = adRequest?.getAdapter()?.also { it.onAdLoaded(nativeAd) }
            listener?.onLoad(banner, nativeAd)
        }

        override fun onNoAd(reason: IAdLoadingError, nativeAd: NativeAd) {
            listener?.onNoAd(reason, nativeAd)
        }

        override fun onShow(nativeAd: NativeAd) {
            verificationTracker?.onAdDisplayed()
            loadedAd?.onAdShown(nativeAd)
            listener?.onShow(nativeAd)
        }

        override fun onClick(nativeAd: NativeAd) {
            loadedAd?.onAdClicked()
            listener?.onClick(nativeAd)
        }
    }

    override fun getLoadCallback(): Any = adListener

    override fun buildAdInfo(hostAd: NativeAd, imp: String?, loadedAd: Any?): AdInfo2 {
        adUnitId = hostAd.adSource.orEmpty()
        return AdInfo2(AdSdk.MYTARGET, hostAd, AdFormat.NATIVE, adUnitId).apply { adNetworkSdk = AdSdk.MYTARGET }
    }
}
