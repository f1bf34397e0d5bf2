// Stand-in for the ad-quality SDK's internal class lh (not served): the record of one ad it watches. a(params,
// format), b(identifier) and a(sdk) keep what they are handed; i() gives the ad's SDK.
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class lh {
    @JvmField
    var params: Map<*, *>? = null

    @JvmField
    var format: AdFormat? = null

    @JvmField
    var identifier: String? = null

    private var sdk: AdSdk? = null

    fun a(params: Map<*, *>, format: AdFormat) {
        this.params = params
        this.format = format
    }

    fun b(identifier: String) {
        this.identifier = identifier
    }

    fun a(sdk: AdSdk) {
        this.sdk = sdk
    }

    fun i(): AdSdk? = sdk
}
