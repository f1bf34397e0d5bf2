// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk, not served): only what the ad-quality adapters call.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import java.util.HashMap;
import java.util.Map;

/** A loaded Pangle native ad: its data and extra info. */
public class PAGNativeAd {
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private final PAGNativeAdData nativeAdData;

    public PAGNativeAd(PAGNativeAdData nativeAdData) {
        this.nativeAdData = nativeAdData;
    }

    public PAGNativeAdData getNativeAdData() { return nativeAdData; }

    public Map<String, Object> getMediaExtraInfo() { return mediaExtraInfo; }
}
