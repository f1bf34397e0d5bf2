// Stand-in for the PremiumAds AdMob adapter (not served): the rewarded adapter's callback to the SDK (g).
package net.premiumads.sdk.admob;

import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;

public final class PremiumRewardedAd {
    public MediationRewardedAdCallback g;
}
