// Stand-in for the Amazon APS SDK's ApsAdRequest (not served by Maven Central): a bid request for one slot. With
// no bid server here, loadAd only registers the listener that an answer would reach.
package apsads

import apsformats.ApsAdFormat
import layoutnodes.NodeChain

class ApsAdRequest(val slotUuid: String?, val adFormat: ApsAdFormat?) {
    var listener: NodeChain? = null
        private set

    private var correlationId: String? = null
    private var refresh = false

    fun setCorrelationId(correlationId: String?) {
        this.correlationId = correlationId
    }

    fun setRefreshFlag(refresh: Boolean) {
        this.refresh = refresh
    }

    fun loadAd(listener: NodeChain) {
        this.listener = listener
    }
}
