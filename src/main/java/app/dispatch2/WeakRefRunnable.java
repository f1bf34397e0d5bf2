/*
 * s4_2.a_2 task that runs one of four au methods on a stored handler and weak reference; the kind
 * set at construction decides which.
 */
package app.dispatch2;

import java.lang.ref.WeakReference;

import p.haeg.mediation.au;
import p.haeg.mediation.s4_2;

public final class WeakRefRunnable implements s4_2.a_2 {
    public final int kind;
    public final au handler;

    public final WeakReference reference;

    public WeakRefRunnable(au handler, WeakReference reference, int kind) {
        this.kind = kind;
        this.handler = handler;
        this.reference = reference;
    }

    @Override // p.haeg.w.s4_2.a_2
    public final void run() {
        // Kinds 0, 1 and 2 select au.m, au.d and au.u, and any other value selects au.r. The
        // handler is passed first here, whereas AdRunnable passes the reference first.
        switch (this.kind) {
            case 0:
                au.m(this.handler, this.reference);
                return;
            case 1:
                au.d(this.handler, this.reference);
                return;
            case 2:
                au.u(this.handler, this.reference);
                return;
            default:
                au.r(this.handler, this.reference);
                return;
        }
    }
}
