// Stand-in for the ad-quality SDK's internal class vb_2 (not served): g(owner, webView) keeps what it is handed.
package p.haeg.mediation;

import android.webkit.WebView;

public class vb_2 {
    public WebView webView;

    public static void g(vb_2 owner, WebView webView) {
        owner.webView = webView;
    }
}
