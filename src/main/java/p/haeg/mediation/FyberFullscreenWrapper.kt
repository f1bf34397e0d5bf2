package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.fyber.inneractive.sdk.external.InneractiveUnitController
import java.lang.ref.WeakReference

/**
 * A publisher's DT Exchange (Fyber) full-screen ad spot, as AdapterFactory3's FYBER interstitial and
 * rewarded rows wrap it: the publisher's request listener (params) hears of each load after the
 * wrapper; a filled spot goes to its network handler and is checked, and the events of its
 * full-screen unit controller reach the handler before the publisher's events listener.
 */
internal abstract class FyberFullscreenWrapper(params: MediationParams, private val format: AdFormat) :
    BaseAdWrapper<InneractiveAdSpot>(params) {

    private val publisherListener = params.adListener as? InneractiveAdSpot.RequestListener

    private val requestListener = object : InneractiveAdSpot.RequestListener {
        override fun onInneractiveSuccessfulAdRequest(spot: InneractiveAdSpot) {
            reloadAd()
            adRef = WeakReference(spot)
            val info = buildAdInfo(spot, null, null).apply { adNetworkSdk = AdSdk.FYBER }
            postEvent(spot, info, "Fyber")
            loadedAd = adRequest?.getAdapter()
                ?: createHandler(AdNetworkParams(adTracker, info, spot, eventBus, params.publisherEvents, null, params.inAppBidding))
            loadedAd?.onAdLoaded(spot)
            (spot.selectedUnitController as? InneractiveFullscreenUnitController)?.let {
                if (it.eventsListener !is EventsListener) it.eventsListener = EventsListener(it.eventsListener)
            }
            publisherListener?.onInneractiveSuccessfulAdRequest(spot)
        }

        override fun onInneractiveFailedAdRequest(spot: InneractiveAdSpot?, errorCode: InneractiveErrorCode?) {
            publisherListener?.onInneractiveFailedAdRequest(spot, errorCode)
        }
    }

    /** The handler of a served ad when the request brought none: AdapterFactory2's FYBER row of the format. */
    abstract fun createHandler(networkParams: AdNetworkParams): AdAdapter?

    private inner class EventsListener(listener: InneractiveUnitController.EventsListener?) : InneractiveFullscreenAdEventsListener {
        private val publisher = listener as? InneractiveFullscreenAdEventsListener

        override fun onAdImpression(spot: InneractiveAdSpot?) {
            adTracker.track()
            loadedAd?.onAdShown(spot)
            publisher?.onAdImpression(spot)
        }

        override fun onAdClicked(spot: InneractiveAdSpot?) {
            loadedAd?.onAdClicked()
            publisher?.onAdClicked(spot)
        }

        override fun onAdWillOpenExternalApp(spot: InneractiveAdSpot?) {
            publisher?.onAdWillOpenExternalApp(spot)
        }

        override fun onAdEnteredErrorState(spot: InneractiveAdSpot?, error: InneractiveUnitController.AdDisplayError?) {
            publisher?.onAdEnteredErrorState(spot, error)
        }

        override fun onAdWillCloseInternalBrowser(spot: InneractiveAdSpot?) {
            publisher?.onAdWillCloseInternalBrowser(spot)
        }

        override fun onAdDismissed(spot: InneractiveAdSpot?) {
            loadedAd?.onAdClosed()
            loadedAd?.onFinished()
            publisher?.onAdDismissed(spot)
        }
    }

    init {
        prepare()
    }

    override fun getLoadCallback(): Any = requestListener

    override fun buildAdInfo(hostAd: InneractiveAdSpot, imp: String?, loadedAd: Any?): AdInfo2 =
        AdInfo2(AdSdk.FYBER, hostAd, format, hostAd.requestedSpotId)
}
