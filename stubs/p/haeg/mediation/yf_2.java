// Stand-in for the ad-quality SDK's internal flow yf_2 (not served): a(webView) keeps the WebView it is handed, a
// PubMatic one under its own overload.
package p.haeg.mediation;

import android.webkit.WebView;

import com.pubmatic.sdk.common.view.POBWebView;

public class yf_2 {
    public WebView webView;

    public void a(WebView webView) {
        this.webView = webView;
    }

    public void a(POBWebView webView) {
        this.webView = webView;
    }
}
