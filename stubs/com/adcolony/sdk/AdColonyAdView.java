// Stand-in for the AdColony SDK (com.adcolony.sdk, not served): only what the ad-quality adapters call.
package com.adcolony.sdk;

import android.content.Context;
import android.widget.FrameLayout;

/** An AdColony banner view of one zone. */
public class AdColonyAdView extends FrameLayout {
    private final String zoneId;

    public AdColonyAdView(Context context, String zoneId) {
        super(context);
        this.zoneId = zoneId;
    }

    public String getZoneId() { return zoneId; }
}
