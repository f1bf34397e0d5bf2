// Stand-in for the Amazon APS SDK's interstitial listener (not served by Maven Central): what the SDK tells about
// the ad view it shows.
package com.amazon.device.ads;

import android.view.View;

public interface DTBAdInterstitialListener {
    void onAdLoaded(View ad);

    void onAdFailed(View ad);

    void onAdError(View ad);

    void onAdOpen(View ad);

    void onAdClosed(View ad);

    void onAdClicked(View ad);

    void onAdLeftApplication(View ad);

    void onImpressionFired(View ad);

    void onVideoCompleted(View ad);
}
