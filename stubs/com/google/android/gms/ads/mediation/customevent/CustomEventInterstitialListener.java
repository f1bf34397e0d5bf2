// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which Maven Central does not serve.
package com.google.android.gms.ads.mediation.customevent;

/** An interstitial custom event's listener: onAdLoaded tells the SDK the interstitial is ready. */
public interface CustomEventInterstitialListener extends CustomEventListener {
    void onAdLoaded();
}
