// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads, not served): what a loaded ad tells of itself.
package com.yandex.mobile.ads.common;

/** A loaded ad's info: the ad unit it was loaded for. */
public class AdInfo {
    private final String adUnitId;

    public AdInfo(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
