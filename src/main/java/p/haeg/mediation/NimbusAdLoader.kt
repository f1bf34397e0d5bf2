package p.haeg.mediation

import com.adsbynimbus.request.NimbusResponse
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding

/** The Nimbus bid the publisher's in-app bidding holds for the served ad's format and mediation unit (as AmazonBidRegistry does for APS). */
internal object NimbusResponseProvider {

    fun getResponse(adNetworkParams: AdNetworkParams): NimbusResponse? =
        adNetworkParams.inAppBidding?.getNimbusObject(adNetworkParams.mediatorExtraData.adFormat, adNetworkParams.adUnitId) as? NimbusResponse
}

/** The reader of the mediator's banner data that the Nimbus bid was matched in (NimbusBidMatcher). */
internal typealias NimbusMetaDataExtractor = BaseDataAdapter<*>

/**
 * What the Nimbus banner adapter reads of the ad it follows: the Nimbus bid that won it (from the
 * Nimbus response [inAppBidding] holds for the ad's format and unit), whose markup and creative id
 * are checked, and the unit the mediator's banner data names.
 */
internal class NimbusAdLoader(
    private val inAppBidding: InAppBidding,
    private val metaDataExtractor: NimbusMetaDataExtractor,
    private val adInfo: AdInfo2?,
    private val placementType: AdPlacementType?,
    private val eventBus: AdEventTracker
) : AdNetworkDataContainer {

    private fun response(): NimbusResponse? {
        val info = adInfo ?: return null
        return inAppBidding.getNimbusObject(info.adFormat, info.adUnitId?.toString() ?: "") as? NimbusResponse
    }

    override fun getAdNetworkSdk(): AdSdk = AdSdk.NIMBUS

    override fun getAdUnitId(): String? = adInfo?.adUnitId?.toString() ?: metaDataExtractor.getAdUnitId()

    override fun getCreativeId(webView: Any?): String? = response()?.bid?.crid ?: adInfo?.creativeId

    override fun getAdMarkup(): String? = response()?.bid?.markup ?: metaDataExtractor.getHtml()

    override fun onAdLoaded(ad: Any?) {}

    override fun release() {}
}
