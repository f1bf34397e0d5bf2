// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which Maven Central does not serve.
package com.google.android.gms.ads;

/** Told of a banner's load result and of what the user does with it; each method does nothing by default. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
