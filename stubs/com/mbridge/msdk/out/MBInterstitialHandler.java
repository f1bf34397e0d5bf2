// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served): only what the ad-quality adapters call.
package com.mbridge.msdk.out;

import android.content.Context;

/** An interstitial ad unit. */
public class MBInterstitialHandler {
    private final String placementId;
    private final String unitId;

    public MBInterstitialHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public String getCurrentUnitId() { return unitId; }

    public String getPlacementId() { return placementId; }
}
