/*
 * Returns the bidding object given at construction for every format and ad unit id, and null for
 * the other two kinds.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding

internal class PrebidBidding(val prebidObject: Any?) : InAppBidding {
    override fun getAmazonObject(adFormat: AdFormat, mediationAdUnitId: String) = null

    override fun getPrebidObject(adFormat: AdFormat, mediationAdUnitId: String) = prebidObject

    override fun getNimbusObject(adFormat: AdFormat, mediationAdUnitId: String) = null
}
