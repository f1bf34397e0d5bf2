/*
 * Runnable that defers one of two yg.a callbacks for a given MaxAd, so the listener call happens
 * when the runnable is executed rather than at construction.
 */
package app.dispatch2;

import com.applovin.mediation.MaxAd;

import p.haeg.mediation.yg;

public final class MaxAdRunnable implements Runnable {
    public final int kind;

    public final yg.a listener;

    public final MaxAd ad;

    public MaxAdRunnable(yg.a listener, MaxAd ad, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.ad = ad;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 calls yg.a.d and any other value calls yg.a.c.
        switch (this.kind) {
            case 0:
                yg.a.d(this.listener, this.ad);
                return;
            default:
                yg.a.c(this.listener, this.ad);
                return;
        }
    }
}
