// Stand-in for the ad-quality SDK's internal class mh (not served): a(reasons) keeps the block reasons it is handed.
package p.haeg.mediation

import com.appharbr.sdk.engine.AdBlockReason

class mh {
    @JvmField
    var reasons: Array<AdBlockReason> = emptyArray()

    fun a(reasons: Array<AdBlockReason>) {
        this.reasons = reasons
    }
}
