// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads, not served): the ad types the ad-quality adapters look for.
package com.yandex.mobile.ads.rewarded;

/** A loaded Yandex rewarded ad. */
public class RewardedAd {
}
