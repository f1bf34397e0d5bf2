// Stand-in for the Unity Ads SDK (com.unity3d.services, not served): the SDK's web app, the current one holding the
// web view its ads are played in; the stand-in's ad sets it when it shows.
package com.unity3d.services.core.webview;

public class WebViewApp {
    private static WebViewApp currentApp;
    private final WebView webView;

    public WebViewApp(WebView webView) {
        this.webView = webView;
    }

    public static WebViewApp getCurrentApp() {
        return currentApp;
    }

    public static void setCurrentApp(WebViewApp app) {
        currentApp = app;
    }

    public WebView getWebView() {
        return webView;
    }
}
