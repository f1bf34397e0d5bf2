// Stand-in for the Criteo publisher SDK's bid listener lambda as the shrunk build names it (not served):
// kind 1 shows the answered bid's banner URL through the event controller, or reports the failure.
package callbacks

import com.criteo.publisher.Bid
import com.criteo.publisher.BidResponseListener
import com.criteo.publisher.CriteoBannerAdWebView
import formats.AdFormat

class CallbackLambda(private val target: Any?, private val kind: Int) : BidResponseListener {
    override fun onResponse(bid: Bid?) {
        val controller = target as CriteoBannerAdWebView.BannerEventController
        val displayUrl = bid?.a(AdFormat.CRITEO_BANNER)
        if (displayUrl == null) {
            controller.b(2)
        } else {
            controller.b(1)
            controller.a(displayUrl)
        }
    }
}
