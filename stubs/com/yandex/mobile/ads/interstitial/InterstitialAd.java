// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads, not served): the ad types the ad-quality adapters look for.
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.AdInfo;

/** A loaded Yandex interstitial: its info names the ad unit it was loaded for. */
public class InterstitialAd {
    private final AdInfo info;

    public InterstitialAd(AdInfo info) {
        this.info = info;
    }

    public AdInfo getInfo() {
        return info;
    }
}
