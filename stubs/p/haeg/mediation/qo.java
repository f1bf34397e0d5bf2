// Stand-in for the ad-quality SDK's internal class qo (not served): a.a(owner, details, webView) keeps the network's
// config details and the WebView it is handed.
package p.haeg.mediation;

import android.webkit.WebView;

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

public class qo {
    public RefGenericConfigAdNetworksDetails details;
    public WebView webView;

    public static final class a {
        public static void a(qo owner, RefGenericConfigAdNetworksDetails details, WebView webView) {
            owner.details = details;
            owner.webView = webView;
        }
    }
}
