package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.openwrap.banner.POBBannerView
import java.lang.ref.WeakReference

/**
 * AdapterFactory3's OPEN_WRAP_DFP_BANNER wrapper (OpenWrapBannerAdapter is the network adapter):
 * the listener the publisher sets on the POBBannerView is this wrapper's, which hands the received
 * ad to the adapter BannerAdNetworkFactory builds for it (AdapterFactory2's row) and checks it
 * before the publisher's own listener (when it is a POBBannerViewListener) hears of each event.
 */
internal class OpenWrapBannerMediator(
    mediationParams: MediationParams
) : BaseAdWrapper<POBBannerView>(mediationParams) {

    private val publisherListener = mediationParams.adListener as? POBBannerView.POBBannerViewListener

    init {
        prepare()
    }

    private val internalListener = object : POBBannerView.POBBannerViewListener() {
        override fun onAdReceived(ad: POBBannerView) {
            reloadAd()
            adRef = WeakReference(ad)
            val info = buildAdInfo(ad, null, null).apply { adNetworkSdk = AdSdk.OPEN_WRAP_DFP }
            postEvent(ad, info, "OpenWrapBannerMediator")
            loadedAd = adRequest?.getAdapter()
            loadedAd?.onAdLoaded(ad)
            publisherListener?.onAdReceived(ad)
        }

        override fun onAdFailed(ad: POBBannerView, error: POBError) {
            publisherListener?.onAdFailed(ad, error)
        }

        override fun onAdOpened(ad: POBBannerView) {
            adTracker.track()
            loadedAd?.onAdShown(ad)
            publisherListener?.onAdOpened(ad)
        }

        override fun onAdClicked(ad: POBBannerView) {
            loadedAd?.onAdClicked()
            publisherListener?.onAdClicked(ad)
        }

        override fun onAdClosed(ad: POBBannerView) {
            loadedAd?.onAdClosed()
            publisherListener?.onAdClosed(ad)
        }
    }

    /** The ad unit is the one the publisher named in the params. */
    override fun buildAdInfo(ad: POBBannerView?, adUnit: String?, data: Any?): AdInfo2 {
        return AdInfo2(AdSdk.OPEN_WRAP_DFP, ad ?: Any(), AdFormat.BANNER, adUnitId)
    }

    override fun getLoadCallback(): POBBannerView.POBBannerViewListener = internalListener

    override fun startMonitoring() {}

    override fun attachFullScreenCallback() {}
}
