package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class AdNetworkParamsWrapper(override val adNetworkParams: AdNetworkParams) :
    BaseAdapter3() {

    override val nullResult: Nothing?
        get() = null

    override fun createLoader(): AdNetworkAdapter? = AdNetworkFactory2().createAdNetwork(adNetworkParams)

    override fun getAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            // For AdMob, MAX and GAM, the ad view is wrapped as a banner object. For other
            // mediators the view is passed on unchanged.
            AdSdk.ADMOB, AdSdk.MAX, AdSdk.GAM -> {
                AdObjectFactory.create(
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
