// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk, not served): only what the ad-quality adapters call.
package com.bytedance.sdk.openadsdk.api.reward;

import java.util.HashMap;
import java.util.Map;

/** A loaded Pangle rewarded ad: its extra info and the listener told of its display. */
public class PAGRewardedAd {
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private PAGRewardedAdInteractionListener listener;

    public Map<String, Object> getMediaExtraInfo() { return mediaExtraInfo; }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) { this.listener = listener; }

    public PAGRewardedAdInteractionListener getAdInteractionListener() { return listener; }
}
