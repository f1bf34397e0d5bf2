// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads, not served): why an ad request brought no ad.
package com.yandex.mobile.ads.common;

/** Why an ad failed to load: a code and its description. */
public class AdRequestError {
    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
