// Stand-in for the myTarget SDK (com.my.target, not served): an interstitial of one slot and its listener.
package com.my.target.ads;

import androidx.annotation.Nullable;

/** A myTarget interstitial: the app sets a listener, which is told of the ad's events. */
public class InterstitialAd {

    /** The events of one interstitial. */
    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onNoAd(com.my.target.common.models.IAdLoadingError reason, InterstitialAd ad);

        void onDisplay(InterstitialAd ad);

        void onDismiss(InterstitialAd ad);

        void onVideoCompleted(InterstitialAd ad);

        void onClick(InterstitialAd ad);
    }

    @Nullable
    private InterstitialAdListener listener;
    @Nullable
    private final String adSource;

    /** adSource names the network that served the ad; null until one has. */
    public InterstitialAd(@Nullable String adSource) {
        this.adSource = adSource;
    }

    @Nullable
    public InterstitialAdListener getListener() {
        return listener;
    }

    public void setListener(@Nullable InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Nullable
    public String getAdSource() {
        return adSource;
    }
}
