// Stand-in for the Verve HyBid SDK (net.pubnative:hybid.sdk, not served): the container with a close
// button; a(container, view) tells its close listener.
package net.pubnative.lite.sdk.views

import android.content.Context
import android.view.View
import android.widget.FrameLayout

class CloseableContainer(context: Context) : FrameLayout(context) {
    var onCloseListener: Runnable? = null

    companion object {
        @JvmStatic
        fun a(container: CloseableContainer, view: View) {
            container.onCloseListener?.run()
        }
    }
}
