// Stand-in for the Unity Ads SDK (com.unity3d.services, not served): the web view an interstitial's ad is played in.
package com.unity3d.services.core.webview;

import android.content.Context;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }
}
