// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk, not served): only what the ad-quality adapters call.
package com.bytedance.sdk.openadsdk.api.banner;

public interface PAGBannerAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
