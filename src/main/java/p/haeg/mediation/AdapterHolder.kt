package p.haeg.mediation

import com.amazon.device.ads.DTBAdResponse
import com.appharbr.sdk.engine.AdSdk

/**
 * What the Amazon banner adapter reads of the ad it follows: the APS bid that won it (its bid id
 * stands for the creative) and the unit the mediator served it under; [active] is whether the
 * adapter's blocking was on when the ad was bound.
 */
internal class AdapterHolder(
    private val adInfo: AdInfo2?,
    private val bid: DTBAdResponse?,
    val active: Boolean
) : AdNetworkDataContainer {

    override fun getAdNetworkSdk(): AdSdk = AdSdk.AMAZON

    override fun getAdUnitId(): String? = adInfo?.adUnitId?.toString()

    override fun getCreativeId(webView: Any?): String? = bid?.bidId ?: adInfo?.creativeId

    override fun onAdLoaded(ad: Any?) {}

    override fun release() {}
}
