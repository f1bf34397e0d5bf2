// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served): only what the ad-quality adapters call.
package com.mbridge.msdk.out;

/** The events of an MBBannerView. */
public interface BannerAdListener {
    void onLoadSuccessed(MBridgeIds ids);

    void onLoadFailed(MBridgeIds ids, String message);

    void onLogImpression(MBridgeIds ids);

    void onClick(MBridgeIds ids);

    void onCloseBanner(MBridgeIds ids);
}
