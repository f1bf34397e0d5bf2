/*
 * Runnable that runs ad_2.G or ad_2.H for a stored network object and RewardedAd, so the call can
 * be scheduled instead of made inline.
 */
package app.dispatch2;

import com.google.android.gms.ads.rewarded.RewardedAd;

import p.haeg.mediation.ad_2;

public final class RewardedAdRunnable implements Runnable {
    public final int kind;

    public final ad_2 network;
    public final RewardedAd rewardedAd;

    public RewardedAdRunnable(ad_2 network, RewardedAd rewardedAd, int kind) {
        this.kind = kind;
        this.network = network;
        this.rewardedAd = rewardedAd;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 selects ad_2.G and any other kind selects ad_2.H; both receive the same two
        // arguments.
        switch (this.kind) {
            case 0:
                ad_2.G(this.network, this.rewardedAd);
                return;
            default:
                ad_2.H(this.network, this.rewardedAd);
                return;
        }
    }
}
