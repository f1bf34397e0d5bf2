// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which Maven Central does not serve.
package com.google.android.gms.ads.rewarded;

/** A rewarded full-screen ad, as the ad-quality SDK's listeners receive it. */
public class RewardedAd {
}
