package p.haeg.mediation

import com.appharbr.sdk.engine.AdResult
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/**
 * One served ad as the adapters pass it on: the network that served it, the ad object, its format
 * and its unit id (or the bid token that stands for it).
 */
class AdInfo2 @JvmOverloads constructor(
    var adNetwork: AdSdk,
    ad: Any?,
    val adFormat: AdFormat,
    val adUnitId: Any? = null
) {
    var ad: Any? = ad
        private set

    /** The check result of the ad once it has one. */
    var result: AdResult? = null

    /** Drops the ad object, so these params no longer keep it alive. */
    fun clear() {
        ad = null
    }
}
