/*
 * Supplies the MAX adapter and ad object to AdNetworkHandler. For ads mediated by MAX, the ad view
 * is first passed through AppLovinMaxHelper.isNativeAd.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk

internal class MaxAdNetwork(private val adNetworkParams: AdNetworkParams) : AdNetworkHandler() {

    override fun createLoader(): BaseAdAdapter? {
        return AdNetworkAdapterFactory().createAdapter(adNetworkParams)
    }

    override fun getDefaultValue(): Void? = null

    override fun getAdObject(): Any? {
        val currentSdk = getParams().mediatorExtraData.mediatorSdk
        return when (currentSdk) {
            AdSdk.MAX -> prepareMaxAd()
            else -> getParams().adView
        }
    }

    override fun getParams(): AdNetworkParams {
        return adNetworkParams
    }

    private fun prepareMaxAd(): Any? {
        // The helper's result replaces adView in the shared params, so later reads of
        // getParams().adView return it instead of the original view.
        getParams().adView = AppLovinMaxHelper.isNativeAd(getParams().adView)
        return getParams().adView
    }
}
