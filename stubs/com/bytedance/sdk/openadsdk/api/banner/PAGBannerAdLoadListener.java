// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk, not served): only what the ad-quality adapters call.
package com.bytedance.sdk.openadsdk.api.banner;

public interface PAGBannerAdLoadListener {
    void onAdLoaded(PAGBannerAd bannerAd);

    void onError(int code, String message);
}
