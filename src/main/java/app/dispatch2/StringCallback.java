/*
 * WebView ValueCallback that passes the value it receives, as a String, to the stored zg manager.
 */
package app.dispatch2;

import android.webkit.ValueCallback;

import p.haeg.mediation.zg;

public final class StringCallback implements ValueCallback {
    public final int kind;

    public final zg manager;

    public StringCallback(zg manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object value) {
        // Kind 0 calls the instance method manager.a and other kinds call the static zg.y. Either
        // way the value is cast to String, so a non-string throws ClassCastException, while null
        // passes the cast.
        switch (this.kind) {
            case 0:
                this.manager.a((String) value);
                return;
            default:
                zg.y(this.manager, (String) value);
                return;
        }
    }
}
