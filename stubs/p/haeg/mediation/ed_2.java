// Stand-in for the ad-quality SDK's internal class ed_2 (not served): b(owner, reward) keeps the reward earned.
package p.haeg.mediation;

import com.google.android.gms.ads.rewarded.RewardItem;

public class ed_2 {
    public RewardItem reward;

    public static void b(ed_2 owner, RewardItem reward) {
        owner.reward = reward;
    }
}
