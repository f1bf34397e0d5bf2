// Stand-in for the ad-quality SDK's internal class wt (not served): g(owner, webView) gives the owner the WebView it keeps.
package p.haeg.mediation

import android.webkit.WebView

class wt {
    @JvmField
    var webView: WebView? = null

    companion object {
        @JvmStatic
        fun g(owner: wt, webView: WebView) {
            owner.webView = webView
        }
    }
}
