// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk, not served): only what the ad-quality adapters call.
package com.bytedance.sdk.openadsdk.api.interstitial;

import java.util.HashMap;
import java.util.Map;

/** A loaded Pangle interstitial: its extra info and the listener told of its display. */
public class PAGInterstitialAd {
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private PAGInterstitialAdInteractionListener listener;

    public Map<String, Object> getMediaExtraInfo() { return mediaExtraInfo; }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) { this.listener = listener; }

    public PAGInterstitialAdInteractionListener getAdInteractionListener() { return listener; }
}
