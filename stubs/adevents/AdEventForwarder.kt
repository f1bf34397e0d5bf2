// Stand-in for an ad network SDK's event forwarder as the shrunk build names it (the SDK is not served): ad
// events are posted to the main thread and handed there to the app's load and show listeners.
package adevents

import adload.AdLoadListener
import adshow.AdShowListener
import android.os.Handler
import android.os.Looper

class AdEventForwarder(
    @JvmField val loadListener: AdLoadListener?,
    @JvmField val showListener: AdShowListener?,
) {
    companion object {
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        @JvmStatic
        fun post(task: AdEventTask) {
            mainHandler.post(task)
        }
    }
}
