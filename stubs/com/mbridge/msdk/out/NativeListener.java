// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served): only what the ad-quality adapters call.
package com.mbridge.msdk.out;

import java.util.List;

/** The listeners of a native ad unit. */
public interface NativeListener {
    interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String message);

        void onLoggingImpression(int adSourceType);

        void onAdClick(Campaign campaign);
    }
}
