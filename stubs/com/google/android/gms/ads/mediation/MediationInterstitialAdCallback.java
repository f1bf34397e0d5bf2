// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which Maven Central does not serve.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

/** What a custom-event adapter reports to the SDK about the full-screen ad it shows. */
public interface MediationInterstitialAdCallback {
    void onAdOpened();

    void onAdClosed();

    void onAdFailedToShow(AdError error);

    void reportAdImpression();

    void reportAdClicked();
}
