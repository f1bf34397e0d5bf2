// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads, not served): the ad types the ad-quality adapters look for.
package com.yandex.mobile.ads.interstitial;

/** A loaded Yandex interstitial. */
public class InterstitialAd {
}
