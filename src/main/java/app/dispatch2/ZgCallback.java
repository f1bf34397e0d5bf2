/*
 * s4_2.a_2 task that runs one of three zg operations on a stored manager.
 */
package app.dispatch2;

import p.haeg.mediation.s4_2;
import p.haeg.mediation.zg;

public final class ZgCallback implements s4_2.a_2 {
    public final int kind;

    public final zg manager;

    public ZgCallback(zg manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override // p.haeg.w.s4_2.a_2
    public final void run() {
        // Kinds 0 and 1 call the static zg.A and zg.q; any other kind calls the instance method
        // g().
        switch (this.kind) {
            case 0:
                zg.A(this.manager);
                return;
            case 1:
                zg.q(this.manager);
                return;
            default:
                this.manager.g();
                return;
        }
    }
}
