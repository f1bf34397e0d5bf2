/*
 * Receives the reward-earned event from the Google Mobile Ads SDK and routes it by kind, either to
 * ed_2.b or to the mediation callback held by a PremiumRewardedAd target.
 */
package app.dispatch2;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardItem;

import net.premiumads.sdk.admob.PremiumRewardedAd;

import p.haeg.mediation.ed_2;

public final class RewardListener implements OnUserEarnedRewardListener {
    public final int kind;

    public final Object target;

    public RewardListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.google.android.gms.ads.OnUserEarnedRewardListener
    public final void onUserEarnedReward(RewardItem rewardItem) {
        switch (this.kind) {
            case 0:
                ed_2.b((ed_2) this.target, rewardItem);
                return;
            default:
                // If field g holds no callback, the reward is dropped without error; nothing is
                // forwarded or kept for later.
                MediationRewardedAdCallback mediationRewardedAdCallback = ((PremiumRewardedAd) this.target).g;
                if (mediationRewardedAdCallback != null) {
                    mediationRewardedAdCallback.onUserEarnedReward(rewardItem);
                    return;
                }
                return;
        }
    }
}
