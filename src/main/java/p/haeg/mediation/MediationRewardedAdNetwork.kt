package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/**
 * Represents an ad network for rewarded ads within a mediation framework.
 *
 * This class encapsulates the specifics for handling rewarded ad operations
 * within mediation, including creating ad loaders and retrieving ad objects,
 * using the provided `AdNetworkParams`.
 */
internal class MediationRewardedAdNetwork(private val adNetworkParams: AdNetworkParams) :
    AdNetworkHandler() {
    /**
     * Creates an ad loader for the Mediation rewarded ads.
     *
     * Based on the ad network parameters provided, this method constructs
     * and returns an ad loader tailored to handle rewarded ad requests
     * within the mediation framework.
     *
     * @return [AdAdapter] The ad loader configured for rewarded ads within mediation.
     */
    override fun createLoader(): AdAdapter? {
        // The loader always comes from BidMachineAdFactory, whatever the mediator.
        return BidMachineAdFactory().createAdNetwork(getParams())
    }

    override fun getDefaultValue() = null

    /**
     * Only MAX, AdMob and GAM resolve a mediated rewarded object. Every other mediator gets the ad
     * view unchanged.
     */
    override fun getAdObject(): Any? {
        return when (getParams().mediatorExtraData.mediatorSdk) {
            AdSdk.MAX -> {
                AdObjectExtractor.extract(getParams().adView, AdFormat.REWARDED, AdSdk.BID_MACHINE)
            }

            AdSdk.ADMOB, AdSdk.GAM -> {
                AdObjectExtractor.extract(getParams().adView, AdFormat.REWARDED, AdSdk.BID_MACHINE)
            }

            else -> {
                getParams().adView
            }
        }
    }

    override fun getParams() = adNetworkParams
}
