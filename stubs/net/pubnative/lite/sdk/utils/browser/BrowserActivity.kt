// Stand-in for the Verve HyBid SDK (net.pubnative:hybid.sdk, not served): the in-app browser; b() closes it.
package net.pubnative.lite.sdk.utils.browser

import android.app.Activity

class BrowserActivity : Activity() {
    interface WebViewCloseListener {
        fun onWebViewCloseRequested()
    }

    companion object {
        @JvmStatic
        fun b(activity: BrowserActivity) {
            activity.finish()
        }
    }
}
