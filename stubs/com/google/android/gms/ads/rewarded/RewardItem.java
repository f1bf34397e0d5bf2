// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which Maven Central does not serve.
package com.google.android.gms.ads.rewarded;

/** The reward a user earned. */
public interface RewardItem {
    int getAmount();
}
