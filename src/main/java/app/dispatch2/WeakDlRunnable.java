/*
 * Runnable that calls dl.v or dl.x with a stored dl handler and weak reference.
 */
package app.dispatch2;

import java.lang.ref.WeakReference;

import p.haeg.mediation.dl;

public final class WeakDlRunnable implements Runnable {
    public final int kind;

    public final dl handler;
    public final WeakReference reference;

    public WeakDlRunnable(dl handler, WeakReference reference, int kind) {
        this.kind = kind;
        this.handler = handler;
        this.reference = reference;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 calls dl.v and any other value calls dl.x.
        switch (this.kind) {
            case 0:
                dl.v(this.handler, this.reference);
                return;
            default:
                dl.x(this.handler, this.reference);
                return;
        }
    }
}
