// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served): only what the ad-quality adapters call.
package com.mbridge.msdk.out;

/** The events of an MBInterstitialHandler's ad. */
public interface InterstitialListener {
    void onInterstitialLoadSuccess(MBridgeIds ids);

    void onInterstitialLoadFail(MBridgeIds ids, String message);

    void onInterstitialShowSuccess(MBridgeIds ids);

    void onInterstitialShowFail(MBridgeIds ids, String message);

    void onInterstitialAdClick(MBridgeIds ids);

    void onInterstitialClosed(MBridgeIds ids);
}
