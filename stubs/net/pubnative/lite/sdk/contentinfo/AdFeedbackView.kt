// Stand-in for the Verve HyBid SDK (net.pubnative:hybid.sdk, not served): the ad feedback view; a() hides it.
package net.pubnative.lite.sdk.contentinfo

import android.content.Context
import android.view.View
import android.widget.FrameLayout

class AdFeedbackView(context: Context) : FrameLayout(context) {
    companion object {
        @JvmStatic
        fun a(view: AdFeedbackView) {
            view.visibility = View.GONE
        }
    }
}
