// Stand-in for the Verve HyBid SDK (net.pubnative:hybid.sdk, not served): a native ad; a click on its
// view goes on to the listener.
package net.pubnative.lite.sdk.models

import android.view.View

class NativeAd(private val listener: View.OnClickListener?) {
    fun onNativeClick(view: View) {
        listener?.onClick(view)
    }
}
