// Stand-in for the PubMatic OpenWrap SDK (com.pubmatic.sdk, not served): only what the ad-quality adapters call.
package com.pubmatic.sdk.openwrap.banner;

import com.pubmatic.sdk.common.POBError;

/** An OpenWrap banner: the listener told of its load and display. */
public class POBBannerView {
    private POBBannerViewListener listener;

    public void setListener(POBBannerViewListener listener) { this.listener = listener; }

    public POBBannerViewListener getListener() { return listener; }

    /** The events of a banner; each does nothing unless overridden. */
    public static class POBBannerViewListener {
        public void onAdReceived(POBBannerView view) {}

        public void onAdFailed(POBBannerView view, POBError error) {}

        public void onAdOpened(POBBannerView view) {}

        public void onAdClicked(POBBannerView view) {}

        public void onAdClosed(POBBannerView view) {}
    }
}
