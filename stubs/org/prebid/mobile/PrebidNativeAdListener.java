// Stand-in for the Prebid Mobile SDK (org.prebid.mobile, not served): only what the ad-quality adapters call.
package org.prebid.mobile;

public interface PrebidNativeAdListener {
    void onPrebidNativeLoaded(PrebidNativeAd ad);

    void onPrebidNativeNotFound();

    void onPrebidNativeNotValid();
}
