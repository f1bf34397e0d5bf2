// Stand-in for the InMobi SDK (com.inmobi.ads, not served): only what the ad-quality adapters call.
package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.NativeAdEventListener;

/** An InMobi native ad of one placement. */
public class InMobiNative {
    private final long placementId;
    /** The listener the ad tells of its steps. */
    private final NativeAdEventListener listener;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public long getPlacementId() { return placementId; }
}
