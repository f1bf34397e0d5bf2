// Stand-in for the PubMatic OpenWrap SDK (com.pubmatic.sdk, not served): only what the ad-quality adapters call.
package com.pubmatic.sdk.openwrap.interstitial;

import com.pubmatic.sdk.common.POBError;

/** An OpenWrap interstitial: the listener told of its load and display. */
public class POBInterstitial {
    private POBInterstitialListener listener;

    public void setListener(POBInterstitialListener listener) { this.listener = listener; }

    public POBInterstitialListener getListener() { return listener; }

    /** The events of an interstitial; each does nothing unless overridden. */
    public static class POBInterstitialListener {
        public void onAdReceived(POBInterstitial ad) {}

        public void onAdFailedToLoad(POBInterstitial ad, POBError error) {}

        public void onAdOpened(POBInterstitial ad) {}

        public void onAdClicked(POBInterstitial ad) {}

        public void onAdClosed(POBInterstitial ad) {}
    }
}
