// Stand-in for the Verve HyBid SDK (net.pubnative:hybid.sdk, not served): the ad feedback screen; a() closes it.
package net.pubnative.lite.sdk.contentinfo

import android.app.Activity

class AdFeedbackActivity : Activity() {
    companion object {
        @JvmStatic
        fun a(activity: AdFeedbackActivity) {
            activity.finish()
        }
    }
}
