// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk, not served): only what the ad-quality adapters call.
package com.bytedance.sdk.openadsdk.api.nativeAd;

/** What a Pangle native ad shows: here only whether its media is a video or an image. */
public class PAGNativeAdData {
    public enum PAGNativeMediaType { PAGNativeMediaTypeImage, PAGNativeMediaTypeVideo }

    private final PAGNativeMediaType mediaType;

    public PAGNativeAdData(PAGNativeMediaType mediaType) {
        this.mediaType = mediaType;
    }

    public PAGNativeMediaType getMediaType() { return mediaType; }
}
