// Stand-in for the PubMatic OpenWrap SDK (com.pubmatic.sdk, not served): only what the ad-quality adapters call.
package com.pubmatic.sdk.openwrap.rewardedad;

import com.pubmatic.sdk.common.POBError;

/** An OpenWrap rewarded ad: the listener told of its load and display. */
public class POBRewardedAd {
    private POBRewardedAdListener listener;

    public void setListener(POBRewardedAdListener listener) { this.listener = listener; }

    public POBRewardedAdListener getListener() { return listener; }

    /** The events of a rewarded ad; each does nothing unless overridden. */
    public static class POBRewardedAdListener {
        public void onAdReceived(POBRewardedAd ad) {}

        public void onAdFailedToLoad(POBRewardedAd ad, POBError error) {}

        public void onAdOpened(POBRewardedAd ad) {}

        public void onAdClicked(POBRewardedAd ad) {}

        public void onAdClosed(POBRewardedAd ad) {}
    }
}
