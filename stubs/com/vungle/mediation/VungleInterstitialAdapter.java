// Stand-in for the Google Mobile Ads Vungle mediation adapter (not served by Maven Central): the banner (j) and
// interstitial (k) listeners its Vungle ad listeners report to.
package com.vungle.mediation;

import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

public class VungleInterstitialAdapter implements MediationBannerAdapter, MediationInterstitialAdapter {
    public MediationBannerListener bannerListener;
    public MediationInterstitialListener interstitialListener;

    public static MediationBannerListener j(VungleInterstitialAdapter adapter) {
        return adapter.bannerListener;
    }

    public static MediationInterstitialListener k(VungleInterstitialAdapter adapter) {
        return adapter.interstitialListener;
    }
}
