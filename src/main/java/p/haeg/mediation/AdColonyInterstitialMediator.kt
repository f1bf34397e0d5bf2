package p.haeg.mediation

import com.adcolony.sdk.AdColonyInterstitial
import com.adcolony.sdk.AdColonyInterstitialListener
import com.adcolony.sdk.AdColonyZone
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * AdapterFactory3's ADCOLONY interstitial row: the publisher's AdColony interstitial listener
 * (params) hears of each step after the wrapper's, which the publisher requests its ads with. A
 * filled ad goes to AdapterFactory2's ADCOLONY interstitial adapter and is checked.
 */
internal class AdColonyInterstitialMediator(params: MediationParams) : BaseAdWrapper<AdColonyInterstitial>(params) {

    private val publisherListener = params.adListener as? AdColonyInterstitialListener

    private val internalListener = object : AdColonyInterstitialListener() {
        override fun onRequestFilled(ad: AdColonyInterstitial) {
            reloadAd()
            adRef = WeakReference(ad)
            val info = buildAdInfo(ad, null, null).apply { adNetworkSdk = AdSdk.ADCOLONY }
            postEvent(ad, info, "AdColony")
            loadedAd = adRequest?.getAdapter()
                ?: AdColonyInterstitialAdapter(AdNetworkParams(adTracker, info, ad, eventBus, params.publisherEvents, null, params.inAppBidding))
            loadedAd?.onAdLoaded(ad)
            publisherListener?.onRequestFilled(ad)
        }

        override fun onRequestNotFilled(zone: AdColonyZone) {
            publisherListener?.onRequestNotFilled(zone)
        }

        override fun onOpened(ad: AdColonyInterstitial) {
            adTracker.track()
            loadedAd?.onAdShown(ad)
            publisherListener?.onOpened(ad)
        }

        override fun onClicked(ad: AdColonyInterstitial) {
            loadedAd?.onAdClicked()
            publisherListener?.onClicked(ad)
        }

        override fun onClosed(ad: AdColonyInterstitial) {
            loadedAd?.onAdClosed()
            loadedAd?.onFinished()
            publisherListener?.onClosed(ad)
        }
    }

    init {
        // The ad only exists once AdColony fills the request; the params may hold its zone instead.
        if (params.adObject !is AdColonyInterstitial) adRef = WeakReference(null)
        prepare()
    }

    override fun getLoadCallback(): Any = internalListener

    override fun buildAdInfo(hostAd: AdColonyInterstitial, imp: String?, loadedAd: Any?): AdInfo2 =
        AdInfo2(AdSdk.ADCOLONY, hostAd, AdFormat.INTERSTITIAL, hostAd.zoneID)
}
