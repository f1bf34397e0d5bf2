/*
 * Runnable that calls one of six static zg methods on a stored manager, chosen by kind.
 */
package app.dispatch2;

import p.haeg.mediation.zg;

public final class ZgTaskRunnable implements Runnable {
    public final int kind;

    public final zg manager;

    public ZgTaskRunnable(zg manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 to 4 map to zg.w, zg.o, zg.n, zg.s and zg.m. Any other value, negative included,
        // runs zg.v, so an out-of-range kind does not fail but runs that last method.
        switch (this.kind) {
            case 0:
                zg.w(this.manager);
                return;
            case 1:
                zg.o(this.manager);
                return;
            case 2:
                zg.n(this.manager);
                return;
            case 3:
                zg.s(this.manager);
                return;
            case 4:
                zg.m(this.manager);
                return;
            default:
                zg.v(this.manager);
                return;
        }
    }
}
