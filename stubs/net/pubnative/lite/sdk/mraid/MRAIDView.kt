// Stand-in for the Verve HyBid SDK (net.pubnative:hybid.sdk, not served): the MRAID view's expand-failure listener.
package net.pubnative.lite.sdk.mraid

class MRAIDView {
    interface OnExpandCreativeFailListener {
        fun onExpandFailed()
    }
}
