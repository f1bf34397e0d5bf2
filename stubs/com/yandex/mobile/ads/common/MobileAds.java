// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads, not served): the class the ad-quality SDK finds the SDK by, with its version.
package com.yandex.mobile.ads.common;

/** The Yandex Mobile Ads SDK's entry point: its version. */
public final class MobileAds {
    private MobileAds() {
    }

    public static String getLibraryVersion() {
        return "7.8.0";
    }
}
