/*
 * Runnable that calls one of two static au methods on a stored handler, chosen once by the kind
 * passed to the constructor.
 */
package app.dispatch2;

import p.haeg.mediation.au;

public final class AdRunnableTask implements Runnable {
    public final int kind;
    public final au handler;

    public AdRunnableTask(au handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 selects au.e and all other values select au.a.
        switch (this.kind) {
            case 0:
                au.e(this.handler);
                return;
            default:
                au.a(this.handler);
                return;
        }
    }
}
