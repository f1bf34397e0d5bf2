package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/**
 * One served ad as the adapters pass it on: the network that served it, the ad object, its format
 * and its unit id (or the bid token that stands for it).
 */
class AdInfo2 @JvmOverloads constructor(
    var adNetwork: AdSdk,
    val ad: Any?,
    val adFormat: AdFormat,
    val adUnitId: Any? = null
)
