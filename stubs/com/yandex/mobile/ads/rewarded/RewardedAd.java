// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads, not served): the ad types the ad-quality adapters look for.
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.AdInfo;

/** A loaded Yandex rewarded ad: its info names the ad unit it was loaded for. */
public class RewardedAd {
    private final AdInfo info;

    public RewardedAd(AdInfo info) {
        this.info = info;
    }

    public AdInfo getInfo() {
        return info;
    }
}
