package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk

internal class MaxAdNetwork(private val adNetworkParams: AdNetworkParams) : AdNetworkHandler() {

    override fun createAd(): BaseAdAdapter? {
        return AdNetworkAdapterFactory().createAdapter(adNetworkParams)
    }

    override fun getAdListener(): Void? = null

    override fun getAdObject(): Any? {
        val currentSdk = getAdNetworkParams().mediatorExtraData.mediatorSdk
        return when (currentSdk) {
            // Only MAX mediation gets the helper step.
            AdSdk.MAX -> prepareMaxAd()
            else -> getAdNetworkParams().adView
        }
    }

    override fun getAdNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }

    private fun prepareMaxAd(): Any? {
        // This overwrites adView on the shared params, so every later reader sees the helper's
        // result.
        getAdNetworkParams().adView = AppLovinMaxHelper.isNativeAd(getAdNetworkParams().adView)
        return getAdNetworkParams().adView
    }
}
