// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which Maven Central does not serve.
package com.google.android.gms.ads;

/** Result of a load: the ad, or the error. */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {}

    public void onAdFailedToLoad(LoadAdError loadAdError) {}
}
