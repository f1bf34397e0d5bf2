/*
 * Stores a handler, a flag, a weak reference and an s4_2 task so that one of two au operations can
 * run later as an s4_2.a_2 task; the kind given at construction fixes which one.
 */
package app.dispatch2;

import java.lang.ref.WeakReference;

import p.haeg.mediation.au;
import p.haeg.mediation.s4_2;

public final class AdLoadCallback2 implements s4_2.a_2 {
    public final int kind;
    public final au handler;
    public final boolean flag;

    public final s4_2 task;
    public final WeakReference reference;

    public AdLoadCallback2(au handler, boolean flag, WeakReference reference, s4_2 task, int kind) {
        this.kind = kind;
        this.handler = handler;
        this.flag = flag;
        this.reference = reference;
        this.task = task;
    }

    @Override // p.haeg.w.s4_2.a_2
    public final void run() {
        // Kind 0 calls au.n and any other kind calls au.k, with the same four arguments in the
        // same order.
        switch (this.kind) {
            case 0:
                au.n(this.handler, this.flag, this.reference, this.task);
                return;
            default:
                au.k(this.handler, this.flag, this.reference, this.task);
                return;
        }
    }
}
