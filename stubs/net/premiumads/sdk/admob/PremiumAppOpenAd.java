// Stand-in for the PremiumAds AdMob adapter (not served): the app-open adapter's callback to the SDK (h).
package net.premiumads.sdk.admob;

import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback;

public final class PremiumAppOpenAd {
    public MediationAppOpenAdCallback h;
}
