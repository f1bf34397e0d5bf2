/*
 * jr callback that passes the received view to one of two overloads of yf_2.a.
 */
package app.dispatch2;

import android.webkit.WebView;

import com.pubmatic.sdk.common.view.POBWebView;

import p.haeg.mediation.jr;
import p.haeg.mediation.yf_2;

public final class WebViewCallbackAdapter implements jr {
    public final yf_2 flow;
    public final int kind;

    public WebViewCallbackAdapter(yf_2 flow, int kind) {
        this.kind = kind;
        this.flow = flow;
    }

    @Override // p.haeg.w.jr
    public final void a(Object obj) {
        // Kind 0 casts to WebView and any other kind to POBWebView, so the kind picks the
        // overload, not the object's runtime type; a plain WebView sent with a nonzero kind throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                this.flow.a((WebView) obj);
                return;
            default:
                this.flow.a((POBWebView) obj);
                return;
        }
    }
}
