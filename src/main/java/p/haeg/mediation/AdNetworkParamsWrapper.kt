/*
 * Wraps one AdNetworkParams as an AdNetworkHandler that builds its loader through
 * AdNetworkFactory2. It also picks the ad object: extracted from the ad view under ADMOB, MAX or
 * GAM mediation, otherwise the view itself.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class AdNetworkParamsWrapper(private val adNetworkParams: AdNetworkParams) :
    AdNetworkHandler() {

    override fun getParams() = adNetworkParams

    /**
     * The default value is always null.
     */
    override fun getDefaultValue(): Nothing? = null

    override fun createLoader(): AdAdapter? = AdNetworkFactory2().createAdNetwork(adNetworkParams)

    override fun getAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB, AdSdk.MAX, AdSdk.GAM -> {
                // The extractor gets the view, the banner format and the VUNGLE_BANNER_OBJECT
                // cache key.
                AdObjectExtractor.extract(
                    adNetworkParams.adView,
                    AdFormat.BANNER,
                    AdCacheType.VUNGLE_BANNER_OBJECT
                )
            }

            else -> {
                adNetworkParams.adView
            }
        }
    }
}
