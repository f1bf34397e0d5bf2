// Stand-in for the PremiumAds AdMob adapter (not served): the interstitial adapter's ad (e) and its callback to the
// SDK (f).
package net.premiumads.sdk.admob;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;

public final class PremiumInterstitialAd {
    public InterstitialAd e;
    public MediationInterstitialAdCallback f;
}
