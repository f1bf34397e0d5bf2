// Stand-in for the InMobi SDK's unified-id service (not served by Maven Central): a() is its background refresh job.
// Plain: without the InMobi SDK there are no ids to refresh.
package com.inmobi.unifiedId

object InMobiUnifiedIdService {
    @JvmStatic
    fun a() {
    }
}
