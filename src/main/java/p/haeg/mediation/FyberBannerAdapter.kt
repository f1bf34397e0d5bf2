/*
 * Wraps a publisher's Fyber banner container. On a filled spot, requestListener binds the spot
 * into the wrapper, builds and posts the ad info, and picks a handler: the pending request's
 * adapter, else a FYBER banner network adapter built on params whose container is the wrapper. It
 * then puts its own EventsListener in front of the spot controller's existing one. That listener
 * counts impressions and passes impressions and clicks to the handler before forwarding every
 * event to the publisher's events listener. The publisher's request listener hears of each load
 * last.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.mediators.fyber.banner.FyberBannerWrapper
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveUnitController

/**
 * AdapterFactory3's FYBER banner row: the publisher's [FyberBannerWrapper] (the container the
 * banner's ad spot is bound into) and its request listener (params), which hears of each load after
 * the wrapper. A filled spot goes to AdapterFactory2's FYBER banner handler and is checked; the
 * events of its ad view unit controller reach the handler before the publisher's events listener.
 */
internal class FyberBannerAdapter(params: MediationParams) : BaseAdWrapper<FyberBannerWrapper>(params) {

    /**
     * Null unless the params' listener is a RequestListener; then the publisher hears of no load.
     */
    private val publisherListener = params.adListener as? InneractiveAdSpot.RequestListener

    private val requestListener = object : InneractiveAdSpot.RequestListener {
        override fun onInneractiveSuccessfulAdRequest(spot: InneractiveAdSpot) {
            reloadAd()
            val wrapper = adRef.get()
            // Set before buildAdInfo, which reads the placement id from hostAd.adSpot.
            wrapper?.adSpot = spot
            // When the weakly held wrapper is gone, the info comes from the spot alone, with no
            // placement id; either way the served network is FYBER.
            val info = (wrapper?.let { buildAdInfo(it, null, null) } ?: AdInfo2(AdSdk.FYBER, spot, AdFormat.BANNER))
                .apply { adNetworkSdk = AdSdk.FYBER }
            postEvent(spot, info, "Fyber")
            val networkParams = AdNetworkParams(adTracker, info, spot, eventBus, params.publisherEvents, null, params.inAppBidding)
            // FyberBannerNetworkAdapter binds this container in preference to the ad.
            networkParams.containerView = wrapper
            loadedAd = adRequest?.getAdapter() ?: FyberBannerAdNetwork(networkParams).getAdAdapter()
            loadedAd?.onAdLoaded(spot)
            (spot.selectedUnitController as? InneractiveAdViewUnitController)?.let {
                // The type check keeps a second fill of the same controller from stacking another
                // EventsListener; the prior listener becomes the publisher delegate. Only ad-view
                // unit controllers are chained.
                if (it.eventsListener !is EventsListener) it.eventsListener = EventsListener(it.eventsListener)
            }
            publisherListener?.onInneractiveSuccessfulAdRequest(spot)
        }

        override fun onInneractiveFailedAdRequest(spot: InneractiveAdSpot?, errorCode: InneractiveErrorCode?) {
            publisherListener?.onInneractiveFailedAdRequest(spot, errorCode)
        }
    }

    private inner class EventsListener(listener: InneractiveUnitController.EventsListener?) : InneractiveAdViewEventsListener {
        /**
         * A prior listener of another type is dropped, so its events stop here.
         */
        private val publisher = listener as? InneractiveAdViewEventsListener

        override fun onAdImpression(spot: InneractiveAdSpot?) {
            adTracker.track()
            loadedAd?.onAdShown(spot)
            publisher?.onAdImpression(spot)
        }

        override fun onAdClicked(spot: InneractiveAdSpot?) {
            loadedAd?.onAdClicked()
            publisher?.onAdClicked(spot)
        }

        /**
         * Events the handler does not follow go straight to the publisher.
         */
        override fun onAdWillCloseInternalBrowser(spot: InneractiveAdSpot?) {
            publisher?.onAdWillCloseInternalBrowser(spot)
        }

        override fun onAdWillOpenExternalApp(spot: InneractiveAdSpot?) {
            publisher?.onAdWillOpenExternalApp(spot)
        }

        override fun onAdEnteredErrorState(spot: InneractiveAdSpot?, error: InneractiveUnitController.AdDisplayError?) {
            publisher?.onAdEnteredErrorState(spot, error)
        }

        override fun onAdExpanded(spot: InneractiveAdSpot?) {
            publisher?.onAdExpanded(spot)
        }

        override fun onAdResized(spot: InneractiveAdSpot?) {
            publisher?.onAdResized(spot)
        }

        override fun onAdCollapsed(spot: InneractiveAdSpot?) {
            publisher?.onAdCollapsed(spot)
        }
    }

    init {
        prepare()
    }

    override fun getLoadCallback(): Any = requestListener

    /** The banner's ad is the spot the container shows; none before the first fill. */
    override fun buildAdInfo(hostAd: FyberBannerWrapper, imp: String?, loadedAd: Any?): AdInfo2 =
        AdInfo2(AdSdk.FYBER, hostAd.adSpot, AdFormat.BANNER, hostAd.adSpot?.requestedSpotId)
}
