package p.haeg.mediation

import com.amazon.device.ads.DTBAdResponse

/** The Amazon (APS) bid the publisher's in-app bidding holds for the served ad's format and mediation unit. */
internal object AmazonBidRegistry {

    fun get(adNetworkParams: AdNetworkParams): DTBAdResponse? =
        adNetworkParams.inAppBidding?.getAmazonObject(adNetworkParams.mediatorExtraData.adFormat, adNetworkParams.adUnitId) as? DTBAdResponse
}
