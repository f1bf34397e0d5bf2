// Stand-in for the ad-quality SDK's internal class l1_2 (not served): a(owner, webView) keeps what it is handed.
package p.haeg.mediation;

import android.webkit.WebView;

public class l1_2 {
    public WebView webView;

    public static void a(l1_2 owner, WebView webView) {
        owner.webView = webView;
    }
}
