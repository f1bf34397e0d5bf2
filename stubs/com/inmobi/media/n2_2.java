// Stand-in for the InMobi SDK (not served by Maven Central) under the shrunk build's name: a(owner, request, handler,
// wrapper, view) gives the render task its request, handler, ad wrapper and render view.
package com.inmobi.media;

import android.os.Handler;
import android.webkit.WebView;

public class n2_2 {
    public i2_2 request;
    public Handler handler;
    public o2_2 adWrapper;
    public WebView renderView;

    public static void a(n2_2 owner, i2_2 request, Handler handler, o2_2 adWrapper, WebView renderView) {
        owner.request = request;
        owner.handler = handler;
        owner.adWrapper = adWrapper;
        owner.renderView = renderView;
    }
}
