// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads, not served): the reward a rewarded ad grants.
package com.yandex.mobile.ads.rewarded;

/** What the user earned: an amount of a type. */
public interface Reward {
    int getAmount();

    String getType();
}
