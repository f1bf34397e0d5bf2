/*
 * Wraps one deferred call as a Runnable, so it can be run later by whatever accepts a Runnable.
 * The constructor stores kind, owner and payload. run() then picks one of six static methods by
 * kind and passes the owner and payload, cast to the types that branch needs.
 */
package app.dispatch2;

import com.applovin.mediation.MaxAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.concurrent.atomic.AtomicBoolean;

import p.haeg.mediation.g1_2;
import p.haeg.mediation.i1_2;
import p.haeg.mediation.n1_2;
import p.haeg.mediation.ug;
import p.haeg.mediation.zg;

public final class AdDispatchRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public final Object owner;

    public AdDispatchRunnable(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 and 1 expect an InterstitialAd payload, 2 a RewardedAd, 3 a MaxAd and 4 a
        // String; any other kind casts the payload to AtomicBoolean, so a wrong kind surfaces only
        // as a ClassCastException inside run().
        switch (this.kind) {
            case 0:
                g1_2.a.a((g1_2.a) this.owner, (InterstitialAd) this.payload);
                return;
            case 1:
                i1_2.a.a((i1_2.a) this.owner, (InterstitialAd) this.payload);
                return;
            case 2:
                n1_2.a.a((n1_2.a) this.owner, (RewardedAd) this.payload);
                return;
            case 3:
                ug.a.c((ug.a) this.owner, (MaxAd) this.payload);
                return;
            case 4:
                zg.z((zg) this.owner, (String) this.payload);
                return;
            default:
                zg.D((zg) this.owner, (AtomicBoolean) this.payload);
                return;
        }
    }
}
