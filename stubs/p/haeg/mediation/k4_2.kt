// Stand-in for the ad-quality SDK's internal class k4_2 (not served): g(owner, webView) gives the owner the WebView it keeps.
package p.haeg.mediation

import android.webkit.WebView

class k4_2 {
    @JvmField
    var webView: WebView? = null

    companion object {
        @JvmStatic
        fun g(owner: k4_2, webView: WebView) {
            owner.webView = webView
        }
    }
}
