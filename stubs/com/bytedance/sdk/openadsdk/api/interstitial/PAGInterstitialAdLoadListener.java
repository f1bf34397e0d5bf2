// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk, not served): only what the ad-quality adapters call.
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdLoadListener {
    void onAdLoaded(PAGInterstitialAd interstitialAd);

    void onError(int code, String message);
}
