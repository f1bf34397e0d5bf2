// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk, not served): only what the ad-quality adapters call.
package com.bytedance.sdk.openadsdk.api.banner;

import java.util.HashMap;
import java.util.Map;

/** A loaded Pangle banner: its extra info and the listener told of its display. */
public class PAGBannerAd {
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private PAGBannerAdInteractionListener listener;

    public Map<String, Object> getMediaExtraInfo() { return mediaExtraInfo; }

    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) { this.listener = listener; }

    public PAGBannerAdInteractionListener getAdInteractionListener() { return listener; }
}
