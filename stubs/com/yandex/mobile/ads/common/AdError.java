// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads, not served): why a loaded ad could not be shown.
package com.yandex.mobile.ads.common;

/** Why a full-screen ad failed to show. */
public class AdError {
    private final String description;

    public AdError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
