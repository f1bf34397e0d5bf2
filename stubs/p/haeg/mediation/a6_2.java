// Stand-in for the ad-quality SDK's internal class a6_2 (not served): a(owner, webView) keeps what it is handed.
package p.haeg.mediation;

import android.webkit.WebView;

public class a6_2 {
    public WebView webView;

    public static void a(a6_2 owner, WebView webView) {
        owner.webView = webView;
    }
}
