package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.my.target.ads.MyTargetView
import com.my.target.ads.MyTargetView.MyTargetViewListener
import com.my.target.common.models.IAdLoadingError
import java.lang.ref.WeakReference

/**
 * The SDK's side of a publisher's myTarget banner (AdapterFactory3's MYTARGET_BANNER row): the
 * banner's events pass through the listener [getLoadCallback] gives, which checks each loaded banner
 * and hands it on before the publisher's listener (the mediator's, else the one set on the banner)
 * hears of it.
 */
internal class MyTargetBannerAdapter(mediationParams: MediationParams) : BaseAdWrapper<MyTargetView>(mediationParams) {

    private val listener = mediationParams.adListener as? MyTargetViewListener ?: adRef.get()?.listener

    init {
        onAdReady()
    }

    private val adListener = object : MyTargetViewListener {
        override fun onLoad(myTargetView: MyTargetView) {
            reloadAd()
            adRef = WeakReference(myTargetView)
            postEvent(myTargetView, buildAdInfo(myTargetView, null, null), "MyTargetMediationAdapter")
            loadedAd = adRequest?.getAdapter()?.also { it.onAdLoaded(myTargetView) }
            listener?.onLoad(myTargetView)
        }

        override fun onNoAd(reason: IAdLoadingError, myTargetView: MyTargetView) {
            listener?.onNoAd(reason, myTargetView)
        }

        override fun onShow(myTargetView: MyTargetView) {
            verificationTracker?.onAdDisplayed()
            loadedAd?.onAdShown(myTargetView)
            listener?.onShow(myTargetView)
        }

        override fun onClick(myTargetView: MyTargetView) {
            loadedAd?.onAdClicked()
            listener?.onClick(myTargetView)
        }
    }

    override fun getLoadCallback(): Any = adListener

    override fun buildAdInfo(hostAd: MyTargetView, imp: String?, loadedAd: Any?): AdInfo2 {
        adUnitId = hostAd.adSource.orEmpty()
        return AdInfo2(AdSdk.MYTARGET, hostAd, AdFormat.BANNER, adUnitId).apply { adNetworkSdk = AdSdk.MYTARGET }
    }
}
