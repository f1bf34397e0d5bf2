// Stand-in for the InMobi SDK (com.inmobi.ads, not served): only what the ad-quality adapters call.
package com.inmobi.ads.listeners;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;

/** Told of each step of an InMobi native ad; every step does nothing unless overridden. */
public abstract class NativeAdEventListener {
    public void onAdLoadSucceeded(InMobiNative ad, AdMetaInfo info) {}

    public void onAdLoadFailed(InMobiNative ad, InMobiAdRequestStatus status) {}

    public void onAdImpression(InMobiNative ad) {}

    public void onAdClicked(InMobiNative ad) {}

    public void onAdFullScreenDismissed(InMobiNative ad) {}
}
