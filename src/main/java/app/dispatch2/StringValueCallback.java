/*
 * ValueCallback that routes a received string to one of three static methods, with the owner and
 * payload cast for each kind.
 */
package app.dispatch2;

import android.webkit.ValueCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import p.haeg.mediation.au;
import p.haeg.mediation.s4_2;
import p.haeg.mediation.zg;

public final class StringValueCallback implements ValueCallback {
    public final int kind;
    public final Object payload;

    public final Object owner;

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        // Kinds 0 and 1 need an au owner and an s4_2 payload; any other kind needs a zg owner and
        // an AtomicBoolean payload. A mismatch throws ClassCastException when the value arrives,
        // not at construction.
        switch (this.kind) {
            case 0:
                au.c((au) this.owner, (s4_2) this.payload, (String) obj);
                return;
            case 1:
                au.l((au) this.owner, (s4_2) this.payload, (String) obj);
                return;
            default:
                zg.B((zg) this.owner, (AtomicBoolean) this.payload, (String) obj);
                return;
        }
    }

    /**
     * Both owner and payload are Object, so the constructor accepts any pair and the casts above
     * are the only check.
     */
    public StringValueCallback(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }
}
