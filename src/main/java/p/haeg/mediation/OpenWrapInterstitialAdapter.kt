package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.openwrap.interstitial.POBInterstitial
import java.lang.ref.WeakReference

/**
 * AdapterFactory3's OPEN_WRAP_DFP_INTERSTITIAL wrapper: the listener the publisher sets on the
 * POBInterstitial is this wrapper's, which hands the received ad to AdapterFactory2's OpenWrap
 * interstitial handler and checks it before the publisher's own listener (when it is a
 * POBInterstitialListener) hears of each event.
 */
internal class OpenWrapInterstitialAdapter(
    mediationParams: MediationParams
) : BaseAdWrapper<POBInterstitial>(mediationParams) {

    private val publisherListener = mediationParams.adListener as? POBInterstitial.POBInterstitialListener

    init {
        prepare()
    }

    private val internalListener = object : POBInterstitial.POBInterstitialListener() {
        override fun onAdReceived(ad: POBInterstitial) {
            reloadAd()
            adRef = WeakReference(ad)
            val info = buildAdInfo(ad, null, null).apply { adNetworkSdk = AdSdk.OPEN_WRAP_DFP }
            postEvent(ad, info, "OpenWrapInterstitialAdapter")
            loadedAd = adRequest?.getAdapter()
            loadedAd?.onAdLoaded(ad)
            publisherListener?.onAdReceived(ad)
        }

        override fun onAdFailedToLoad(ad: POBInterstitial, error: POBError) {
            publisherListener?.onAdFailedToLoad(ad, error)
        }

        override fun onAdOpened(ad: POBInterstitial) {
            adTracker.track()
            loadedAd?.onAdShown(ad)
            publisherListener?.onAdOpened(ad)
        }

        override fun onAdClicked(ad: POBInterstitial) {
            loadedAd?.onAdClicked()
            publisherListener?.onAdClicked(ad)
        }

        override fun onAdClosed(ad: POBInterstitial) {
            loadedAd?.onAdClosed()
            loadedAd?.onFinished()
            publisherListener?.onAdClosed(ad)
        }
    }

    /** The ad unit is the one the publisher named in the params. */
    override fun buildAdInfo(ad: POBInterstitial?, adUnit: String?, data: Any?): AdInfo2 {
        return AdInfo2(AdSdk.OPEN_WRAP_DFP, ad ?: Any(), AdFormat.INTERSTITIAL, adUnitId)
    }

    override fun getLoadCallback(): POBInterstitial.POBInterstitialListener = internalListener

    override fun startMonitoring() {}

    override fun attachFullScreenCallback() {}
}
