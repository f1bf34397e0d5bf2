// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served): only what the ad-quality adapters call.
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;

/** A video interstitial ad unit. */
public class MBInterstitialVideoHandler {
    private final String placementId;
    private final String unitId;

    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public String getCurrentUnitId() { return unitId; }

    public String getPlacementId() { return placementId; }
}
