// Stand-in for the Criteo publisher SDK (not served by Maven Central): told how a bid request ended.
package app.ads.bidding

import app.ads.network.BidResponse
import com.criteo.publisher.model.CdbRequest

interface BidLifecycleListener {
    fun onBidResponse(request: CdbRequest, response: BidResponse)

    fun onRequestFailed(request: CdbRequest, e: Exception)
}
