package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding
import com.appharbr.sdk.engine.listeners.AHListener

internal data class MediationParams(
    val mediation: AdSdk,
    var adObject: Any,
    val inAppBidding: InAppBidding?,
    var adListener: Any?,
    val publisherEvents: AHListener?,
    var mediationUnitId: String?
) {
    /**
     * Declared outside the constructor, so result and adFormat are left out of equals, hashCode
     * and copy.
     */
    var result: AdResult? = null
    var adFormat: AdFormat? = null

    /** The ad, the publisher's listener, the bidding and the placement, as the native handlers name them. */
    fun getAd(): Any = adObject

    fun getListener(): AHListener? = publisherEvents

    fun getBidding(): InAppBidding? = inAppBidding

    fun getPlacement(): String? = mediationUnitId
}
