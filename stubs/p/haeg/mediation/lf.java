// Stand-in for the ad-quality SDK's internal class lf (not served): a(webView) keeps the WebView it is handed.
package p.haeg.mediation;

import android.webkit.WebView;

public class lf {
    public WebView webView;

    public void a(WebView webView) {
        this.webView = webView;
    }
}
