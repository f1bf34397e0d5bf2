// Stand-in for the ad-quality SDK's internal class g6_2 (not served): a(owner, payload, webView) keeps what it is handed.
package p.haeg.mediation;

import android.webkit.WebView;

public class g6_2 {
    public Object payload;
    public WebView webView;

    public static void a(g6_2 owner, Object payload, WebView webView) {
        owner.payload = payload;
        owner.webView = webView;
    }
}
