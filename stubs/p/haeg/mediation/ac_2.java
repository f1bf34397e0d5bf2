// Stand-in for the ad-quality SDK's internal class ac_2 (not served): a(owner, webView) keeps what it is handed.
package p.haeg.mediation;

import android.webkit.WebView;

public class ac_2 {
    public WebView webView;

    public static void a(ac_2 owner, WebView webView) {
        owner.webView = webView;
    }
}
