// Stand-in for the Criteo publisher SDK's close task as the shrunk build names it (not served):
// kind 0 closes the ad view of the controller.
package callbacks

import com.criteo.publisher.k_2

class PublisherCallback(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        (target as k_2).close()
    }
}
