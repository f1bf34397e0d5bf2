package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/** The ad a report is about: its placement, its content, and the crash log sent with it. */
class AdParams(val placementId: String?, val adContent: Any?) {
    var crashLog: String? = null
    var adSdk: AdSdk? = null
    var adFormat: AdFormat? = null
    /** The format the publisher asked for (a native ad is reported as NATIVE) and the ad's unit ids. */
    var requestedFormat: AdFormat? = null
    var adUnitId: String? = null
    var mediationAdUnitId: String? = null
    /** The ad's tag and HTML as the network's data holds them (maybe Base64), read by the enrichers. */
    @JvmField var tagData: String? = null
    @JvmField var htmlData: String? = null

    fun getTagData(): String? = tagData

    fun getHtmlData(): String? = htmlData
}
