/*
 * Builds the Prebid interstitial adapter for a mediated ad. createAdNetwork attaches a
 * PrebidAdViewTracker to the params as their ad ref and gives it the winning bid object when one
 * is found. It then picks the MRAID or VAST adapter from the tracker's isMraid. The renderer
 * helpers map the response type and mediator SDK to the cache types used to look up the web view,
 * the dialog and, for VAST only, the ExoPlayer.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import java.lang.ref.WeakReference

internal class PrebidInterstitialFactory {

    fun createAdNetwork(adNetworkParams: AdNetworkParams): AdAdapter {
        val adPointer = PrebidAdViewTracker(adNetworkParams)
        // The tracker is set on the params before the ad object lookup and before adapter
        // construction, which both receive adNetworkParams.
        adNetworkParams.setAdRef(adPointer)
        // A winning bid is tracked only when the provider returns an object, and it is wrapped
        // weakly.
        PrebidAdObjectProvider.getAdObject(adNetworkParams)?.let { adObject ->
            adPointer.trackWinningBid(WeakReference<Any>(adObject))
        }

        // Renderers are chosen from the response type before the MRAID check; the MRAID and VAST
        // networks look their objects up under their own cache types.
        val renderers = selectRenderers(adNetworkParams, adPointer.responseType)

        // Every response that is not MRAID, including unknown types, gets the VAST adapter.
        return if (adPointer.isMraid()) {
            PrebidInterstitialNetworkAdapter(adNetworkParams)
        } else {
            ErrorLogger.log("PrebidMediationInterstitialMraidAdNetwork")
            PrebidVastInterstitialAdapter(adNetworkParams)
        }
    }

    fun selectRenderers(
        adParams: AdNetworkParams,
        responseType: AdResponseType
    ): MediationRefIdParams = when (responseType) {
        // For example, VAST from MAX yields the MAX VAST web view, dialog and ExoPlayer types, and
        // any other response type yields empty params.
        AdResponseType.MRAID -> mraidRenderers(adParams)
        AdResponseType.VAST -> vastRenderers(adParams)
        else -> MediationRefIdParams()
    }

    fun mraidRenderers(adParams: AdNetworkParams): MediationRefIdParams =
        when (adParams.mediatorExtraData.mediatorSdk) {
            // Only ADMOB and MAX have MRAID entries, and every other mediator gets empty params.
            AdSdk.ADMOB -> MediationRefIdParams(
                webView = AdCacheType.PREBID_ADMOB_INTERSTITIAL_MRAID_WEBVIEW,
                androidDialog = AdCacheType.PREBID_ADMOB_INTERSTITIAL_MRAID_DIALOG
            )
            AdSdk.MAX -> MediationRefIdParams(
                webView = AdCacheType.PREBID_MAX_INTERSTITIAL_MRAID_WEBVIEW,
                androidDialog = AdCacheType.PREBID_MAX_INTERSTITIAL_MRAID_DIALOG
            )
            else -> MediationRefIdParams()
        }

    fun vastRenderers(adParams: AdNetworkParams): MediationRefIdParams =
        when (adParams.mediatorExtraData.mediatorSdk) {
            // VAST entries add an ExoPlayer cache type to the web view and dialog pair used for
            // MRAID.
            AdSdk.ADMOB -> MediationRefIdParams(
                webView = AdCacheType.PREBID_ADMOB_INTERSTITIAL_VAST_WEBVIEW,
                androidDialog = AdCacheType.PREBID_ADMOB_INTERSTITIAL_VAST_DIALOG,
                exoPlayer = AdCacheType.PREBID_ADMOB_INTERSTITIAL_VAST_EXOPLAYER
            )
            AdSdk.MAX -> MediationRefIdParams(
                webView = AdCacheType.PREBID_MAX_INTERSTITIAL_VAST_WEBVIEW,
                androidDialog = AdCacheType.PREBID_MAX_INTERSTITIAL_VAST_DIALOG,
                exoPlayer = AdCacheType.PREBID_MAX_INTERSTITIAL_VAST_EXOPLAYER
            )
            else -> MediationRefIdParams()
        }
}
