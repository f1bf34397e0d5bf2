// Stand-in for androidx.webkit's internal WebViewProviderFactory as the shrunk build names it (the served
// androidx.webkit.internal.WebViewProviderFactory declares more members and names the features getter otherwise):
// the WebView provider's factory behind the support library boundary.
package org.chromium.net;

import android.webkit.WebView;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public interface c_2 {
    WebViewProviderBoundaryInterface createWebView(WebView webView);

    WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();

    StaticsBoundaryInterface getStatics();

    String[] getFeatures();
}
