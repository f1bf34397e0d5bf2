/*
 * Handles BidMachine banners. Under AdMob, GAM or MAX mediation the ad object is extracted from
 * the mediator's view as a BidMachine banner, and under any other mediator the view itself is
 * returned. Each createLoader call builds a new BidMachineBannerAdNetwork over the same params.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class BannerMediationAdapter(private val adNetworkParams: AdNetworkParams) :
    AdNetworkHandler() {

    override fun getParams() = adNetworkParams

    override fun createLoader(): BidMachineBannerAdNetwork {
        return BidMachineBannerAdNetwork(adNetworkParams)
    }

    override fun getAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX -> {
                AdObjectExtractor.extract(
                    adNetworkParams.adView,
                    AdFormat.BANNER,
                    AdSdk.BID_MACHINE
                )
            }

            else -> adNetworkParams.adView
        }
    }

    override fun getDefaultValue(): Void? {
        return null
    }
}
