/*
 * Defers one of four au operations as a Runnable; each takes the same weak reference, handler and
 * s4_2 task, and the kind chooses the operation.
 */
package app.dispatch2;

import java.lang.ref.WeakReference;

import p.haeg.mediation.au;
import p.haeg.mediation.s4_2;

public final class AdRunnable implements Runnable {
    public final int kind;
    public final au handler;

    public final WeakReference reference;

    public final s4_2 task;

    public AdRunnable(au handler, WeakReference reference, s4_2 task, int kind) {
        this.kind = kind;
        this.handler = handler;
        this.reference = reference;
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0, 1 and 2 map to au.g, au.s and au.t; any other value, including 3 or a negative
        // one, falls to au.f. The reference is passed first, ahead of the handler, unlike the
        // constructor's order.
        switch (this.kind) {
            case 0:
                au.g(this.reference, this.handler, this.task);
                return;
            case 1:
                au.s(this.reference, this.handler, this.task);
                return;
            case 2:
                au.t(this.reference, this.handler, this.task);
                return;
            default:
                au.f(this.reference, this.handler, this.task);
                return;
        }
    }
}
