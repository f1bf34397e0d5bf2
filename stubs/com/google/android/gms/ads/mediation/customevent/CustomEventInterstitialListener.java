// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which Maven Central does not serve.
package com.google.android.gms.ads.mediation.customevent;

/** A custom event's interstitial listener. */
public interface CustomEventInterstitialListener extends CustomEventListener {
    void onAdLoaded();
}
