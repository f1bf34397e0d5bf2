package p.haeg.mediation

import com.appharbr.sdk.engine.adformat.AdFormat

/** AdapterFactory3's FYBER interstitial row: the served ad goes to AdapterFactory2's FYBER interstitial handler. */
internal class FyberInterstitialAdapter(params: MediationParams) : FyberFullscreenWrapper(params, AdFormat.INTERSTITIAL) {

    override fun createHandler(networkParams: AdNetworkParams): AdAdapter? =
        AdResultWrapper(FyberInterstitialLoader().createFyberInterstitial(networkParams)).getAdAdapter()
}
