package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/** The ad a report is about: its placement, its content, and the crash log sent with it. */
class AdParams(val placementId: String?, val adContent: Any?) {
    var crashLog: String? = null
    var adSdk: AdSdk? = null
    var adFormat: AdFormat? = null
}
