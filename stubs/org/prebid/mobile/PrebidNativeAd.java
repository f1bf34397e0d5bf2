// Stand-in for the Prebid Mobile SDK (org.prebid.mobile, not served): only what the ad-quality adapters call.
package org.prebid.mobile;

/** A native ad Prebid won: the assets it shows. */
public class PrebidNativeAd {
    private final String title;

    public PrebidNativeAd(String title) {
        this.title = title;
    }

    public String getTitle() { return title; }
}
