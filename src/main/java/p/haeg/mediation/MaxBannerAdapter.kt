/*
 * Sits between a publisher's MAX banner view and its listener, so the SDK handles each banner
 * event before the publisher does. Every handler runs the SDK's step first and then forwards the
 * same call to the publisher's listener from the params. The only exception is display failure,
 * which forwards first. A load posts the served ad's info and keeps the current request's adapter
 * in loadedAd. Display, hide and click reach that adapter through loadedAd until the next load
 * replaces it.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView

/**
 * The SDK's side of a publisher's MAX banner (AdapterFactory3's MAX_BANNER row): the banner's events
 * pass through the listener [getLoadCallback] gives, which checks each ad MAX serves into the view
 * and hands it on before the publisher's listener hears of it.
 */
internal class MaxBannerAdapter(mediationParams: MediationParams) : BaseAdWrapper<MaxAdView>(mediationParams) {

    /**
     * Null when the params hold no listener or one of another type. Every forward is then skipped,
     * but the SDK's own steps still run.
     */
    private val publisherListener = mediationParams.adListener as? MaxAdViewAdListener

    init {
        // Kotlin runs initialisers in declaration order, so this call happens before adListener
        // below is set.
        onAdReady()
    }

    private val adListener = object : MaxAdViewAdListener {
        override fun onAdLoaded(ad: MaxAd) {
            reloadAd()
            // If the view is no longer held, nothing is posted and loadedAd keeps the previous
            // ad's adapter. The publisher still hears of the load.
            adRef.get()?.let { view ->
                postEvent(ad, buildAdInfo(view, null, null).withServedAd(ad), AppLovinMaxHelper.getAdapterClassName(ad))
                // loadedAd becomes null when there is no adRequest or it gives no adapter.
                // Display, hide and click then skip the SDK step.
                loadedAd = adRequest?.getAdapter()?.also { it.onAdLoaded(view) }
            }
            publisherListener?.onAdLoaded(ad)
        }

        override fun onAdDisplayed(ad: MaxAd) {
            verificationTracker?.onAdDisplayed()
            loadedAd?.onAdShown(adRef.get())
            publisherListener?.onAdDisplayed(ad)
        }

        override fun onAdHidden(ad: MaxAd) {
            loadedAd?.onAdClosed()
            publisherListener?.onAdHidden(ad)
        }

        override fun onAdClicked(ad: MaxAd) {
            loadedAd?.onAdClicked()
            publisherListener?.onAdClicked(ad)
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            // A failed load only reaches the publisher; loadedAd is left as it was.
            publisherListener?.onAdLoadFailed(adUnitId, error)
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            publisherListener?.onAdDisplayFailed(ad, error)
            // The publisher hears of the failure before onFailure runs, which is the reverse of
            // the other handlers.
            onFailure()
        }

        override fun onAdExpanded(ad: MaxAd) {
            publisherListener?.onAdExpanded(ad)
        }

        override fun onAdCollapsed(ad: MaxAd) {
            publisherListener?.onAdCollapsed(ad)
        }
    }

    override fun getLoadCallback(): Any = adListener

    override fun buildAdInfo(hostAd: MaxAdView, imp: String?, loadedAd: Any?): AdInfo2 {
        // Each call also stores the view's ad unit id in adUnitId, so every load refreshes it.
        adUnitId = hostAd.adUnitId
        return AdInfo2(AdSdk.MAX, hostAd, AdFormat.BANNER, adUnitId)
    }
}
