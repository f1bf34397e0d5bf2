package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class BannerMediationAdapter(override val adNetworkParams: AdNetworkParams) :
    MediationAdapter() {

    override fun createHandler(): BidMachineBannerAdNetwork {
        return BidMachineBannerAdNetwork(adNetworkParams)
    }

    override fun getAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            // For ADMOB, GAM and MAX, BannerAdFactory builds the banner object from the view.
            // Other mediators pass the view through unchanged.
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX -> {
                BannerAdFactory.create(
                    AdFormat.BANNER,
                    adNetworkParams.adView
                )
            }

            else -> adNetworkParams.adView
        }
    }

    override fun getNullAd(): Void? {
        return null
    }
}
