// Stand-in for the Criteo publisher SDK's shrunk task class (not served): hands a bid (or none) to the listener.
package tasks

import com.criteo.publisher.Bid
import com.criteo.publisher.BidResponseListener

class BidResponseRunnable(private val kind: Int, private val listener: BidResponseListener, private val bid: Bid?) : Runnable {
    override fun run() {
        listener.onResponse(bid)
    }
}
