package p.haeg.mediation

import com.appharbr.sdk.engine.adformat.AdFormat

/** AdapterFactory3's FYBER rewarded row: the served ad goes to AdapterFactory2's FYBER rewarded adapter. */
internal class FyberRewardedMediator(params: MediationParams) : FyberFullscreenWrapper(params, AdFormat.REWARDED) {

    override fun createHandler(networkParams: AdNetworkParams): AdAdapter? =
        AdResultWrapper(FyberRewardedAdapterFactory().create(networkParams)).getAdAdapter()
}
