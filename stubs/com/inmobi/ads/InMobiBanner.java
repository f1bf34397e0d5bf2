// Stand-in for the InMobi SDK (com.inmobi.ads, not served): only what the ad-quality adapters call.
package com.inmobi.ads;

import android.content.Context;
import android.widget.RelativeLayout;

/** An InMobi banner view of one placement. */
public class InMobiBanner extends RelativeLayout {
    private final long placementId;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public long getPlacementId() { return placementId; }
}
