/*
 * Holds the arguments for a deferred au operation on a weakly referenced object and a list, and
 * can be invoked two ways. It runs as an s4_2.a_2 task through run(), or as an r8_2 callback that
 * also receives mn parameters. Both entry points branch on the same kind but with different
 * defaults, so one kind selects a pair of handlers rather than a single one.
 */
package app.dispatch2;

import java.lang.ref.WeakReference;
import java.util.List;

import p.haeg.mediation.au;
import p.haeg.mediation.mn;
import p.haeg.mediation.r8_2;
import p.haeg.mediation.s4_2;

public final class AdListCallback implements s4_2.a_2, r8_2 {
    public final int kind;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final au handler;

    public final s4_2 task;
    public final WeakReference reference;
    public final List items;

    public AdListCallback(au handler, WeakReference reference, List items, boolean firstFlag, boolean secondFlag, s4_2 task, int kind) {
        this.kind = kind;
        this.handler = handler;
        this.reference = reference;
        this.items = items;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.task = task;
    }

    @Override // p.haeg.w.s4_2.a_2
    public final void run() {
        // Kind 0 runs au.q and any other kind runs au.h.
        switch (this.kind) {
            case 0:
                au.q(this.handler, this.reference, this.items, this.firstFlag, this.secondFlag, this.task);
                return;
            default:
                au.h(this.handler, this.reference, this.items, this.firstFlag, this.secondFlag, this.task);
                return;
        }
    }

    @Override // p.haeg.w.r8_2
    public final void a(mn params) {
        // Here kind 1 is the named case and everything else, including 0, goes to au.i, so kind 0
        // maps to au.q in run() but to au.i here. The argument order also differs from run():
        // reference and items come first and the received params sit in the middle.
        switch (this.kind) {
            case 1:
                au.b(this.reference, this.items, this.handler, params, this.task, this.firstFlag, this.secondFlag);
                return;
            default:
                au.i(this.reference, this.items, this.handler, params, this.task, this.firstFlag, this.secondFlag);
                return;
        }
    }
}
