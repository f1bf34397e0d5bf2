// Stand-in for the ad-quality SDK's internal class ru (not served): a(owner, webView) keeps what it is handed.
package p.haeg.mediation;

import android.webkit.WebView;

public class ru {
    public WebView webView;

    public static void a(ru owner, WebView webView) {
        owner.webView = webView;
    }
}
