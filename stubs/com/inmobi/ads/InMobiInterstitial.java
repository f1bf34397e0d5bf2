// Stand-in for the InMobi SDK (com.inmobi.ads, not served): only what the ad-quality adapters call.
package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

/** An InMobi full-screen ad (interstitial or rewarded) of one placement. */
public class InMobiInterstitial {
    private final long placementId;
    /** The listener the ad tells of its steps. */
    private final InterstitialAdEventListener listener;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public long getPlacementId() { return placementId; }
}
