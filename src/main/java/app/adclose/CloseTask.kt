package app.adclose

import com.criteo.publisher.k_2

/** Kind 0: the close of the ad [controller] posted by its close button. */
class CloseTask(val controller: k_2, val kind: Int) : Runnable {
    override fun run() {
        controller.close()
    }
}
