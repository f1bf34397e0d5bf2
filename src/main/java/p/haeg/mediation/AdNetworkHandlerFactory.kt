/*
 * Picks a mediator adapter for the ad view, stores it on the params, lets it read the view's
 * payload, and returns a network handler chosen by the format that adapter reports.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class AdNetworkHandlerFactory {

    //Use this factory to generate ad network handler based on what ad view object are you working with
    fun createAdNetworkHandler(adNetworkParams: AdNetworkParams): AdAdapter {
        
        // Pending params get a JSON-template adapter fixed to BANNER. Otherwise a default adapter
        // is used. Both need a mediator SDK from the extra data.
        val adObjectTransformer = if (adNetworkParams.isPending) {
            JsonMediatorAdapter(
                AdParamsHelper.requireMediatorSdk(adNetworkParams, "mediatorExtraData.mediatorSdk"),
                AdFormat.BANNER,
                JsonTemplate(AdCacheType.ADMOB_NATIVE_JSON)
            ).also { adNetworkParams.setAdRef( it ) }

        } else {
            DefaultMediatorAdapter(
                AdParamsHelper.requireMediatorSdk(adNetworkParams, "mediatorExtraData.mediatorSdk")
            ).also { adNetworkParams.setAdRef( it ) }
        }
        adObjectTransformer.getPayload(WeakReference(adNetworkParams.adView))

        // A JSON format selects the AdMob banner adapter. Every other format falls back to the
        // default handler.
        return when (adObjectTransformer.getFormat()) {
                AdResponseType.JSON -> AdMobBannerAdapter( adNetworkParams)
                else -> DefaultAdNetworkHandler( adNetworkParams )
            }
    }

}
