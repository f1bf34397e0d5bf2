// Stand-in for the ad-quality SDK's internal class sr (not served): g(owner, payload, webView), a(owner, set) keep what each is handed.
package p.haeg.mediation;

import android.webkit.WebView;
import java.util.Set;

public class sr {
    public Object payload;
    public WebView webView;
    public Set set;

    public static void g(sr owner, Object payload, WebView webView) {
        owner.payload = payload;
        owner.webView = webView;
    }

    public static void a(sr owner, Set set) {
        owner.set = set;
    }
}
