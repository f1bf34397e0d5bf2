// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served): only what the ad-quality adapters call.
package com.mbridge.msdk.out;

import android.content.Context;

/** A rewarded video ad unit. */
public class MBRewardVideoHandler {
    private final String placementId;
    private final String unitId;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public String getCurrentUnitId() { return unitId; }

    public String getPlacementId() { return placementId; }
}
