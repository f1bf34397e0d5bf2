// Stand-in for the ad-quality SDK's internal class he_2 (not served): its listener a_2 keeps the WebView that a(webView) hands it.
package p.haeg.mediation

import android.webkit.WebView

class he_2 {
    class a_2 {
        @JvmField
        var webView: WebView? = null

        fun a(webView: WebView) {
            this.webView = webView
        }
    }
}
