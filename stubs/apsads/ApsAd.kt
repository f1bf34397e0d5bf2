// Stand-in for the Amazon APS SDK's ApsAd (not served by Maven Central): a won bid ready to render, with the
// size of its format (-1 when unknown).
package apsads

import android.os.Bundle
import apsformats.ApsAdFormat
import com.amazon.device.ads.DTBAdResponse

class ApsAd(private val response: DTBAdResponse) {
    @JvmField
    var width: Int = -1

    @JvmField
    var height: Int = -1

    @JvmField
    var adFormat: ApsAdFormat? = null

    val renderingBundle: Bundle?
        get() = response.renderingBundle

    fun getBidId(): String? = response.bidId
}
