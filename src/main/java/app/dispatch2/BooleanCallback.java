/*
 * jr callback that forwards the received object unchanged to el.a or el.b; it keeps no state
 * beyond the kind.
 */
package app.dispatch2;

import p.haeg.mediation.el;
import p.haeg.mediation.jr;

public final class BooleanCallback implements jr {
    public final int kind;

    public BooleanCallback(int kind) {
        this.kind = kind;
    }

    @Override // p.haeg.w.jr
    public final void a(Object obj) {
        // Only kind 0 reaches el.a; every other kind reaches el.b.
        switch (this.kind) {
            case 0:
                el.a(obj);
                return;
            default:
                el.b(obj);
                return;
        }
    }
}
