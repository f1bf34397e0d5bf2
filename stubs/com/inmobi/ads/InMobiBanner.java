// Stand-in for the InMobi SDK (com.inmobi.ads, not served): only what the ad-quality adapters call.
package com.inmobi.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;

/** An InMobi banner view of one placement. */
public class InMobiBanner extends RelativeLayout {
    private final long placementId;
    private BannerAdEventListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public long getPlacementId() { return placementId; }

    /** The listener told of the banner's steps. */
    public void setListener(BannerAdEventListener listener) { this.listener = listener; }
}
