/*
 * Adapts an n9_2 callback into one of two static handlers, au.a or dl.b, chosen by kind; the
 * stored flag and mn parameters are passed ahead of the status, message and model received.
 */
package app.dispatch2;

import p.haeg.mediation.au;
import p.haeg.mediation.dl;
import p.haeg.mediation.k_2;
import p.haeg.mediation.mn;
import p.haeg.mediation.n9_2;
import p.haeg.mediation.o9_2;

public final class AdEventListener implements n9_2 {
    public final int kind;
    public final boolean flag;
    public final mn params;

    public AdEventListener(boolean flag, mn params, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.params = params;
    }

    @Override // p.haeg.w.n9_2
    public final void a(o9_2 status, String message, Object model) {
        // Kind 0 goes to au.a and every other value to dl.b; both cast the model to k_2, so a
        // model of another type throws ClassCastException.
        switch (this.kind) {
            case 0:
                au.a(this.flag, this.params, status, message, (k_2) model);
                return;
            default:
                dl.b(this.flag, this.params, status, message, (k_2) model);
                return;
        }
    }
}
