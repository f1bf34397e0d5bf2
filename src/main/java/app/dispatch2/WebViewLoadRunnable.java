/*
 * Runnable that hands a zg manager a WebView and an int value through zg.C or zg.E, so the call
 * can be deferred.
 */
package app.dispatch2;

import android.webkit.WebView;

import p.haeg.mediation.zg;

public final class WebViewLoadRunnable implements Runnable {
    public final int kind;

    public final zg manager;

    public final WebView webView;

    public final int value;

    public WebViewLoadRunnable(zg manager, WebView webView, int value, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.webView = webView;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 calls zg.C and any other kind calls zg.E; both receive manager, view and value in
        // the constructor's order.
        switch (this.kind) {
            case 0:
                zg.C(this.manager, this.webView, this.value);
                return;
            default:
                zg.E(this.manager, this.webView, this.value);
                return;
        }
    }
}
