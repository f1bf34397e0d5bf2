// Stand-in for the ad-quality SDK's internal class be_2 (not served): g(owner, payload, webView) keeps what it is handed.
package p.haeg.mediation;

import android.webkit.WebView;

public class be_2 {
    public Object payload;
    public WebView webView;

    public static void g(be_2 owner, Object payload, WebView webView) {
        owner.payload = payload;
        owner.webView = webView;
    }
}
